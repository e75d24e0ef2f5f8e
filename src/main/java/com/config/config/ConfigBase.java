/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.config.config;

public abstract class ConfigBase {
}
