/*
 * Builds OwnrRepositoryImpl objects for Dagger, each wrapping one RemoteCompaniesDataSource. get()
 * forwards to the static provideInstance, which resolves the data source through the held provider
 * at the moment of the call. create wraps a provider in a factory, and newOwnrRepositoryImpl
 * constructs directly from a data source already in hand.
 */
package dk.briletro.aps.data.repository;

import dagger.internal.Factory;

import dk.briletro.aps.data.RemoteCompaniesDataSource;

import javax.inject.Provider;

public final class OwnrRepositoryImpl_Factory implements Factory<OwnrRepositoryImpl> {
  private final Provider<RemoteCompaniesDataSource> remoteOwnrDataSourceProvider;

  public OwnrRepositoryImpl_Factory(
      Provider<RemoteCompaniesDataSource> remoteOwnrDataSourceProvider) {
    this.remoteOwnrDataSourceProvider = remoteOwnrDataSourceProvider;
  }

  @Override
  public OwnrRepositoryImpl get() {
    return provideInstance(remoteOwnrDataSourceProvider);
  }

  public static OwnrRepositoryImpl provideInstance(
      Provider<RemoteCompaniesDataSource> remoteOwnrDataSourceProvider) {
    // The provider is resolved on each call, so a RemoteCompaniesDataSource_Factory behind it
    // yields a fresh data source, and so a fresh service lookup, for each repository.
    return new OwnrRepositoryImpl(remoteOwnrDataSourceProvider.get());
  }

  public static OwnrRepositoryImpl_Factory create(
      Provider<RemoteCompaniesDataSource> remoteOwnrDataSourceProvider) {
    return new OwnrRepositoryImpl_Factory(remoteOwnrDataSourceProvider);
  }

  public static OwnrRepositoryImpl newOwnrRepositoryImpl(
      RemoteCompaniesDataSource remoteOwnrDataSource) {
    return new OwnrRepositoryImpl(remoteOwnrDataSource);
  }
}
