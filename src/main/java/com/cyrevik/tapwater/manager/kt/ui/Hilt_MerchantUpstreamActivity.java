package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantUpstreamActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantUpstreamActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantUpstreamActivity_GeneratedInjector) this.generatedComponent()).injectMerchantUpstreamActivity(UnsafeCasts.<MerchantUpstreamActivity>unsafeCast(this));
  }
}
