/*
 * Declares the one entry point that injects an AutoBillingPreviewBillsActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface AutoBillingPreviewBillsActivity_GeneratedInjector {
  void injectAutoBillingPreviewBillsActivity(
      AutoBillingPreviewBillsActivity autoBillingPreviewBillsActivity);
}
