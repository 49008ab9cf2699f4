/*
 * Assigns the single preferences field of a ParentActivity, calling the provider once per
 * injectMembers call.
 */
package dk.briletro.aps.activity;

import dagger.MembersInjector;

import dk.briletro.aps.dagger.MySharedPreferences;

import javax.inject.Provider;

public final class ParentActivity_MembersInjector implements MembersInjector<ParentActivity> {
  private final Provider<MySharedPreferences> mySharedPreferencesProvider;

  public ParentActivity_MembersInjector(Provider<MySharedPreferences> mySharedPreferencesProvider) {
    this.mySharedPreferencesProvider = mySharedPreferencesProvider;
  }

  public static MembersInjector<ParentActivity> create(
      Provider<MySharedPreferences> mySharedPreferencesProvider) {
    return new ParentActivity_MembersInjector(mySharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ParentActivity instance) {
    injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
  }

  /**
   * This setter is static so the LoginActivity2 and ReportsActivity injectors can write the
   * inherited field directly, without building a ParentActivity_MembersInjector. The value is
   * stored as given, with no null check.
   */
  public static void injectMySharedPreferences(ParentActivity instance,
      MySharedPreferences mySharedPreferences) {
    instance.mySharedPreferences = mySharedPreferences;
  }
}
