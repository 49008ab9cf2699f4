/*
 * Supplies RemoteOwnrService by passing the Retrofit obtained from its provider to
 * RemoteModule.provideRemoteWeatherService; DaggerAppComponent wraps an instance of this factory
 * in DoubleCheck, so that call happens once per component.
 */
package dk.briletro.aps.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.briletro.aps.data.RemoteOwnrService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideRemoteWeatherServiceFactory implements Factory<RemoteOwnrService> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideRemoteWeatherServiceFactory(RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteOwnrService get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves Retrofit at call time, so each get() on a factory that is not wrapped asks
   * retrofitProvider again.
   */
  public static RemoteOwnrService provideInstance(RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideRemoteWeatherService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideRemoteWeatherServiceFactory create(RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideRemoteWeatherServiceFactory(module, retrofitProvider);
  }

  /**
   * A null result from the module method becomes a NullPointerException with the given message
   * instead of being returned.
   */
  public static RemoteOwnrService proxyProvideRemoteWeatherService(RemoteModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRemoteWeatherService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
