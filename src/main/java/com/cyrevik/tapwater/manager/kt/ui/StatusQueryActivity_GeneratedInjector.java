/*
 * Declares the one entry point that injects a StatusQueryActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface StatusQueryActivity_GeneratedInjector {
  void injectStatusQueryActivity(StatusQueryActivity statusQueryActivity);
}
