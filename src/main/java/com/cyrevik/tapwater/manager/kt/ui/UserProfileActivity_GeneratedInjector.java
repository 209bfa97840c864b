/*
 * Declares the one entry point that injects a UserProfileActivity's dependencies.
 */
package com.cyrevik.tapwater.manager.kt.ui;

public interface UserProfileActivity_GeneratedInjector {
  void injectUserProfileActivity(UserProfileActivity userProfileActivity);
}
