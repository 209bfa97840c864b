/*
 * Declares the one entry point that injects a MerchantUpstreamActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantUpstreamActivity_GeneratedInjector {
  void injectMerchantUpstreamActivity(MerchantUpstreamActivity merchantUpstreamActivity);
}
