/*
 * Builds and holds the object graph for the app. It has one set of cached providers that create
 * the network stack and a repository on first use. Per-type methods push that repository and a
 * preferences wrapper into activities, fragments, view models and paging data sources. A caller
 * obtains a builder through builder(), supplies a LoginModule and optionally a RemoteModule, then
 * calls build(). The constructor wires every provider in initialize, and later inject calls only
 * read from those providers. Because each provider is wrapped in DoubleCheck, all objects injected
 * by one component share the same repository and preferences instances.
 */
package dk.briletro.aps.dagger;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dk.briletro.aps.activity.LoginActivity2;
import dk.briletro.aps.activity.LoginActivity2_MembersInjector;
import dk.briletro.aps.activity.MainActivity;
import dk.briletro.aps.activity.MainActivity_MembersInjector;
import dk.briletro.aps.activity.ParentActivity_MembersInjector;
import dk.briletro.aps.activity.ReportsActivity;
import dk.briletro.aps.activity.ReportsActivity_MembersInjector;
import dk.briletro.aps.closeby.ui.MapNearestByFragment;
import dk.briletro.aps.closeby.view.model.KeyedCloseByDataSource;
import dk.briletro.aps.closeby.view.model.KeyedCloseByDataSource_MembersInjector;
import dk.briletro.aps.closeby.view.model.NearByMapViewModel;
import dk.briletro.aps.closeby.view.model.NearByMapViewModel_MembersInjector;
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel;
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel_MembersInjector;
import dk.briletro.aps.data.RemoteCompaniesDataSource;
import dk.briletro.aps.data.RemoteCompaniesDataSource_Factory;
import dk.briletro.aps.data.RemoteOwnrService;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl;
import dk.briletro.aps.data.repository.OwnrRepositoryImpl_Factory;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel_MembersInjector;
import dk.briletro.aps.fragment.DetailParentFragment;
import dk.briletro.aps.fragment.DetailParentFragment_MembersInjector;
import dk.briletro.aps.fragment.HomeFragment;
import dk.briletro.aps.fragment.HomeFragment_MembersInjector;
import dk.briletro.aps.fragment.ParentFragment_MembersInjector;
import dk.briletro.aps.fragment.addresses.AddressesFragment;
import dk.briletro.aps.fragment.addresses.AddressesFragment_MembersInjector;
import dk.briletro.aps.fragment.diagram.NodeDiagramFragment;
import dk.briletro.aps.fragment.diagram.ParentDiagramFragment;
import dk.briletro.aps.fragment.diagram.ParentDiagramFragment_MembersInjector;
import dk.briletro.aps.scout.pagination.KeyedScoutDataSource;
import dk.briletro.aps.scout.pagination.KeyedScoutDataSource_MembersInjector;
import dk.briletro.aps.scout.ui.ItemTabScoutFragment;
import dk.briletro.aps.search.KeyedSearchDataSource;
import dk.briletro.aps.search.KeyedSearchDataSource_MembersInjector;
import dk.briletro.aps.search.SearchFragment;
import dk.briletro.aps.search.SearchFragment_MembersInjector;
import dk.briletro.aps.search.SearchListFragment;
import dk.briletro.aps.search.SearchListFragment_MembersInjector;
import dk.briletro.aps.timeline.KeyedTimelineDataSource;
import dk.briletro.aps.timeline.KeyedTimelineDataSource_MembersInjector;
import dk.briletro.aps.user.LoginModule;
import dk.briletro.aps.user.LoginModule_ProvideSharedPreferences$app_releaseFactory;
import dk.briletro.aps.user.ui.NotificationFragment;
import dk.briletro.aps.user.view.model.ActivityUserViewModel;
import dk.briletro.aps.user.view.model.ActivityUserViewModel_MembersInjector;
import dk.briletro.aps.user.view.model.NotificationsViewModel;
import dk.briletro.aps.user.view.model.NotificationsViewModel_MembersInjector;
import dk.briletro.aps.user.view.model.UpdateUserViewModel;
import dk.briletro.aps.user.view.model.UpdateUserViewModel_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements each AppComponent inject overload by delegating to a private method that sets fields
 * through the matching MembersInjector helpers; its only state is the eight provider fields,
 * assigned once in initialize and never reassigned.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of the network chain: this provider and the OkHttpClient one below depend on no other
   * provider here, and both feed provideRetrofitProvider.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Supplies the RemoteOwnrService built from Retrofit; its only consumer in this class is
   * remoteCompaniesDataSourceProvider.
   */
  private Provider<RemoteOwnrService> provideRemoteWeatherServiceProvider;

  private Provider<RemoteCompaniesDataSource> remoteCompaniesDataSourceProvider;

  /**
   * The repository handed to every injectRequests call in this class; built from
   * remoteCompaniesDataSourceProvider.
   */
  private Provider<OwnrRepositoryImpl> ownrRepositoryImplProvider;

  private Provider<SharedPreferences> provideSharedPreferences$app_releaseProvider;

  /**
   * Wraps the SharedPreferences from LoginModule; this is the value passed to every
   * injectMySharedPreferences call.
   */
  private Provider<MySharedPreferences> mySharedPreferencesProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already defaulted remoteModule and
   * rejected a missing loginModule before this runs.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order, because each factory captures the provider objects
   * passed to create at that moment. A provider must be assigned before any later factory that
   * takes it, or that factory would hold null and fail on its first get(). DoubleCheck.provider
   * makes each one compute once per component and then return the cached value, so nothing is
   * built here, only the chain of providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.provideGsonProvider = DoubleCheck.provider(RemoteModule_ProvideGsonFactory.create(builder.remoteModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(RemoteModule_ProvideOkHttpClientFactory.create(builder.remoteModule));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideRetrofitFactory.create(
                builder.remoteModule, provideGsonProvider, provideOkHttpClientProvider));
    this.provideRemoteWeatherServiceProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideRemoteWeatherServiceFactory.create(
                builder.remoteModule, provideRetrofitProvider));
    this.remoteCompaniesDataSourceProvider =
        DoubleCheck.provider(
            RemoteCompaniesDataSource_Factory.create(provideRemoteWeatherServiceProvider));
    // Worked example: the first ownrRepositoryImplProvider.get() pulls through
    // remoteCompaniesDataSource, RemoteOwnrService, Retrofit, then Gson and OkHttpClient, creating
    // six objects; a second get() returns the same repository and creates none.
    this.ownrRepositoryImplProvider =
        DoubleCheck.provider(
            OwnrRepositoryImpl_Factory.create(remoteCompaniesDataSourceProvider));
    // The only provider that depends on loginModule; build() guarantees it is non-null, and the
    // module captured here is the one the builder held when build() ran.
    this.provideSharedPreferences$app_releaseProvider =
        DoubleCheck.provider(
            LoginModule_ProvideSharedPreferences$app_releaseFactory.create(
                builder.loginModule));
    this.mySharedPreferencesProvider =
        DoubleCheck.provider(
            MySharedPreferences_Factory.create(provideSharedPreferences$app_releaseProvider));
  }

  /**
   * Every public inject overload below forwards to the private helper for the same type and
   * discards the instance that helper returns.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(ActivityUserViewModel userViewModel) {
    injectActivityUserViewModel(userViewModel);
  }

  @Override
  public void inject(ReportsActivity reportsActivity) {
    injectReportsActivity(reportsActivity);
  }

  @Override
  public void inject(KeyedTimelineDataSource keyedTimelineDataSource) {
    injectKeyedTimelineDataSource(keyedTimelineDataSource);
  }

  @Override
  public void inject(KeyedSearchDataSource keyedSearchDataSource) {
    injectKeyedSearchDataSource(keyedSearchDataSource);
  }

  @Override
  public void inject(KeyedScoutDataSource keyedScoutDataSource) {
    injectKeyedScoutDataSource(keyedScoutDataSource);
  }

  @Override
  public void inject(KeyedCloseByDataSource keyedCloseByDataSource) {
    injectKeyedCloseByDataSource(keyedCloseByDataSource);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(DetailParentFragment detailParentFragment) {
    injectDetailParentFragment(detailParentFragment);
  }

  @Override
  public void inject(NotificationFragment notificationFragment) {
  }

  @Override
  public void inject(NotificationsViewModel notificationsViewModel) {
    injectNotificationsViewModel(notificationsViewModel);
  }

  @Override
  public void inject(UpdateUserViewModel updateUserViewModel) {
    injectUpdateUserViewModel(updateUserViewModel);
  }

  @Override
  public void inject(UpdateFollowingViewModel updateFollowingViewModel) {
    injectUpdateFollowingViewModel(updateFollowingViewModel);
  }

  @Override
  public void inject(ParentDiagramFragment parentDiagramFragment) {
    injectParentDiagramFragment(parentDiagramFragment);
  }

  @Override
  public void inject(NodeDiagramFragment nodeDiagramFragment) {
    injectNodeDiagramFragment(nodeDiagramFragment);
  }

  @Override
  public void inject(AddressesFragment addressesFragment) {
    injectAddressesFragment(addressesFragment);
  }

  @Override
  public void inject(SearchListFragment searchListFragment) {
    injectSearchListFragment(searchListFragment);
  }

  @Override
  public void inject(LoginActivity2 loginActivity2) {
    injectLoginActivity2(loginActivity2);
  }

  @Override
  public void inject(ItemTabScoutFragment itemTabScoutFragment) {
    injectItemTabScoutFragment(itemTabScoutFragment);
  }

  @Override
  public void inject(DetailRequestViewModel detailRequestViewModel) {
    injectDetailRequestViewModel(detailRequestViewModel);
  }

  @Override
  public void inject(NearByMapViewModel nearByMapViewModel) {
    injectNearByMapViewModel(nearByMapViewModel);
  }

  @Override
  public void inject(MapNearestByFragment mapNearestByFragment) {
    injectMapNearestByFragment(mapNearestByFragment);
  }

  /**
   * Both fields come from MainActivity's own injector, unlike the other activities, which get
   * preferences through ParentActivity's injector. Each get() returns the cached instance, so
   * every MainActivity injected by this component shares one repository.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    MainActivity_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Fragment pattern used below: preferences are set through ParentFragment's injector and the
   * repository through the fragment's own injector, in that order.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    SearchFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  /**
   * View models receive both dependencies through their own injector, not a shared parent one.
   */
  private ActivityUserViewModel injectActivityUserViewModel(ActivityUserViewModel instance) {
    ActivityUserViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    ActivityUserViewModel_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  private ReportsActivity injectReportsActivity(ReportsActivity instance) {
    ParentActivity_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    ReportsActivity_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  /**
   * The keyed paging data sources here and below get only the repository, except
   * KeyedCloseByDataSource, which also gets preferences.
   */
  private KeyedTimelineDataSource injectKeyedTimelineDataSource(KeyedTimelineDataSource instance) {
    KeyedTimelineDataSource_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private KeyedSearchDataSource injectKeyedSearchDataSource(KeyedSearchDataSource instance) {
    KeyedSearchDataSource_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private KeyedScoutDataSource injectKeyedScoutDataSource(KeyedScoutDataSource instance) {
    KeyedScoutDataSource_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private KeyedCloseByDataSource injectKeyedCloseByDataSource(KeyedCloseByDataSource instance) {
    KeyedCloseByDataSource_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    KeyedCloseByDataSource_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    HomeFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private DetailParentFragment injectDetailParentFragment(DetailParentFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    DetailParentFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private NotificationsViewModel injectNotificationsViewModel(NotificationsViewModel instance) {
    NotificationsViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    NotificationsViewModel_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  private UpdateUserViewModel injectUpdateUserViewModel(UpdateUserViewModel instance) {
    UpdateUserViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    UpdateUserViewModel_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  private UpdateFollowingViewModel injectUpdateFollowingViewModel(UpdateFollowingViewModel instance) {
    UpdateFollowingViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    UpdateFollowingViewModel_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  private ParentDiagramFragment injectParentDiagramFragment(ParentDiagramFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    ParentDiagramFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  /**
   * The repository goes in through ParentDiagramFragment's injector, so this fragment receives
   * exactly what ParentDiagramFragment does.
   */
  private NodeDiagramFragment injectNodeDiagramFragment(NodeDiagramFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    ParentDiagramFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private AddressesFragment injectAddressesFragment(AddressesFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    AddressesFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private SearchListFragment injectSearchListFragment(SearchListFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    SearchListFragment_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private LoginActivity2 injectLoginActivity2(LoginActivity2 instance) {
    ParentActivity_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    LoginActivity2_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  /**
   * Receives only preferences, with no repository; MapNearestByFragment below is handled the same
   * way.
   */
  private ItemTabScoutFragment injectItemTabScoutFragment(ItemTabScoutFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  /**
   * DetailRequestViewModel and NearByMapViewModel get only the repository, no preferences.
   */
  private DetailRequestViewModel injectDetailRequestViewModel(DetailRequestViewModel instance) {
    DetailRequestViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private NearByMapViewModel injectNearByMapViewModel(NearByMapViewModel instance) {
    NearByMapViewModel_MembersInjector.injectRequests(instance, ownrRepositoryImplProvider.get());
    return instance;
  }

  private MapNearestByFragment injectMapNearestByFragment(MapNearestByFragment instance) {
    ParentFragment_MembersInjector.injectMySharedPreferences(instance, mySharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component is created; the setters reject null through
   * Preconditions.checkNotNull, so a module can be left unset but never set to null.
   */
  public static final class Builder {
    private RemoteModule remoteModule;

    private LoginModule loginModule;

    private Builder() {
    }

    /**
     * A missing RemoteModule is replaced by a default instance, while a missing LoginModule stops
     * the build with an IllegalStateException naming the LoginModule class. The modules are
     * captured by the factories during construction, so setter calls made after build() do not
     * affect a component already built.
     */
    public AppComponent build() {
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is no-op.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Overrides the default RemoteModule that build() would otherwise create; the Gson,
     * OkHttpClient, Retrofit and RemoteOwnrService providers all read from this module.
     */
    public Builder remoteModule(RemoteModule remoteModule) {
      this.remoteModule = Preconditions.checkNotNull(remoteModule);
      return this;
    }

    /**
     * Required, since build() fails without it; it supplies the SharedPreferences that
     * mySharedPreferencesProvider wraps.
     */
    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
