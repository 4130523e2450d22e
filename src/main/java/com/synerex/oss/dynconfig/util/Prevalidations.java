/*
 * Throws a caller-chosen runtime exception type, built reflectively from a message string, when a
 * condition is false.
 */
package com.synerex.oss.dynconfig.util;

import com.google.common.base.Strings;

import org.apache.commons.lang3.reflect.ConstructorUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 常用条件表达式封装
 *
 */
public class Prevalidations {
    private static final Logger log = LoggerFactory.getLogger(Prevalidations.class);

    /**
     * 检查判断条件,如果条件失败就抛出自定义异常,构造器应该是(String)型
     *
     * @param flag 判断条件
     * @param message 异常信息
     * @param eClass 自定义异常类型
     */
    public static void checkState(boolean flag, String message, Class<? extends RuntimeException> eClass) {
        if (!flag) {
            RuntimeException exception = null;
            try {
                // A null message becomes an empty string, and the exception class needs a
                // constructor that accepts one String.
                exception = ConstructorUtils.invokeConstructor(eClass, Strings.nullToEmpty(message));
            } catch (Exception e) {
                log.error("LOG00100: 构造自定义异常失败", e);
            }
            // If construction failed, exception stays null, so nothing is thrown and the call
            // returns normally.
            if (exception != null) {
                throw exception;
            }
        }
    }
}
