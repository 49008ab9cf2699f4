/*
 * Supplies OkHttpClient by calling provideOkHttpClient on a held RemoteModule. The get() and
 * static provideInstance paths both end in proxyProvideOkHttpClient and its null check.
 */
package dk.briletro.aps.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * A new OkHttpClient is built on every get(). DaggerAppComponent wraps this factory to keep one
 * instance.
 */
public final class RemoteModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Every get() calls provideOkHttpClient on this same module.
   */
  private final RemoteModule module;

  public RemoteModule_ProvideOkHttpClientFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(RemoteModule module) {
    return proxyProvideOkHttpClient(module);
  }

  public static RemoteModule_ProvideOkHttpClientFactory create(RemoteModule module) {
    return new RemoteModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(RemoteModule instance) {
    // If provideOkHttpClient returns null, this throws NullPointerException with the message
    // instead of returning null.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
