/*
 * Declares an empty class with no fields or methods.
 */
package com.cyrevik.tapwater.manager.util;

public class InstrumentReadUtils {
}
