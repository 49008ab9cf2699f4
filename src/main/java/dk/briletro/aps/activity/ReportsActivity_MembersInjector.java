/*
 * Injects a ReportsActivity with a preferences object and an OwnrRepositoryImpl, each obtained
 * from its Provider once per injectMembers call. It has the same shape as the LoginActivity2
 * injector: the preferences field is set through ParentActivity_MembersInjector, and the requests
 * field uses this class's own static setter, which other code can also call directly.
 */
package dk.briletro.aps.activity;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class ReportsActivity_MembersInjector implements
    MembersInjector<ReportsActivity> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public ReportsActivity_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<ReportsActivity> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new ReportsActivity_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(ReportsActivity instance) {
    ParentActivity_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  /**
   * Writes the argument as given, with no null check and no provider lookup.
   */
  public static void injectRequests(ReportsActivity instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
