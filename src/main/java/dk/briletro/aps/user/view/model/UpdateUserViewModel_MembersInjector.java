/*
 * Injects an UpdateUserViewModel with the repository and the shared-preferences wrapper. Providers
 * are kept from construction and read once each whenever injectMembers is called. Each value is
 * then written to its field by a static setter of this class, and those setters can be used
 * without an injector instance.
 */
package dk.briletro.aps.user.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class UpdateUserViewModel_MembersInjector implements MembersInjector<UpdateUserViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public UpdateUserViewModel_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<UpdateUserViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new UpdateUserViewModel_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UpdateUserViewModel instance) {
    // Order is repository, then preferences. A failing provider stops injection, with the
    // remaining field left unassigned.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(UpdateUserViewModel instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }

  public static void injectMySharedPreferences(UpdateUserViewModel instance,
      MySharedPreferences mySharedPreferences) {
    // Writes the field directly with no null check, so it depends on the field being visible from
    // this package.
    instance.mySharedPreferences = mySharedPreferences;
  }
}
