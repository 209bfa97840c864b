package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantAuthorizeDetailActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantAuthorizeDetailActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantAuthorizeDetailActivity_GeneratedInjector) this.generatedComponent()).injectMerchantAuthorizeDetailActivity(UnsafeCasts.<MerchantAuthorizeDetailActivity>unsafeCast(this));
  }
}
