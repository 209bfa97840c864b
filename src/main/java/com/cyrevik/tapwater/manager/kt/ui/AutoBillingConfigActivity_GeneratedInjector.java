/*
 * Declares the one entry point that injects an AutoBillingConfigActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingConfigActivity_GeneratedInjector {
  void injectAutoBillingConfigActivity(AutoBillingConfigActivity autoBillingConfigActivity);
}
