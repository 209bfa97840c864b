/*
 * Declares a single method that takes a NewMainActivity and returns nothing.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

public interface NewMainActivity_GeneratedInjector {
  void injectNewMainActivity(NewMainActivity newMainActivity);
}
