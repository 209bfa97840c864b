package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingProgressActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingProgressActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingProgressActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingProgressActivity(UnsafeCasts.<AutoBillingProgressActivity>unsafeCast(this));
  }
}
