/*
 * Gives a NearByMapViewModel its OwnrRepositoryImpl, the one field this injector handles; no
 * preferences object is set here.
 */
package dk.briletro.aps.closeby.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class NearByMapViewModel_MembersInjector implements
    MembersInjector<NearByMapViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public NearByMapViewModel_MembersInjector(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<NearByMapViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new NearByMapViewModel_MembersInjector(requestsProvider);
  }

  @Override
  public void injectMembers(NearByMapViewModel instance) {
    // Each injectMembers call asks the provider again. Whether the same repository comes back
    // depends on how it is bound in Dagger, so injecting twice may replace the field.
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(NearByMapViewModel instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
