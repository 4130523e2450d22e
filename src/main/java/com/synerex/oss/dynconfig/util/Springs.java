/*
 * Holds the ApplicationContext that Spring passes in when this class is registered as a bean in
 * the container.
 */
package com.synerex.oss.dynconfig.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 加入到spring容器时使用
 *
 */
public class Springs implements ApplicationContextAware {
	/**
	 * Null until Spring calls setApplicationContext while initializing this bean.
	 */
	private ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;
	}
}
