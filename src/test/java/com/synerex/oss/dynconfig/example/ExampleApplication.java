/*
 * Starts a Spring context with dynamic config over one H2 data source and inserts two live rows
 * for section common. It prints the bean's values, then changes one row and prints again.
 */
package com.synerex.oss.dynconfig.example;

import com.synerex.oss.dynconfig.annotation.EnableDynamicConfig;

import javax.sql.DataSource;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Enables dynamic config on an in-memory H2 database in MySQL mode, set up by system_config.sql.
 */
@Configuration
@EnableDynamicConfig(scanPackages = "com.synerex.oss.dynconfig.example", defaultModuleName = "DEFAULT")
public class ExampleApplication {

    /**
     * An in-memory H2 database of that name, in MySQL mode, with the table system_config.
     */
    public static DataSource h2(String name) {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database open after its last connection closes, so
        // the table the populator creates stays visible to later connections; each distinct name
        // gives a separate database.
        DataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:" + name + ";MODE=MySQL;DB_CLOSE_DELAY=-1");
        new ResourceDatabasePopulator(new ClassPathResource("system_config.sql")).execute(dataSource);
        return dataSource;
    }

    @Bean
    public DataSource ds() {
        return h2("example");
    }

    public static void main(String[] args) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ExampleApplication.class);
        JdbcTemplate jdbcTemplate = new JdbcTemplate(context.getBean(DataSource.class));
        // The five placeholders take module, section, key, value and delete flag, in that order;
        // "0" marks a live row, since DynamicConfigTest shows that rows flagged "1" are skipped.
        String insertSql = "INSERT INTO system_config VALUES(?,?,?,?,?,NOW(),NOW())";
        jdbcTemplate.update(insertSql, "DEFAULT", "common", "ELE_ACCESS_TOKEN", "asdasdasdas", "0");
        jdbcTemplate.update(insertSql, "DEFAULT", "common", "ELE_APP_KEY", "app-key", "0");

        SystemCommonBean bean = context.getBean(SystemCommonBean.class);
        System.out.println("eleAccessToken = " + bean.getEleAccessToken());
        System.out.println("eleAppKey = " + bean.getEleAppKey());

        // No context refresh follows this UPDATE; DynamicConfigTest expects the next getter call
        // alone to return the new value.
        jdbcTemplate.update("UPDATE system_config SET V=?, UPDATE_TIME=NOW() WHERE K=?", "changed-token", "ELE_ACCESS_TOKEN");
        System.out.println("eleAccessToken = " + bean.getEleAccessToken());
        context.close();
    }
}
