package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of StatusQueryActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_StatusQueryActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((StatusQueryActivity_GeneratedInjector) this.generatedComponent()).injectStatusQueryActivity(UnsafeCasts.<StatusQueryActivity>unsafeCast(this));
  }
}
