package com.synerex.oss.dynconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * 一个配置Bean
 *
 * 例如：<br>
 * <p>
 *
 * \@Section(sectionName = "common", dataSourceId = "ds")
 * public class SystemCommonBean {<br>
 * \@Key
 * private String eleAccessToken;
 * <p>
 * }
 * </p>
 * <p>
 * 表示<br>
 * 从数据库表 system_config 读取配置，如：
 * INSERT INTO system_config VALUES('DEFAULT','common','ELE_ACCESS_TOKEN','asdasdasdas',0,NOW(),NOW()); <br>
 * spring 容器务必存在名为ds 的数据源，该bean从ds数据源读取数据库配置
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Component
public @interface Section {
    /**
     * 模块名称（用于隔离key查询）
     * 例如 com.example.demo <br>
     *
     * @return
     */
    String moduleName() default "";

    /**
     * 配置块名字
     *
     * @return
     */
    String sectionName();

    /**
     * 从哪个数据源读取配置
     * 如果没有配置，使用默认的 <br>
     *
     * @return
     */
    String dataSourceId() default "";
}
