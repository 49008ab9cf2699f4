/*
 * Sets the requests field of a KeyedScoutDataSource to a repository taken from a Provider.
 * injectMembers fetches one repository on each call and passes it to the static injectRequests,
 * which other code can also call directly.
 */
package dk.briletro.aps.scout.pagination;

import dagger.MembersInjector;

import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class KeyedScoutDataSource_MembersInjector implements MembersInjector<KeyedScoutDataSource> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public KeyedScoutDataSource_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider) {
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<KeyedScoutDataSource> create(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new KeyedScoutDataSource_MembersInjector(requestsProvider);
  }

  @Override
  public void injectMembers(KeyedScoutDataSource instance) {
    // The provider is read at injection time, not at construction, so each call may get a new
    // repository or a shared one, as the provider decides.
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(KeyedScoutDataSource instance,
      OwnrRepositoryImpl requests) {
    // This direct assignment only compiles while requests is visible from this package.
    instance.requests = requests;
  }
}
