/*
 * Declares the method that performs field injection into MyApplication.
 */
package com.cyrevik.tapwater.manager;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
