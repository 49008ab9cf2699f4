/*
 * Populates a NotificationsViewModel with a repository and a shared-preferences wrapper. The
 * constructor only stores the two providers, and values are fetched when injectMembers runs.
 * injectMembers then delegates to one static setter per field, which can also be called on its own
 * with a ready-made value.
 */
package dk.briletro.aps.user.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class NotificationsViewModel_MembersInjector implements MembersInjector<NotificationsViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public NotificationsViewModel_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<NotificationsViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new NotificationsViewModel_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(NotificationsViewModel instance) {
    // Two get() calls per injection, in field order. If the first throws, the second field stays
    // unset.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(NotificationsViewModel instance,
      OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }

  public static void injectMySharedPreferences(NotificationsViewModel instance,
      MySharedPreferences mySharedPreferences) {
    // Plain assignment: it accepts null and needs the field to be visible from this package.
    instance.mySharedPreferences = mySharedPreferences;
  }
}
