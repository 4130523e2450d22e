/*
 * Spring factory that produces the proxy exposed under a Section class's bean name. Spring
 * constructs it with the class, applies the scanner's property values and the application context,
 * and then calls afterPropertiesSet. That method validates the names, loads the class and resolves
 * the data source. getObject then builds a cglib subclass whose intercepted calls all go to a
 * ConfigBeanInvocationHandler.
 */
package com.synerex.oss.dynconfig.spring;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import javax.sql.DataSource;

import net.sf.cglib.proxy.Enhancer;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ConfigBeanProxyFactoryBean<T> implements InitializingBean, FactoryBean<T>, ApplicationContextAware {

    private DataSource dataSource;
    private ApplicationContext applicationContext;
    private String dataSourceId;
    private String configBeanClassName;
    private String moduleName;
    private String sectionName;
    private Class<?> configBeanClass;

    public ConfigBeanProxyFactoryBean(Class<T> configBeanClass) {
        this.configBeanClass = configBeanClass;
    }


    /**
     * 创建Section 标注类的代理，用于动态获取配置值
     *
     * @return
     * @throws Exception
     */
    @Override
    public T getObject() throws Exception {
        // Each call creates a fresh proxy, but isSingleton returning true lets Spring cache the
        // first one. The class must be non-final and have a usable constructor for Enhancer to
        // subclass it.
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(configBeanClass);
        enhancer.setCallback(new ConfigBeanInvocationHandler(dataSource, moduleName, sectionName));
        return (T) enhancer.create();
    }

    @Override
    public Class<?> getObjectType() {
        // Returning the Section class lets lookups by that type match this factory before any
        // proxy is created.
        return this.configBeanClass;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // These checks throw IllegalArgumentException, so a Section with an empty moduleName and
        // an empty defaultModuleName stops context startup here.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(configBeanClassName), "config bean 类名不合法");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(moduleName), "moduleName 不能为空");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(sectionName), "sectionName 不能为空");

        try {
            // Reloads the class from its name, replacing the one given to the constructor.
            this.configBeanClass = Class.forName(configBeanClassName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // With no id, the context must hold exactly one DataSource bean; with an id, the bean of
        // that name is cast to DataSource.
        if (Strings.isNullOrEmpty(dataSourceId)) {
            dataSource = applicationContext.getBean(DataSource.class);
        } else {
            dataSource = (DataSource) applicationContext.getBean(dataSourceId);
        }
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }


    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getConfigBeanClassName() {
        return configBeanClassName;
    }

    public void setConfigBeanClassName(String configBeanClassName) {
        this.configBeanClassName = configBeanClassName;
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

    public Class getConfigBeanClass() {
        return configBeanClass;
    }

    public void setConfigBeanClass(Class configBeanClass) {
        this.configBeanClass = configBeanClass;
    }
}
