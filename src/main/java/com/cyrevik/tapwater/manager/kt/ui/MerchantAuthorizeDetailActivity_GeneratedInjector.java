/*
 * Declares the one entry point that injects a MerchantAuthorizeDetailActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantAuthorizeDetailActivity_GeneratedInjector {
  void injectMerchantAuthorizeDetailActivity(
      MerchantAuthorizeDetailActivity merchantAuthorizeDetailActivity);
}
