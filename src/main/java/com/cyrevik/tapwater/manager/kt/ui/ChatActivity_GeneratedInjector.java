/*
 * Declares the one entry point that injects a ChatActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface ChatActivity_GeneratedInjector {
  void injectChatActivity(ChatActivity chatActivity);
}
