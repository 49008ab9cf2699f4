/*
 * Fills a SearchFragment's two dependencies. The shared-preferences wrapper goes through
 * ParentFragment_MembersInjector's setter, and the repository through this class's injectRequests.
 * injectMembers reads each provider once per call and assigns the values in that order.
 */
package dk.briletro.aps.search;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public SearchFragment_MembersInjector(Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new SearchFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The inherited field is set before the fragment's own field. A provider that throws here
    // leaves the repository unassigned.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can set the field without this injector;
   * the field must stay visible from this package.
   */
  public static void injectRequests(SearchFragment instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
