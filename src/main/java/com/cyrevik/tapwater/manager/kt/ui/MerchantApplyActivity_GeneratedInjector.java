/*
 * Declares the one entry point that injects a MerchantApplyActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantApplyActivity_GeneratedInjector {
  void injectMerchantApplyActivity(MerchantApplyActivity merchantApplyActivity);
}
