/*
 * Runs when a configuration class carrying EnableDynamicConfig is processed. It reads the
 * annotation's attributes, splits scanPackages into package names, configures a scanner with the
 * Section filter and the three defaults, and then scans. The scan registers one factory bean
 * definition per Section class found.
 */
package com.synerex.oss.dynconfig.spring;

import com.synerex.oss.dynconfig.annotation.EnableDynamicConfig;
import com.synerex.oss.dynconfig.annotation.Section;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.StringUtils;

/**
 * 解析@EnableDynamicConfig配置
 *
 *
 */
public class ConfigBeanDefinitionRegistrar implements ImportBeanDefinitionRegistrar {
    private static final Logger log = LoggerFactory.getLogger(ConfigBeanDefinitionRegistrar.class);

    /**
     * Each character is a separate delimiter, and tokens are trimmed with empty ones dropped, so
     * "a.b, c.d;;e" yields a.b, c.d and e.
     */
    private static final String SPLITER = ",;\t\n";

    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        AnnotationAttributes configScanAttrs = AnnotationAttributes.fromMap(importingClassMetadata.getAnnotationAttributes(EnableDynamicConfig.class.getName()));
        // When the importing class lacks the annotation, the map is null, fromMap returns null and
        // nothing is registered.
        if (configScanAttrs != null) {
            registerBeanDefinitions(configScanAttrs, registry);
        }
    }

    void registerBeanDefinitions(AnnotationAttributes annoAttrs, BeanDefinitionRegistry registry) {
        //要扫描配置Bean的包
        String scanPackages = annoAttrs.getString("scanPackages");

        //把要扫描的包转换为字符串数组
        String[] packages = StringUtils.tokenizeToStringArray(scanPackages, SPLITER);

        String defaultDataSourceId = annoAttrs.getString("defaultDataSourceId");
        String defaultModuleName = annoAttrs.getString("defaultModuleName");
        String defaultSectionName = annoAttrs.getString("defaultSectionName");

        ClassConfigBeanDefinitionScanner scanner = new ClassConfigBeanDefinitionScanner(registry);
        scanner.addIncludeFilter(new AnnotationTypeFilter(Section.class));
        scanner.setDefaultDataSourceId(defaultDataSourceId);
        scanner.setDefaultModuleName(defaultModuleName);
        scanner.setDefaultSectionName(defaultSectionName);

        //扫描含@Section注解的类
        scanner.scan(packages);
        log.info("=============config bean 扫描完成=============");
    }


}
