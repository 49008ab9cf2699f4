/*
 * Sets two fields of an ActivityUserViewModel, the repository and the shared-preferences wrapper,
 * from two providers. injectMembers reads each provider once per call and passes the values to the
 * matching static setters. Unlike the fragment injectors, both setters belong to this class and
 * assign the view model's fields directly.
 */
package dk.briletro.aps.user.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class ActivityUserViewModel_MembersInjector implements MembersInjector<ActivityUserViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public ActivityUserViewModel_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<ActivityUserViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new ActivityUserViewModel_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ActivityUserViewModel instance) {
    // The repository is assigned before the preferences. If the first get() throws, neither field
    // is set by this call.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(ActivityUserViewModel instance,
      OwnrRepositoryImpl requests) {
    // Direct field writes like this one need the field to be visible from this package, and they
    // store null without complaint.
    instance.requests = requests;
  }

  public static void injectMySharedPreferences(ActivityUserViewModel instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
