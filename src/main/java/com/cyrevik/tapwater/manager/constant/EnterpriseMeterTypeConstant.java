/*
 * Meter type status values: 0 disabled, 1 enabled.
 */
package com.cyrevik.tapwater.manager.constant;

public class EnterpriseMeterTypeConstant {

    public static final int status_disabled = 0;
    public static final int status_enable = 1;

}
