/*
 * Lets Dagger build MySharedPreferences from a SharedPreferences supplied by a provider, or from
 * one handed in directly. The create() factory keeps only the provider, and each get() goes
 * through provideInstance, which asks that provider at call time and passes the result to the
 * constructor.
 */
package dk.briletro.aps.dagger;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MySharedPreferences. Each get() builds a new instance around what the
 * provider returns; DaggerAppComponent wraps this factory to keep one instance.
 */
public final class MySharedPreferences_Factory implements Factory<MySharedPreferences> {
  /**
   * Asked only inside get(), never in the constructor, so creating the factory does not read
   * preferences.
   */
  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public MySharedPreferences_Factory(Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  @Override
  public MySharedPreferences get() {
    return provideInstance(mSharedPreferencesProvider);
  }

  public static MySharedPreferences provideInstance(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new MySharedPreferences(mSharedPreferencesProvider.get());
  }

  public static MySharedPreferences_Factory create(
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new MySharedPreferences_Factory(mSharedPreferencesProvider);
  }

  /**
   * Skips the provider entirely, so the caller owns the SharedPreferences passed in.
   */
  public static MySharedPreferences newMySharedPreferences(SharedPreferences mSharedPreferences) {
    return new MySharedPreferences(mSharedPreferences);
  }
}
