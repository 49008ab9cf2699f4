/*
 * Fills the injected fields of AddressesFragment each time injectMembers runs. Each call asks both
 * providers again, so whether instances are shared depends on how those providers are scoped. The
 * static injectRequests can also be called on its own to set just that field.
 */
package dk.briletro.aps.fragment.addresses;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects AddressesFragment's inherited shared-preferences field and its own requests field.
 */
public final class AddressesFragment_MembersInjector implements MembersInjector<AddressesFragment> {
  /**
   * Supplies the field declared in ParentFragment, not a field of AddressesFragment itself.
   */
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public AddressesFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<AddressesFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider,
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new AddressesFragment_MembersInjector(mySharedPreferencesProvider, requestsProvider);
  }

  @Override
  public void injectMembers(AddressesFragment instance) {
    // The field declared in ParentFragment is set first, through ParentFragment's injector.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    // Runs after the inherited field is set, so both fields are set by the time injectMembers
    // returns.
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(AddressesFragment instance, OwnrRepositoryImpl requests) {
    // A direct field write, so requests must be visible from this package and cannot be private.
    instance.requests = requests;
  }
}
