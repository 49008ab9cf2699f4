/*
 * Declares the single app-wide Dagger graph that fills the @Inject fields of activities,
 * fragments, view models and paging data sources from the four listed modules. Each target passes
 * itself to the matching inject overload. Dagger picks the overload by the argument's declared
 * type, so a class gets its fields only if it is listed here.
 */
package dk.briletro.aps.dagger

import dagger.Component
import dk.briletro.aps.activity.LoginActivity2
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.activity.ReportsActivity
import dk.briletro.aps.closeby.ui.MapNearestByFragment
import dk.briletro.aps.closeby.view.model.KeyedCloseByDataSource
import dk.briletro.aps.closeby.view.model.NearByMapViewModel
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel
import dk.briletro.aps.detail.view.model.DetailRequestViewModel
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.fragment.HomeFragment
import dk.briletro.aps.fragment.addresses.AddressesFragment
import dk.briletro.aps.fragment.diagram.NodeDiagramFragment
import dk.briletro.aps.fragment.diagram.ParentDiagramFragment
import dk.briletro.aps.scout.pagination.KeyedScoutDataSource
import dk.briletro.aps.scout.ui.ItemTabScoutFragment
import dk.briletro.aps.search.KeyedSearchDataSource
import dk.briletro.aps.search.SearchFragment
import dk.briletro.aps.search.SearchListFragment
import dk.briletro.aps.timeline.KeyedTimelineDataSource
import dk.briletro.aps.user.LoginModule
import dk.briletro.aps.user.ui.NotificationFragment
import dk.briletro.aps.user.view.model.ActivityUserViewModel
import dk.briletro.aps.user.view.model.NotificationsViewModel
import dk.briletro.aps.user.view.model.UpdateUserViewModel
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        RemoteModule::class,
        OwnrRepositoryModule::class,
        LoginModule::class
    ]
)
/**
 * When a subclass instance is passed to one of these methods, only the members of the declared
 * parameter type are injected. Members that exist only on the subclass stay unset.
 */
interface AppComponent {
    fun inject(searchActivity: MainActivity)
    fun inject(reportsActivity: ReportsActivity)
    fun inject(fragment: MapNearestByFragment)
    /**
     * Data sources are not created by the framework. Their injected fields stay unset until this
     * method is called with them.
     */
    fun inject(dataSource: KeyedCloseByDataSource)
    fun inject(viewModel: NearByMapViewModel)
    fun inject(viewModel: UpdateFollowingViewModel)
    fun inject(viewModel: DetailRequestViewModel)
    fun inject(detailParentFragment: DetailParentFragment)
    fun inject(homeFragment: HomeFragment)
    fun inject(addressesFragment: AddressesFragment)
    fun inject(nodeDiagramFragment: NodeDiagramFragment)
    fun inject(diagramFragment: ParentDiagramFragment)
    fun inject(dataSource: KeyedScoutDataSource)
    fun inject(fragment: ItemTabScoutFragment)
    fun inject(dataSource: KeyedSearchDataSource)
    fun inject(searchActivity: SearchFragment)
    fun inject(searchListFragment: SearchListFragment)
    fun inject(dataSource: KeyedTimelineDataSource)
    fun inject(notificationFragment: NotificationFragment)
    fun inject(activityUserVM: ActivityUserViewModel)
    fun inject(notificationViewModel: NotificationsViewModel)
    fun inject(viewModel: UpdateUserViewModel)
    fun inject(loginActivity: LoginActivity2)
}
