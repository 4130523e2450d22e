/*
 * Empty interface that declares no constants or methods.
 */
package com.synerex.oss.dynconfig.constant;

public interface DbConstant {

}
