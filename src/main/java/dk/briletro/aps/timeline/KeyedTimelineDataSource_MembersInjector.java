/*
 * Sets the requests field of a KeyedTimelineDataSource from a repository Provider. injectMembers
 * pulls one value per call and delegates to the static injectRequests, which performs the actual
 * field write.
 */
package dk.briletro.aps.timeline;

import dagger.MembersInjector;

import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class KeyedTimelineDataSource_MembersInjector implements MembersInjector<KeyedTimelineDataSource> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public KeyedTimelineDataSource_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider) {
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<KeyedTimelineDataSource> create(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new KeyedTimelineDataSource_MembersInjector(requestsProvider);
  }

  @Override
  public void injectMembers(KeyedTimelineDataSource instance) {
    // Each injection calls get() again, so nothing is held in this injector beyond the provider
    // itself.
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(KeyedTimelineDataSource instance,
      OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
