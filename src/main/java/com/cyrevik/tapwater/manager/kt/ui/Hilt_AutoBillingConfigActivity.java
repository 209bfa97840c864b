package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingConfigActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingConfigActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingConfigActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingConfigActivity(UnsafeCasts.<AutoBillingConfigActivity>unsafeCast(this));
  }
}
