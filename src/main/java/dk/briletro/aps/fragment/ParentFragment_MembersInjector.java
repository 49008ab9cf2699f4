/*
 * Sets the MySharedPreferences field of a ParentFragment from a Provider, and fetches a value each
 * time injectMembers runs.
 */
package dk.briletro.aps.fragment;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;

import javax.inject.Provider;

public final class ParentFragment_MembersInjector implements MembersInjector<ParentFragment> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public ParentFragment_MembersInjector(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<ParentFragment> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new ParentFragment_MembersInjector(mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ParentFragment instance) {
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  /**
   * This is static, so the injectors for subclasses such as HomeFragment and DetailParentFragment
   * can set this field without holding a ParentFragment_MembersInjector of their own.
   */
  public static void injectMySharedPreferences(ParentFragment instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
