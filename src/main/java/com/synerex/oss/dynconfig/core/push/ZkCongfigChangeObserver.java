/*
 * Implements the observer by building a ReflectASM MethodAccess for the given bean's class on each
 * registration.
 */
package com.synerex.oss.dynconfig.core.push;

import com.esotericsoftware.reflectasm.MethodAccess;

/**
 * zookeeper配置变更时进行通知
 *
 *
 */
public class ZkCongfigChangeObserver implements ConfigChangeObserver{
    @Override
    public void addConfigListener(Object configBean) {
        MethodAccess access = MethodAccess.get(configBean.getClass());
    }
}
