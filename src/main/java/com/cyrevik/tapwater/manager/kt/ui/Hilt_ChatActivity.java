package com.cyrevik.tapwater.manager.kt.ui;

import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of ChatActivity; the shared part is in HiltActivityBase. */
public abstract class Hilt_ChatActivity extends HiltActivityBase {
  @Override
  protected void inject() {
    ((ChatActivity_GeneratedInjector) this.generatedComponent()).injectChatActivity(UnsafeCasts.<ChatActivity>unsafeCast(this));
  }
}
