/*
 * Fills the two injected fields of a DetailParentFragment, a MySharedPreferences and an
 * OwnrRepositoryImpl, each from its own Provider. injectMembers first sets the preferences field
 * through ParentFragment_MembersInjector, because that field belongs to the ParentFragment type.
 * It then sets the requests field through injectRequests.
 */
package dk.briletro.aps.fragment;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class DetailParentFragment_MembersInjector implements MembersInjector<DetailParentFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public DetailParentFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<DetailParentFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new DetailParentFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(DetailParentFragment instance) {
    // get() is called on each provider for every injection, so what the fragment receives depends
    // on how each provider is scoped.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(DetailParentFragment instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
