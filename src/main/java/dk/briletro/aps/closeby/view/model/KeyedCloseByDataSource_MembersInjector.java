/*
 * Injects a KeyedCloseByDataSource with a repository and a preferences object, taken from two
 * Providers that the constructor or create stores unchanged. This class's own static setters write
 * both fields, so nothing here ties the data source to an activity or fragment injector.
 */
package dk.briletro.aps.closeby.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class KeyedCloseByDataSource_MembersInjector implements
    MembersInjector<KeyedCloseByDataSource> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public KeyedCloseByDataSource_MembersInjector(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<KeyedCloseByDataSource> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new KeyedCloseByDataSource_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(KeyedCloseByDataSource instance) {
    // The repository goes in before the preferences. If the second provider throws, the instance
    // keeps the new requests value while mySharedPreferences stays at whatever it held before.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(KeyedCloseByDataSource instance,
      OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }

  public static void injectMySharedPreferences(KeyedCloseByDataSource instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
