package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of ApplyActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_ApplyActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((ApplyActivity_GeneratedInjector) this.generatedComponent()).injectApplyActivity(UnsafeCasts.<ApplyActivity>unsafeCast(this));
  }
}
