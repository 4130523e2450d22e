/*
 * Serves getter calls on a Section proxy by querying the system_config table for the row that
 * matches this handler's module, its section and a key derived from the getter name. Each call
 * builds a JdbcTemplate and runs the query with no caching, so a changed row is seen on the next
 * call. The factory bean creates one handler per proxy, passing the data source, module and
 * section it resolved.
 */
package com.synerex.oss.dynconfig.spring;

import com.google.common.base.CaseFormat;
import com.google.common.base.Preconditions;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.sf.cglib.proxy.InvocationHandler;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.CollectionUtils;

/**
 * @Section 注解所标注类的代理回调，getter 的值从数据库读取
 *
 *
 */
public class ConfigBeanInvocationHandler implements InvocationHandler {

    private DataSource dataSource;
    private String moduleName;
    private String sectionName;


    /**
     * The deleted flag is fixed to '0' by concatenation, while module, section and key are bound
     * as parameters in that order.
     */
    public static final String QUERY_SQL = "SELECT V FROM system_config WHERE MODULE=? AND SECTION=? AND K=? AND IS_DELETE=\'" + 0 + "\'";


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        // Every method not starting with "get", including setters and toString, returns null
        // without touching the data source; hashCode and equals, whose primitive results can't
        // be null, use the proxy's identity.
        if (!methodName.startsWith("get")) {
            if ("hashCode".equals(methodName)) {
                return System.identityHashCode(proxy);
            }
            if ("equals".equals(methodName)) {
                return proxy == args[0];
            }
            return null;
        }

        JdbcTemplate queryRunner = new JdbcTemplate(dataSource);
        // The part of the method name after "get" is converted from lower camel to upper
        // underscore case to form the K column value.
        String upperUnderScoreKeyName = CaseFormat.LOWER_CAMEL.to(CaseFormat.UPPER_UNDERSCORE, methodName.substring(3));
        List<String> valueList = queryRunner.query(QUERY_SQL, new String[]{moduleName, sectionName, upperUnderScoreKeyName}, new RowMapper<String>() {
            @Override
            public String mapRow(ResultSet rs, int rowNum) throws SQLException {
                return rs.getString(1);
            }
        });
        // Zero rows and more than one row both throw IllegalStateException. For example, two
        // undeleted rows with the same module, section and key give a list of size 2 and fail the
        // second check.
        Preconditions.checkState(!CollectionUtils.isEmpty(valueList), String.format("没有该 key 的值：%s", upperUnderScoreKeyName));
        Preconditions.checkState(valueList.size() == 1, String.format("该 key 的值 重复：%s", upperUnderScoreKeyName));
        return valueList.get(0);
    }

    /**
     * The no-arg constructor leaves every field null until the setters run.
     */
    public ConfigBeanInvocationHandler() {
    }

    public ConfigBeanInvocationHandler(DataSource dataSource, String moduleName, String sectionName) {
        this.dataSource = dataSource;
        this.moduleName = moduleName;
        this.sectionName = sectionName;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
