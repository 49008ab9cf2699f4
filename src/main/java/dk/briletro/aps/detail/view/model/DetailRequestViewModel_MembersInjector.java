/*
 * Sets the OwnrRepositoryImpl field requests on a DetailRequestViewModel from a Provider. create
 * and the constructor only store the provider. injectMembers calls get() each time it runs and
 * hands the result to injectRequests, which writes the field directly, so that field must be
 * visible to this package.
 */
package dk.briletro.aps.detail.view.model;

import dagger.MembersInjector;

import dk.briletro.aps.data.repository.OwnrRepositoryImpl;

import javax.inject.Provider;

public final class DetailRequestViewModel_MembersInjector implements MembersInjector<DetailRequestViewModel> {
  private final Provider<OwnrRepositoryImpl> requestsProvider;

  public DetailRequestViewModel_MembersInjector(Provider<OwnrRepositoryImpl> requestsProvider) {
    this.requestsProvider = requestsProvider;
  }

  public static MembersInjector<DetailRequestViewModel> create(
      Provider<OwnrRepositoryImpl> requestsProvider) {
    return new DetailRequestViewModel_MembersInjector(requestsProvider);
  }

  @Override
  public void injectMembers(DetailRequestViewModel instance) {
    injectRequests(instance, requestsProvider.get());
  }

  public static void injectRequests(DetailRequestViewModel instance, OwnrRepositoryImpl requests) {
    instance.requests = requests;
  }
}
