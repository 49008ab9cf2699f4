/*
 * Base class for detail fragments that ties them to the activity-wide MainActivityViewModel.
 * onCreate injects the repository and reads the container id. It then sets the toolbar, logo,
 * search and menu state, and subscribes to mObservable so that each emitted value becomes
 * enableTabs for this container. startNextFragment opens a person or company detail, passing its
 * id and container in the arguments. onDestroy emits true unless true is already the latest value,
 * then clears the subscriptions.
 */
package dk.briletro.aps.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.viewmodel.MainActivityViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject

abstract class DetailParentFragment : ParentFragment() {

    protected lateinit var manageMenuItem: MutableLiveData<Pair<Int, Boolean>>
    protected lateinit var followChipVisibility: MutableLiveData<Int>

    var isFollowed = false

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    protected var compositeDisposable = CompositeDisposable()

    protected var detailOpened: DetailOpened? = null
    var containerId: Int = 0
        protected set
    protected var isShow: Boolean = false
    protected val mObservable = BehaviorSubject.create<Boolean>()
    /**
     * Because this is lazy, the activity is looked up on first use in onCreate. activity!! throws
     * if the fragment is not attached at that point.
     */
    private val activityViewModel by lazy { ViewModelProviders.of(activity!!).get(MainActivityViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        OwnrApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        // Arguments must be set, or !! throws. A missing CONTAINER_ID key yields 0.
        containerId = arguments!!.getInt(CONTAINER_ID)
        manageMenuItem = activityViewModel.manageMenuItem
        followChipVisibility = activityViewModel.followChipVisibility
        activityViewModel.visibilityToLogo.value = View.GONE
        activityViewModel.searchMenuState.value = false
        activityViewModel.toolbarVisibility.value = true
        activityViewModel.manageMenuItem.value = Pair(R.id.navigation_map, false)
        // The BehaviorSubject keeps false as its latest value. The subscription below therefore
        // pushes Pair(containerId, false) to enableTabs as soon as it subscribes.
        mObservable.onNext(false)
        // Forwards every state change to the tab enabling of this container
        val disposable = mObservable.map { t -> activityViewModel.enableTabs.value = Pair(containerId, t) }
            .subscribe()
        compositeDisposable.add(disposable)
        activityViewModel.showHomeBtn.value = true
    }

    fun isShown(): Boolean {
        return isShow
    }

    fun startNextFragment(detailId: Long, containerId: Int, type: String) {
        val fragment: Fragment
        // Any type other than "persons" opens a company detail.
        if (type == "persons") {
            fragment = PersonDetailFragment()
        } else {
            fragment = CompanyDetailFragment()
        }
        val bundle = Bundle()
        bundle.putLong("CHOOSEN_ID", detailId)
        bundle.putInt(CONTAINER_ID, containerId)
        // The current time in milliseconds is passed to startFragment as the tag.
        startFragment(fragment, containerId, System.currentTimeMillis().toString(), bundle)
    }

    override fun onDestroy() {
        // Emitting before the clear below lets the still-active subscription push
        // Pair(containerId, true) to enableTabs.
        if (mObservable.value != true) {
            mObservable.onNext(true)
        }

        if (compositeDisposable.size() > 0)
            compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Returns the latest emitted value, or false if nothing has been emitted yet.
     */
    fun isFABActive() = mObservable.value ?: false

    fun getItemIdDetail(): DetailOpened? {
        return detailOpened
    }

    fun setIsFollowToFalse() {
        detailOpened?.is_followed = false
    }

    companion object {
        const val CONTAINER_ID = "CONTAINER_ID"
    }
}
