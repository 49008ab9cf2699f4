/*
 * Yields SharedPreferences from a LoginModule. get() and the static provideInstance both route
 * through the proxy method, which calls the module's provider method and rejects a null result.
 */
package dk.briletro.aps.user;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideSharedPreferences$app_releaseFactory implements Factory<SharedPreferences> {
  private final LoginModule module;

  public LoginModule_ProvideSharedPreferences$app_releaseFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached here, so each get() calls the module method again.
    return provideInstance(module);
  }

  public static SharedPreferences provideInstance(LoginModule module) {
    return proxyProvideSharedPreferences$app_release(module);
  }

  public static LoginModule_ProvideSharedPreferences$app_releaseFactory create(
      LoginModule module) {
    return new LoginModule_ProvideSharedPreferences$app_releaseFactory(module);
  }

  public static SharedPreferences proxyProvideSharedPreferences$app_release(LoginModule instance) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so this factory never hands out null.
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
