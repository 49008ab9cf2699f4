/*
 * Sets the requests field of a KeyedSearchDataSource from a repository Provider. injectMembers
 * asks the provider once per call and hands the value to the static injectRequests, which can also
 * be used without building an injector.
 */
package dk.briletro.aps.search;

import dagger.MembersInjector;

import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class KeyedSearchDataSource_MembersInjector implements MembersInjector<KeyedSearchDataSource> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public KeyedSearchDataSource_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider) {
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<KeyedSearchDataSource> create(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new KeyedSearchDataSource_MembersInjector(requestsProvider);
  }

  @Override
  public void injectMembers(KeyedSearchDataSource instance) {
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(KeyedSearchDataSource instance,
      OwnrRepositoryImpl requests) {
    // Plain field assignment with no null check, so a null from the provider is stored as is.
    instance.requests = requests;
  }
}
