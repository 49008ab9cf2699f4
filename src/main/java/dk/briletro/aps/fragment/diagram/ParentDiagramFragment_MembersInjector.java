/*
 * Fills the injected fields of ParentDiagramFragment on each injectMembers call. The inherited
 * shared-preferences field is set through ParentFragment's injector, then requests is set through
 * the static helper. Both providers are asked on every call, so whether instances are shared
 * depends on how they are scoped.
 */
package dk.briletro.aps.fragment.diagram;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the inherited shared-preferences field and the requests field declared on
 * ParentDiagramFragment. DaggerAppComponent also uses injectRequests for NodeDiagramFragment.
 */
public final class ParentDiagramFragment_MembersInjector
    implements MembersInjector<ParentDiagramFragment> {
  /**
   * Supplies the field declared in ParentFragment, not one of ParentDiagramFragment.
   */
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public ParentDiagramFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<ParentDiagramFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new ParentDiagramFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(ParentDiagramFragment instance) {
    // The field declared in ParentFragment is set first, through ParentFragment's injector.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    // Set second, after the inherited field, so both fields are filled before injectMembers
    // returns.
    injectRequests(instance, requestsProvider.get());
  }

  /**
   * Because it takes any ParentDiagramFragment, subclasses can reuse this helper. The direct field
   * write needs requests to be visible from this package.
   */
  public static void injectRequests(ParentDiagramFragment instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
