/*
 * Declares the one entry point that injects an AutoBillingProgressActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingProgressActivity_GeneratedInjector {
  void injectAutoBillingProgressActivity(AutoBillingProgressActivity autoBillingProgressActivity);
}
