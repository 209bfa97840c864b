/*
 * Fills the repository field of a MerchantCertificationActivity with a MerchantApplyRepository.
 * injectMembers takes one repository from the stored provider per call and passes it to the static
 * injectRepository, which writes the field directly. The field must therefore be reachable from
 * this package.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MerchantCertificationActivity_MembersInjector implements MembersInjector<MerchantCertificationActivity> {
  private final Provider<MerchantApplyRepository> repositoryProvider;

  public MerchantCertificationActivity_MembersInjector(
      Provider<MerchantApplyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<MerchantCertificationActivity> create(
      Provider<MerchantApplyRepository> repositoryProvider) {
    return new MerchantCertificationActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(MerchantCertificationActivity instance) {
    // Every call fetches a fresh value from the provider, so injecting twice may replace the
    // repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(MerchantCertificationActivity instance,
      MerchantApplyRepository repository) {
    // Overwrites whatever the field held before; a null argument is stored as is.
    instance.repository = repository;
  }
}
