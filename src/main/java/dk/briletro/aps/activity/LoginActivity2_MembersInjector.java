/*
 * Fills the two injectable fields of a LoginActivity2 that already exists, taking one value from
 * each held Provider per injectMembers call. The preferences object goes through
 * ParentActivity_MembersInjector's static setter, because that field is reached as a
 * ParentActivity member. The repository goes through this class's own setter.
 */
package dk.briletro.aps.activity;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class LoginActivity2_MembersInjector implements MembersInjector<LoginActivity2> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public LoginActivity2_MembersInjector(Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<LoginActivity2> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new LoginActivity2_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(LoginActivity2 instance) {
    // Preferences are fetched and assigned before the repository provider is asked, so if
    // requestsProvider.get() throws, the preferences field stays set.
    ParentActivity_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(LoginActivity2 instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
