/*
 * Injects an UpdateFollowingViewModel with a repository and a preferences object, in the same
 * shape as the KeyedCloseByDataSource injector. Both providers are stored as final fields at
 * construction, and create only wraps the constructor.
 */
package dk.briletro.aps.closeby.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class UpdateFollowingViewModel_MembersInjector implements
    MembersInjector<UpdateFollowingViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public UpdateFollowingViewModel_MembersInjector(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.requestsProvider = requestsProvider;
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<UpdateFollowingViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider,
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new UpdateFollowingViewModel_MembersInjector(requestsProvider, mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UpdateFollowingViewModel instance) {
    // Both provider lookups happen here, repository first. A throwing preferences provider leaves
    // the view model half-injected, with requests already assigned.
    injectRequests(instance, requestsProvider.get());
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  public static void injectRequests(UpdateFollowingViewModel instance,
      OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }

  /**
   * This setter is public and static so callers can set the field without an injector instance;
   * the argument is stored as given.
   */
  public static void injectMySharedPreferences(UpdateFollowingViewModel instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
