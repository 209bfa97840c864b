/*
 * Common contract for business operations: run() starts one operation, taking no arguments and
 * returning nothing.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

public interface Runner {
    void run();
}
