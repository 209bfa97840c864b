package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of AutoBillingPreviewBillsActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_AutoBillingPreviewBillsActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((AutoBillingPreviewBillsActivity_GeneratedInjector) this.generatedComponent()).injectAutoBillingPreviewBillsActivity(UnsafeCasts.<AutoBillingPreviewBillsActivity>unsafeCast(this));
  }
}
