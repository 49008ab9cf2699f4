/*
 * Supplies a MapNearestByFragment with its preferences object and nothing else.
 */
package dk.briletro.aps.closeby.ui;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

public final class MapNearestByFragment_MembersInjector implements
    MembersInjector<MapNearestByFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public MapNearestByFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<MapNearestByFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new MapNearestByFragment_MembersInjector(mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MapNearestByFragment instance) {
    // The only injected field is written by ParentFragment_MembersInjector's static setter, so
    // this class has no setter of its own. The provider is queried once per injectMembers call,
    // and the fragment must already be constructed.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }
}
