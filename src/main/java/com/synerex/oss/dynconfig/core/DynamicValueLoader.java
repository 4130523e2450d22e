package com.synerex.oss.dynconfig.core;

/**
 * 动态配置生成
 */
public interface DynamicValueLoader {

}
