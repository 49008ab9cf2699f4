/*
 * Builds RemoteCompaniesDataSource objects for Dagger, each from a RemoteOwnrService. get()
 * forwards to the static provideInstance, which asks the held provider for a service and
 * constructs the data source. create wraps a provider in a new factory, and
 * newRemoteCompaniesDataSource builds directly from a service the caller already holds.
 */
package dk.briletro.aps.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteCompaniesDataSource_Factory implements Factory<RemoteCompaniesDataSource> {
  private final Provider<RemoteOwnrService> remoteOwnrServiceProvider;

  public RemoteCompaniesDataSource_Factory(
      Provider<RemoteOwnrService> remoteOwnrServiceProvider) {
    this.remoteOwnrServiceProvider = remoteOwnrServiceProvider;
  }

  @Override
  public RemoteCompaniesDataSource get() {
    return provideInstance(remoteOwnrServiceProvider);
  }

  public static RemoteCompaniesDataSource provideInstance(
      Provider<RemoteOwnrService> remoteOwnrServiceProvider) {
    // Nothing is cached here, so every get() builds a new data source and asks the provider for a
    // service again.
    return new RemoteCompaniesDataSource(remoteOwnrServiceProvider.get());
  }

  public static RemoteCompaniesDataSource_Factory create(
      Provider<RemoteOwnrService> remoteOwnrServiceProvider) {
    return new RemoteCompaniesDataSource_Factory(remoteOwnrServiceProvider);
  }

  public static RemoteCompaniesDataSource newRemoteCompaniesDataSource(
      RemoteOwnrService remoteOwnrService) {
    return new RemoteCompaniesDataSource(remoteOwnrService);
  }
}
