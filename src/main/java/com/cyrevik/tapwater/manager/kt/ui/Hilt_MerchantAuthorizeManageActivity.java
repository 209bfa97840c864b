package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of MerchantAuthorizeManageActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_MerchantAuthorizeManageActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((MerchantAuthorizeManageActivity_GeneratedInjector) this.generatedComponent()).injectMerchantAuthorizeManageActivity(UnsafeCasts.<MerchantAuthorizeManageActivity>unsafeCast(this));
  }
}
