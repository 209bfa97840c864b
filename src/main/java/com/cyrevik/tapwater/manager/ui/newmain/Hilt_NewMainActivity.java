package com.cyrevik.tapwater.manager.ui.newmain;

import com.cyrevik.tapwater.manager.kt.ui.HiltActivityBase;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of NewMainActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_NewMainActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((NewMainActivity_GeneratedInjector) this.generatedComponent()).injectNewMainActivity(UnsafeCasts.<NewMainActivity>unsafeCast(this));
  }
}
