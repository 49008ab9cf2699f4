/*
 * Supplies Gson by calling provideGson on a held RemoteModule. The get(), provideInstance and
 * proxyProvideGson paths all end in the same null check.
 */
package dk.briletro.aps.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A new Gson is built on every get(). DaggerAppComponent wraps this factory to keep one instance.
 */
public final class RemoteModule_ProvideGsonFactory implements Factory<Gson> {
  /**
   * Every get() calls provideGson on this same module.
   */
  private final RemoteModule module;

  public RemoteModule_ProvideGsonFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(RemoteModule module) {
    return proxyProvideGson(module);
  }

  public static RemoteModule_ProvideGsonFactory create(RemoteModule module) {
    return new RemoteModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(RemoteModule instance) {
    // If provideGson returns null, this throws NullPointerException with the message instead of
    // returning null.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
