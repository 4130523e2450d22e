package com.synerex.oss.dynconfig.constant;

/**
 * Selects how dynamic values are obtained; EnableDynamicConfig falls back to DATABASE.
 */
public enum ConfigurationPlatform {
    DATABASE,//db pull 方式
    ZOOKEEPER,//zk pull 方式
    REDIS;
}
