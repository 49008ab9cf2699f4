/*
 * Injects a SearchListFragment with the shared-preferences wrapper, through the parent fragment's
 * setter, and with a repository, through its own injectRequests. Both providers are stored at
 * construction and only queried when injectMembers runs, one get() each per injection.
 */
package dk.briletro.aps.search;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

public final class SearchListFragment_MembersInjector implements MembersInjector<SearchListFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public SearchListFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<SearchListFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new SearchListFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(SearchListFragment instance) {
    // Parent-class field first, then the subclass field. If the first get() throws, the repository
    // is never set.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(SearchListFragment instance, OwnrRepositoryImpl requests) {
    // Assigns straight to the field, so it only compiles while requests is visible from this
    // package, and null is accepted.
    instance.requests = requests;
  }
}
