package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of UserProfileActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_UserProfileActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((UserProfileActivity_GeneratedInjector) this.generatedComponent()).injectUserProfileActivity(UnsafeCasts.<UserProfileActivity>unsafeCast(this));
  }
}
