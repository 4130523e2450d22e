/*
 * Single-method contract that returns one configuration value as a string.
 */
package com.synerex.oss.dynconfig.spi;

public interface ConfigItemProvider {

    /**
     * 查询指定的配置项
     *
     * @return
     */
    String queryCongigValue();

}
