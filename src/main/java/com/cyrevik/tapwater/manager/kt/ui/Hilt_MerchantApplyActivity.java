package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantApplyActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantApplyActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantApplyActivity_GeneratedInjector) this.generatedComponent()).injectMerchantApplyActivity(UnsafeCasts.<MerchantApplyActivity>unsafeCast(this));
  }
}
