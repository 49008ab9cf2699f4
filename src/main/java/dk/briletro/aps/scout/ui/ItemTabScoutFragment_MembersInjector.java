/*
 * Gives an ItemTabScoutFragment its shared-preferences wrapper by calling
 * ParentFragment_MembersInjector's static setter. The fragment therefore receives only the field
 * it inherits, with no setter of its own here.
 */
package dk.briletro.aps.scout.ui;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;

import javax.inject.Provider;

public final class ItemTabScoutFragment_MembersInjector implements MembersInjector<ItemTabScoutFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public ItemTabScoutFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<ItemTabScoutFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new ItemTabScoutFragment_MembersInjector(mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ItemTabScoutFragment instance) {
    // The provider is read anew on every injection. If the inherited field moved or was renamed,
    // the parent injector's setter would have to change with it.
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }
}
