/*
 * Shows a paged list of companies near a location passed in the fragment arguments, and lets the
 * user follow or unfollow a company by swiping its row. CloseByViewModel supplies the paged list,
 * the network state and the empty-list state. These feed NearestCompanyAdapter and are copied into
 * the activity-scoped UpdateLocationViewModel, so loading and emptiness are visible outside this
 * fragment. A new location from UpdateLocationViewModel or a "distance" filter from
 * FilterTriggerViewModel resets the list. A follow result is published through the activity-scoped
 * FollowItemStatusListener, which this fragment also observes to refresh the matching row.
 */
package dk.briletro.aps.closeby.ui

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.R
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.closeby.OpenDetailClickListener
import dk.briletro.aps.closeby.adapter.NearestCompanyAdapter
import dk.briletro.aps.closeby.view.model.CloseByModelFactory
import dk.briletro.aps.closeby.view.model.CloseByViewModel
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel
import dk.briletro.aps.closeby.view.model.UpdateLocationViewModel
import dk.briletro.aps.databinding.FragmentCompanyListBinding
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.fragment.ParentStartFragment
import dk.briletro.aps.functionextensions.getAction
import dk.briletro.aps.functionextensions.getBitmapFromVectorDrawable
import dk.briletro.aps.functionextensions.getFloatByDimenName
import dk.briletro.aps.functionextensions.playSwipeAnimation
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.helper.SwipeHelper
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.model.Filter
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.FollowCallback
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.FollowItemStatusListener
import dk.briletro.aps.utils.UiUtils

class CompanyListFragment : ParentStartFragment(), ListItemClickListener,
    OpenDetailClickListener {
    companion object {
        const val EXTRA_LOCATION = "EXTRA_LOCATION"
        /**
         * Stores the location, which may be null, in the arguments; onCreateView force-unwraps it,
         * so a null location crashes when the view is created.
         */
        fun newInstance(location : Location?) = CompanyListFragment().apply {
            val bundle = Bundle().apply {
                putParcelable(EXTRA_LOCATION, location)
            }
            arguments = bundle
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity shares one instance for follow
     * updates; lazy because activity is only available once the fragment is attached.
     */
    internal val followItemStatusListener by lazy {
        ViewModelProviders.of(activity!!)[FollowItemStatusListener::class.java]
    }

    /**
     * Set from the arguments in onCreateView and used only to build the view model factory.
     */
    private lateinit var mLocation : Location
    lateinit var viewModel: CloseByViewModel
    /**
     * Built in createSwipeListener; the follow success callback calls back into it for the swiped
     * row.
     */
    lateinit var swipeHelper : SwipeHelper
    /**
     * The chosen id and this fragment's container id go both into the detail fragment's arguments
     * and to startFragment; the current time in milliseconds serves as the transaction tag.
     */
    override fun openDetail(id: Long) {
        val fragment = CompanyDetailFragment.newInstance()
        val bundle = Bundle()
        bundle.putLong("CHOOSEN_ID", id)
        bundle.putInt("CONTAINER_ID", R.id.clCloseBy)
        fragment.arguments = bundle
        startFragment(fragment, R.id.clCloseBy, "${System.currentTimeMillis()}", bundle)

    }

    /**
     * The adapter's retry action ignores the view and position and only asks the view model to
     * load the following page.
     */
    override fun onRetryClick(view: View, position: Int) {
        viewModel.loadAfter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Init binding
        val binding = DataBindingUtil.inflate<FragmentCompanyListBinding>(
            inflater,
            R.layout.fragment_company_list,
            container,
            false
        )
        // The double-bang throws if the fragment was created without a location argument.
        mLocation = (arguments?.getParcelable<Parcelable>(EXTRA_LOCATION) as Location?)!!
        // The factory hands the location to the view model; being fragment-scoped, the same view
        // model is returned after a configuration change.
        viewModel = ViewModelProviders.of(this, CloseByModelFactory(mLocation)).get(CloseByViewModel::class.java)
        val followViewModel = ViewModelProviders.of(this)[UpdateFollowingViewModel::class.java]
        val adapter = NearestCompanyAdapter(this, this)
        binding.rcNearestCompanies.adapter = adapter
        // Each new PagedList replaces the one the adapter currently shows.
        viewModel.list.observe(viewLifecycleOwner,
            Observer<PagedList<CloseByData>> { closeByDataItem: PagedList<CloseByData> ->
                adapter.submitList(
                    closeByDataItem
                )
            }
        )

        //observe state of data from server
        var locationViewModel : UpdateLocationViewModel? = null
        // The lambdas capture locationViewModel, which the activity block below assigns; if
        // activity is null it stays null and the safe calls skip the mirroring.
        viewModel.networkState!!.observe(viewLifecycleOwner,
            Observer<NetworkState?> {
                if (it != null) {
                    // On success the loading indicator is hidden and the adapter's current page
                    // list is shared with the activity; RUNNING shows it, and any other status
                    // hides it.
                    if (it.status == Status.SUCCESS) {
                        locationViewModel?.loadingVisibility?.postValue(View.GONE)
                        locationViewModel?.closeByDataList?.value = adapter.currentList
                    } else if (it.status == Status.RUNNING) {
                        locationViewModel?.loadingVisibility?.postValue(View.VISIBLE)
                    } else {
                        locationViewModel?.loadingVisibility?.postValue(View.GONE)
                    }
                    // Every non-null state also reaches the adapter so its rows can reflect
                    // loading or failure.
                    adapter.setNetworkState(it)
                }
            }
        )
        viewModel.emptyListState.observe(viewLifecycleOwner, object : Observer<EmptyListState>{
            override fun onChanged(it: EmptyListState?) {
                if(it != null){
                    if (it.status == Status.SUCCESS) {
                        // The swipe hint plays only on a successful load and only while
                        // MainActivity's flag is set.
                        if(MainActivity.isShowSwipeAnimation)
                          activity?.let { activityTemp -> activityTemp.playSwipeAnimation() }
                    }

                    // Every status except IS_EMPTY, RUNNING included, hides the empty-list text
                    // and reports false to the activity.
                    if(it.status != Status.IS_EMPTY) {
                        binding.tvEmptyCompanies.visibility = View.GONE
                        locationViewModel?.emptyListState?.value = false
                    }
                    else{
                        binding.tvEmptyCompanies.visibility = View.VISIBLE
                        locationViewModel?.emptyListState?.value = true
                    }
                }
            }
        })
        //observe location
        activity?.let {
            locationViewModel = ViewModelProviders.of(it).get(UpdateLocationViewModel::class.java)
            // addLocation runs before clearItems, so anything loaded after the clear uses the new
            // location.
            locationViewModel?.location?.observe(viewLifecycleOwner, object : Observer<Location> {
                override fun onChanged(location: Location) {
                    viewModel.dataSourceFactory?.addLocation(location)
                    viewModel.clearItems()
                }
            })

            // observe filter
            ViewModelProviders.of(it).get(FilterTriggerViewModel::class.java).also { filterTriggerViewModel ->
                binding.filter = filterTriggerViewModel
                filterTriggerViewModel.filterCloseBy.observe(viewLifecycleOwner, object : Observer<Filter> {
                    override fun onChanged(t: Filter) {
                        // Only the "distance" filter type clears the list here; every other type
                        // is ignored by this fragment.
                        if (t.type == "distance") {
                            viewModel.clearItems()
                        }
                    }

                })
            }
            // The binding gets the same listener instance that setUpFollowItemListener has already
            // begun observing.
            binding.followItemStatusListener = setUpFollowItemListener(it, adapter)
        }

        // Runs after the adapter is set on the RecyclerView that the swipe helper is attached to.
        createSwipeListener(binding.rcNearestCompanies, followViewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun createSwipeListener(
        rcNearestCompanies: RecyclerView,
        followViewModel: UpdateFollowingViewModel
    ) {
        // Dimensions are read in pixels and truncated to Int.
        val cornerRadius = resources.getDimension(R.dimen.size_4).toInt()
        val width = resources.getDimension(R.dimen.size_150).toInt()
        val marginCenterIcon = resources.getDimension(R.dimen.size_6).toInt()
        val widthIcon = resources.getDimension(R.dimen.size_30).toInt()
        swipeHelper = object :
            SwipeHelper(activity as Context, rcNearestCompanies, width, marginCenterIcon) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder,
                underlayButtons: MutableList<UnderlayButton>
            ) {
                // Relies on the row's tag holding its CloseByData; any other tag makes this cast
                // throw.
                val data = viewHolder.itemView.tag as CloseByData
                // Each row gets one button chosen from its current state: an unfollowed company
                // shows the follow label, green and ic_follow, and a followed one shows unfollow,
                // the primary colour and ic_unfollow.
                underlayButtons.add(
                    UnderlayButton(
                        if(!data.is_followed) getString(R.string.follow_2) else getString(R.string.unfollow),
                        ContextCompat.getColor(activity!!, if(!data.is_followed) R.color.green_app else R.color.colorPrimary),
                        context?.getBitmapFromVectorDrawable(if(!data.is_followed) R.drawable.ic_follow else R.drawable.ic_unfollow, widthIcon),
                        object : UnderlayButtonClickListener {
                            // While the request runs, the chip is hidden with INVISIBLE, keeping
                            // its space, and the row's progress bar is shown.
                            override fun onClick(pos: Int) {
                                val progressBar =
                                    viewHolder.itemView.findViewById<ProgressBar>(R.id.progressBar)
                                val itemChip = viewHolder.itemView.findViewById<Chip>(R.id.chipFollow)
                                progressBar.visibility = View.VISIBLE
                                itemChip.visibility = View.INVISIBLE
                                val followAction = "follow"
                                val unfollowAction = "unfollow"
                                // Example: data.is_followed true gives "unfollow"; the third
                                // argument stays "follow" either way.
                                val action = if(data.is_followed) unfollowAction else followAction
                                followViewModel.makeRequest(data.slug,data.id, "follow", action, object : FollowCallback {

                                    // On failure the follow state is unchanged, so the chip is
                                    // restored from the old is_followed and the message is shown
                                    // in a snackbar.
                                    override fun onError(message: String) {
                                          progressBar.visibility = View.GONE
                                          determineChipVisibility(
                                                   itemChip,
                                               data.is_followed
                                           )
                                              showSnackBarError(
                                                  rcNearestCompanies,
                                                  message
                                              )

                                    }

                                    // After the report is sent, the row is passed to
                                    // swipeHelper.onSwiped and a confirmation is shown built from
                                    // the title and the action.
                                    override fun onSuccess() {
                                        sendFirebaseReport(
                                            activity!!,
                                            action,
                                            data.id,
                                            data.title,
                                            this@CompanyListFragment.javaClass.simpleName
                                        )
                                        swipeHelper.onSwiped(viewHolder, 3)
                                        UiUtils.showSnackbarWithIcon(
                                            rcNearestCompanies,
                                          getString(R.string.you_are) + " " + getAction(action) + " " + data.title,
                                            getFloatByDimenName(context!!, R.dimen.float_1_2_to_1_6)
                                        )
                                        progressBar.visibility = View.GONE
                                        // The item at pos is cast without a null check, so an
                                        // unloaded position throws; its flag is set to the
                                        // opposite of the captured state and pos is stored in
                                        // index before publishing.
                                        val followedCompanyData = viewModel.list.value?.get(pos) as CloseByData
                                        followedCompanyData.is_followed = !(data.is_followed)
                                        followedCompanyData.index = pos
                                        // Publishing here also triggers this fragment's own
                                        // observer in setUpFollowItemListener, which refreshes the
                                        // row.
                                        followItemStatusListener.followUpdateItem.value = followedCompanyData
                                    }

                                })
                            }
                        },
                        cornerRadius
                    )
                )

            }


        }
        swipeHelper.attachSwipe()
    }

     /**
      * Only followed companies show the chip; INVISIBLE rather than GONE keeps the row layout
      * stable.
      */
     internal fun determineChipVisibility(chipFollow: Chip, is_followed: Boolean) {
       if(is_followed)
           chipFollow.visibility = View.VISIBLE
       else
           chipFollow.visibility = View.INVISIBLE
    }

    /**
     * Raises the snackbar text limit to five lines so longer server messages are not cut short.
     */
    internal fun showSnackBarError(rvItemScout: RecyclerView, message: String) {
        val snackBar = Snackbar.make(rvItemScout, message, Snackbar.LENGTH_SHORT)
        snackBar.view.findViewById<TextView>(R.id.snackbar_text).maxLines = 5
        snackBar.show()

    }

    /**
     * An id of -1 clears the list. Any other update sets is_followed on the first item with that
     * id, then looks up the row with indexOf, which depends on CloseByData equality. Example: an
     * update matching position 5 refreshes only row 5; if the list is null or no match is found,
     * the items are cleared instead.
     */
    private fun setUpFollowItemListener(it: FragmentActivity, adapter: NearestCompanyAdapter): FollowItemStatusListener {
        followItemStatusListener.followUpdateItem.observe(viewLifecycleOwner, object : Observer<CloseByData> {
            override fun onChanged(t: CloseByData) {
                if (t.id == -1L) {
                    viewModel.clearItems()
                } else {
                    adapter.currentList?.firstOrNull { it.id == t.id }?.is_followed = t.is_followed
                    val itemDataSize = adapter.currentList?.indexOf(t)
                    if ((itemDataSize) != null && itemDataSize != -1) {
                            adapter.notifyItemChanged(itemDataSize)
                    } else {
                        viewModel.clearItems()
                    }
                }

            }

        })
        return followItemStatusListener
    }

}
