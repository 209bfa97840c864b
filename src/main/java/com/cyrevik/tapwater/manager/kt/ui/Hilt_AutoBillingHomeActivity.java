package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingHomeActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingHomeActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingHomeActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingHomeActivity(UnsafeCasts.<AutoBillingHomeActivity>unsafeCast(this));
  }
}
