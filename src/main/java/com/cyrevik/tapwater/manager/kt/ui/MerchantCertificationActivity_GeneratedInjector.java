/*
 * Declares the one entry point that injects a MerchantCertificationActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface MerchantCertificationActivity_GeneratedInjector {
  void injectMerchantCertificationActivity(
      MerchantCertificationActivity merchantCertificationActivity);
}
