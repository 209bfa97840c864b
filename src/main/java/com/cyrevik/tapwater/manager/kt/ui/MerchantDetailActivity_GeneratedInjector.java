/*
 * Declares the one entry point that injects a MerchantDetailActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantDetailActivity_GeneratedInjector {
  void injectMerchantDetailActivity(MerchantDetailActivity merchantDetailActivity);
}
