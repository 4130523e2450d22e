/*
 * Callback contract for registering a config bean to watch for changes.
 */
package com.synerex.oss.dynconfig.core.push;

/**
 *配置被修改时的通知器
 *
 */
public interface ConfigChangeObserver {

    void addConfigListener(Object configBean);

}
