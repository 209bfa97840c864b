/*
 * Declares the one entry point that injects a MerchantHomeActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantHomeActivity_GeneratedInjector {
  void injectMerchantHomeActivity(MerchantHomeActivity merchantHomeActivity);
}
