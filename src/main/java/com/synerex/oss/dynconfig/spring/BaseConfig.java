/*
 * Imported alongside the registrar by EnableDynamicConfig, this configuration class contributes
 * one bean, a new Springs instance, to the context.
 */
package com.synerex.oss.dynconfig.spring;

import com.synerex.oss.dynconfig.util.Springs;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * @EnableDynamicConfig 隐性依赖
 */
public class BaseConfig {

    private ApplicationContext applicationContext;

    @Bean
    public Springs springContextHolder() {
        return new Springs();
    }

}
