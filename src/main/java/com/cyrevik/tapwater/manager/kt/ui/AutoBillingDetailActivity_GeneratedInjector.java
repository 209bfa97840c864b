/*
 * Declares the one entry point that injects an AutoBillingDetailActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingDetailActivity_GeneratedInjector {
  void injectAutoBillingDetailActivity(AutoBillingDetailActivity autoBillingDetailActivity);
}
