/*
 * Creates MerchantApplyStorage objects from an Android Context. get() resolves the context from
 * the stored provider and passes it to newInstance, which calls the constructor directly;
 * MerchantHomeActivity's members injector is one consumer.
 */
package com.cyrevik.tapwater.manager.kt.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MerchantApplyStorage_Factory implements Factory<MerchantApplyStorage> {
  private final Provider<Context> contextProvider;

  public MerchantApplyStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MerchantApplyStorage get() {
    // The context is fetched on each call, and no storage instance is kept here.
    return newInstance(contextProvider.get());
  }

  public static MerchantApplyStorage_Factory create(Provider<Context> contextProvider) {
    return new MerchantApplyStorage_Factory(contextProvider);
  }

  public static MerchantApplyStorage newInstance(Context context) {
    return new MerchantApplyStorage(context);
  }
}
