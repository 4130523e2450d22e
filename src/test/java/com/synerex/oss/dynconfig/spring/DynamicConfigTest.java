/*
 * Runs Spring contexts built from small @EnableDynamicConfig configurations against H2 databases
 * and checks what the beans in the sections package return. Rows are inserted only after each
 * context starts, so the tests expect getters to query the table when called rather than at
 * startup. Other tests cover which data source a bean reads from, and which missing settings stop
 * the context from starting.
 */
package com.synerex.oss.dynconfig.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.synerex.oss.dynconfig.annotation.EnableDynamicConfig;
import com.synerex.oss.dynconfig.example.ExampleApplication;
import com.synerex.oss.dynconfig.spring.sections.CommonBean;
import com.synerex.oss.dynconfig.spring.sections.DsBean;
import com.synerex.oss.dynconfig.spring.sections.OrderBean;
import com.synerex.oss.dynconfig.util.Springs;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

class DynamicConfigTest {
    private static final String SECTIONS = "com.synerex.oss.dynconfig.spring.sections";

    @Configuration
    @EnableDynamicConfig(scanPackages = SECTIONS, defaultModuleName = "DEFAULT", defaultSectionName = "common")
    static class OneDataSource {
        @Bean
        public DataSource ds() {
            return ExampleApplication.h2("one");
        }
    }

    /**
     * The default data source is other, so beans that name no data source read from it, while
     * DsBean names ds itself; the two databases get distinct names so their rows stay apart.
     */
    @Configuration
    @EnableDynamicConfig(scanPackages = SECTIONS, defaultModuleName = "DEFAULT", defaultSectionName = "common", defaultDataSourceId = "other")
    static class TwoDataSources {
        @Bean
        public DataSource ds() {
            return ExampleApplication.h2("two-ds");
        }

        @Bean
        public DataSource other() {
            return ExampleApplication.h2("two-other");
        }
    }

    /**
     * CommonBean leaves its section name blank, so without a default section its section cannot be
     * resolved.
     */
    @Configuration
    @EnableDynamicConfig(scanPackages = SECTIONS, defaultModuleName = "DEFAULT")
    static class NoDefaultSection {
    }

    @Configuration
    @EnableDynamicConfig(scanPackages = SECTIONS, defaultModuleName = "", defaultSectionName = "common")
    static class NoDefaultModule {
    }

    @Configuration
    @EnableDynamicConfig(defaultModuleName = "DEFAULT")
    static class NoScanPackages {
    }

    /**
     * Always writes key ELE_ACCESS_TOKEN, the row that the eleAccessToken field of CommonBean and
     * its subclasses maps to.
     */
    private static void insert(JdbcTemplate jdbcTemplate, String module, String section, String value, String isDelete) {
        jdbcTemplate.update("INSERT INTO system_config VALUES(?,?,?,?,?,NOW(),NOW())", module, section, "ELE_ACCESS_TOKEN", value, isDelete);
    }

    @Test
    void getterReadsTheOneLiveRowOnEveryCall() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(OneDataSource.class)) {
            assertNotNull(context.getBean(Springs.class));
            CommonBean common = context.getBean("commonBean", CommonBean.class);
            OrderBean order = context.getBean("orderBean", OrderBean.class);
            JdbcTemplate jdbcTemplate = new JdbcTemplate(context.getBean(DataSource.class));
            insert(jdbcTemplate, "DEFAULT", "common", "live", "0");
            // A row flagged "1" is ignored, so the getter below sees only "live".
            insert(jdbcTemplate, "DEFAULT", "common", "deleted", "1");
            // OrderBean shares the key but names module shop and section order, so this row
            // belongs to it alone.
            insert(jdbcTemplate, "shop", "order", "order-token", "0");

            assertEquals("live", common.getEleAccessToken());
            assertEquals("order-token", order.getEleAccessToken());
            assertNull(common.toString());

            jdbcTemplate.update("UPDATE system_config SET V=? WHERE V=?", "changed", "live");
            assertEquals("changed", common.getEleAccessToken());

            // A second live row for the same module, section and key makes the lookup ambiguous,
            // and the getter reports this with IllegalStateException; after the DELETE no row is
            // left, and the message then names the key.
            insert(jdbcTemplate, "DEFAULT", "common", "twice", "0");
            assertThrows(IllegalStateException.class, common::getEleAccessToken);
            jdbcTemplate.update("DELETE FROM system_config WHERE SECTION=?", "common");
            IllegalStateException e = assertThrows(IllegalStateException.class, common::getEleAccessToken);
            assertTrue(e.getMessage().contains("ELE_ACCESS_TOKEN"));
        }
    }

    @Test
    void dataSourceComesFromSectionElseDefault() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(TwoDataSources.class)) {
            // The same module, section and key go into both databases with different values, so
            // the returned value shows which database each bean read.
            insert(new JdbcTemplate(context.getBean("ds", DataSource.class)), "DEFAULT", "common", "from-ds", "0");
            insert(new JdbcTemplate(context.getBean("other", DataSource.class)), "DEFAULT", "common", "from-other", "0");

            assertEquals("from-ds", context.getBean(DsBean.class).getEleAccessToken());
            assertEquals("from-other", context.getBean("commonBean", CommonBean.class).getEleAccessToken());
        }
    }

    @Test
    void refusesMissingSectionModuleOrPackages() {
        assertThrows(IllegalArgumentException.class, () -> new AnnotationConfigApplicationContext(NoDefaultSection.class));
        assertThrows(IllegalArgumentException.class, () -> new AnnotationConfigApplicationContext(NoScanPackages.class));
        // Unlike the two cases above, which throw IllegalArgumentException unwrapped, a blank
        // default module surfaces only when a bean is created, so Spring wraps the
        // IllegalArgumentException.
        BeanCreationException e = assertThrows(BeanCreationException.class, () -> new AnnotationConfigApplicationContext(NoDefaultModule.class));
        assertInstanceOf(IllegalArgumentException.class, e.getMostSpecificCause());
    }
}
