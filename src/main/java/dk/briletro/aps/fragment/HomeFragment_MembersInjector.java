/*
 * Fills a HomeFragment's MySharedPreferences and OwnrRepositoryImpl fields from two Providers.
 * injectMembers reuses ParentFragment_MembersInjector for the shared preferences field, then sets
 * requests itself.
 */
package dk.briletro.aps.fragment;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public HomeFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new HomeFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  /**
   * This writes the field directly, so requests must stay visible to this package. create and the
   * constructor only keep the providers, and nothing is fetched until injectMembers runs.
   */
  public static void injectRequests(HomeFragment instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
