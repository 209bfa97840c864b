package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantHomeActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantHomeActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantHomeActivity_GeneratedInjector) this.generatedComponent()).injectMerchantHomeActivity(UnsafeCasts.<MerchantHomeActivity>unsafeCast(this));
  }
}
