/*
 * Declares the one entry point that injects an AutoBillingCreateActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingCreateActivity_GeneratedInjector {
  void injectAutoBillingCreateActivity(AutoBillingCreateActivity autoBillingCreateActivity);
}
