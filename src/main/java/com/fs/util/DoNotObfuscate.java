package com.fs.util;

/**
 * Marks classes whose names must survive obfuscation.
 */
public interface DoNotObfuscate {
}
