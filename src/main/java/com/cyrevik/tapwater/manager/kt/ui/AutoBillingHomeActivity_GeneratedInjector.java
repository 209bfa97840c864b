/*
 * Declares the one entry point that injects an AutoBillingHomeActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingHomeActivity_GeneratedInjector {
  void injectAutoBillingHomeActivity(AutoBillingHomeActivity autoBillingHomeActivity);
}
