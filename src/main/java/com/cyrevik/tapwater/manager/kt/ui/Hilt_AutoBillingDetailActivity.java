package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingDetailActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingDetailActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingDetailActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingDetailActivity(UnsafeCasts.<AutoBillingDetailActivity>unsafeCast(this));
  }
}
