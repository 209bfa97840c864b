/*
 * Declares the one entry point that injects a MerchantAuthorizeManageActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantAuthorizeManageActivity_GeneratedInjector {
  void injectMerchantAuthorizeManageActivity(
      MerchantAuthorizeManageActivity merchantAuthorizeManageActivity);
}
