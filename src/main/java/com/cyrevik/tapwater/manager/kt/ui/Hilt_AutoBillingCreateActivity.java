package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingCreateActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingCreateActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingCreateActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingCreateActivity(UnsafeCasts.<AutoBillingCreateActivity>unsafeCast(this));
  }
}
