package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantCertificationActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantCertificationActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantCertificationActivity_GeneratedInjector) this.generatedComponent()).injectMerchantCertificationActivity(UnsafeCasts.<MerchantCertificationActivity>unsafeCast(this));
  }
}
