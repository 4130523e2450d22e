/*
 * Runtime annotation for fields, holding an optional format and a json target type; defaultValue
 * has no default, so every use must set it.
 */
package com.synerex.oss.dynconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置项
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigKey {

    /**
     * 格式：normal(默认,普通字符), json
     *
     * @return
     */
    String format() default "";

    /**
     * json 格式时的类型
     *
     * @return
     */
    Class type() default Void.class;

    String defaultValue();

}
