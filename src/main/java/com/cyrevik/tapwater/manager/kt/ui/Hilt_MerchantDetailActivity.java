package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantDetailActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantDetailActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantDetailActivity_GeneratedInjector) this.generatedComponent()).injectMerchantDetailActivity(UnsafeCasts.<MerchantDetailActivity>unsafeCast(this));
  }
}
