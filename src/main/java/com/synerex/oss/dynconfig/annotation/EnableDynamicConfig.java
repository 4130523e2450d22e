package com.synerex.oss.dynconfig.annotation;

import com.synerex.oss.dynconfig.constant.ConfigurationPlatform;
import com.synerex.oss.dynconfig.spring.BaseConfig;
import com.synerex.oss.dynconfig.spring.ConfigBeanDefinitionRegistrar;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 用于启动基于注解的动态配置
 *
 * @see com.synerex.oss.dynconfig.annotation.Section
 * @see com.synerex.oss.dynconfig.annotation.Key
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Import({ConfigBeanDefinitionRegistrar.class, BaseConfig.class})
public @interface EnableDynamicConfig {
    /**
     * 需要扫描含@Section注解的类的包 ，多个用","、";"、制表符或换行分隔
     *
     * @return
     */
    String scanPackages() default "";

    /**
     * 如果section类没有配置数据源，默认为这个
     *
     * @return
     */
    String defaultDataSourceId() default "";

    /**
     * 如果没指定类模块（注解中），使用该默认模块
     *
     * @return
     */
    String defaultModuleName() ;


    /**
     * 如果没指定类的section（注解中），使用该默认section
     *
     * @return
     */
    String defaultSectionName() default "";

    /**
     * 获取动态配置值的方式
     * @return
     */
    ConfigurationPlatform defaultPlatform() default ConfigurationPlatform.DATABASE;
}
