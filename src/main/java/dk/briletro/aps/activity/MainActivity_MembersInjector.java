/*
 * Sets the repository and preferences fields of a MainActivity through Dagger's MembersInjector
 * contract. The static create factory and the constructor give the same injector, and each
 * injectMembers call asks both providers once. Unlike the LoginActivity2 and ReportsActivity
 * injectors, this one writes the preferences field with its own static setter instead of
 * ParentActivity's.
 */
package dk.briletro.aps.activity;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public MainActivity_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new MainActivity_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The repository is set first and the preferences second, so a failure in the second get()
    // leaves requests assigned and mySharedPreferences untouched.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(MainActivity instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }

  public static void injectMySharedPreferences(MainActivity instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
