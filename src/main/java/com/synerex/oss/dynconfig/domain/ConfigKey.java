/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.synerex.oss.dynconfig.domain;

public class ConfigKey {

}
