/*
 * Turns classes on the classpath that carry Section into Spring bean definitions for
 * ConfigBeanProxyFactoryBean instead of for the classes themselves. The registrar sets the three
 * defaults and an include filter, then calls scan. doScan walks each package and hands the
 * candidates to processConfigBeanDefinition, which fills blank annotation attributes from the
 * defaults and registers one factory definition per class. The factory bean later turns those
 * property values into a proxy whose getters read the database.
 */
package com.synerex.oss.dynconfig.spring;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.synerex.oss.dynconfig.annotation.Section;

import java.util.Set;

import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanNameGenerator;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.annotation.AnnotationAttributes;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * 扫描加了注解(@Section)的配置Bean
 *
 *
 */
public class ClassConfigBeanDefinitionScanner extends ClassPathBeanDefinitionScanner {
    /**
     * Derives bean names from the scanned class's definition, not from the factory definition that
     * is actually registered.
     */
    private BeanNameGenerator beanNameGenerator = new AnnotationBeanNameGenerator();

    /**
     * Fallbacks for blank Section attributes, set by the registrar before scan is called and read
     * while each candidate is processed.
     */
    private String defaultDataSourceId;
    private String defaultModuleName;
    private String defaultSectionName;
    private BeanDefinitionRegistry registry;

    public ClassConfigBeanDefinitionScanner(BeanDefinitionRegistry registry) {
        // Passing false turns off Spring's default component filters, so only include filters
        // added later select candidates; here that is the Section filter from the registrar.
        super(registry, false);
        this.registry = registry;
    }

    @Override
    protected Set<BeanDefinitionHolder> doScan(String... basePackages) {
        Assert.notEmpty(basePackages, "At least one base package must be specified");
        for (String basePackage : basePackages) {
            Set<BeanDefinition> configBeanDefinitionsFound = findCandidateComponents(basePackage);
            // Register bean definition
            processConfigBeanDefinition(configBeanDefinitionsFound);
        }
        return null;
    }

    /**
     * Reads each candidate's Section attributes by annotation name and replaces an empty
     * moduleName or dataSourceId with the default, which may itself be empty. When sectionName is
     * empty, a non-empty default is required, otherwise IllegalArgumentException is thrown.
     */
    private void processConfigBeanDefinition(Set<BeanDefinition> beanDefinitions) {
        Assert.notNull(beanDefinitions, "config bean scan error");

        for (BeanDefinition beanDefinition : beanDefinitions) {
            if (beanDefinition instanceof AnnotatedBeanDefinition) {
                String beanClassName = beanDefinition.getBeanClassName();
                AnnotationMetadata metadata = ((AnnotatedBeanDefinition) beanDefinition).getMetadata();
                AnnotationAttributes beanAttrs = AnnotationAttributes.fromMap(metadata.getAnnotationAttributes(Section.class.getCanonicalName()));
                String moduleName = beanAttrs.getString("moduleName");
                String sectionName = beanAttrs.getString("sectionName");
                String dataSourceId = beanAttrs.getString("dataSourceId");

                // A module name still empty after this is rejected later by the factory bean's
                // afterPropertiesSet.
                if (StringUtils.isEmpty(moduleName)) {
                    moduleName = defaultModuleName;
                }
                if (StringUtils.isEmpty(sectionName)) {
                    Preconditions.checkArgument(!Strings.isNullOrEmpty(defaultSectionName), "sectionName 和 defaultSectionName 不能同时为空");
                    sectionName = defaultSectionName;
                }

                // If both values are empty, the factory bean looks up the single DataSource by
                // type instead of by name.
                if (StringUtils.isEmpty(dataSourceId)) {
                    dataSourceId = defaultDataSourceId;
                }

                //通过FactoryBean 来实现创建配置Bean的代理
                BeanDefinitionBuilder beanDefinitionBuilder = BeanDefinitionBuilder.genericBeanDefinition(ConfigBeanProxyFactoryBean.class);
                beanDefinitionBuilder.addPropertyValue("configBeanClassName", beanClassName);
                beanDefinitionBuilder.addPropertyValue("moduleName", moduleName);
                beanDefinitionBuilder.addPropertyValue("sectionName", sectionName);
                beanDefinitionBuilder.addPropertyValue("dataSourceId", dataSourceId);

                AbstractBeanDefinition factoryBeanDefinition = beanDefinitionBuilder.getBeanDefinition();
                // The class name is also passed as the constructor argument, which Spring converts
                // to the Class that the factory's constructor takes.
                factoryBeanDefinition.getConstructorArgumentValues().addGenericArgumentValue(beanClassName);

                // The name comes from the scanned definition, so the proxy is registered under the
                // name the Section class would get itself. For example, class SystemCommonBean
                // becomes bean systemCommonBean when no explicit name is set.
                registry.registerBeanDefinition(beanNameGenerator.generateBeanName(beanDefinition, registry), factoryBeanDefinition);
            } else {
                // Reached only for a candidate without annotation metadata, and it aborts the
                // whole scan.
                throw new RuntimeException("扫描到没有section注解的类");
            }
        }
    }


    public String getDefaultDataSourceId() {
        return defaultDataSourceId;
    }

    public void setDefaultDataSourceId(String defaultDataSourceId) {
        this.defaultDataSourceId = defaultDataSourceId;
    }

    public String getDefaultModuleName() {
        return defaultModuleName;
    }

    public void setDefaultModuleName(String defaultModuleName) {
        this.defaultModuleName = defaultModuleName;
    }

    public String getDefaultSectionName() {
        return defaultSectionName;
    }

    public void setDefaultSectionName(String defaultSectionName) {
        this.defaultSectionName = defaultSectionName;
    }
}
