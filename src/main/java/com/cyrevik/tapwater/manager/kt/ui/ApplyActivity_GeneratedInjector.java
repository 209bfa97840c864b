/*
 * Declares the one entry point that injects an ApplyActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface ApplyActivity_GeneratedInjector {
  void injectApplyActivity(ApplyActivity applyActivity);
}
