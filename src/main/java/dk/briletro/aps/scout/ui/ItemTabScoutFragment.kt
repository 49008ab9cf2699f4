/*
 * Shows one scout tab as a paged list of items, either the "live" or the "peers" category for a
 * given scope, and opens person or company details on tap. newInstance stores scope and peers flag
 * in the arguments, and onCreateView reads them back before building the list view model, the
 * follow view model and the swipe helper. Swiping a row reveals a follow/unfollow button that
 * sends a request through followViewModel. On success it flips the item's state in the current
 * paged list, publishes the change to an activity-wide listener and rebinds the row.
 */
package dk.briletro.aps.scout.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel
import dk.briletro.aps.databinding.FragmentItemScoutBinding
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.getAction
import dk.briletro.aps.functionextensions.getBitmapFromVectorDrawable
import dk.briletro.aps.functionextensions.getFloatByDimenName
import dk.briletro.aps.functionextensions.playSwipeAnimation
import dk.briletro.aps.helper.SwipeHelper
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.model.ItemNotification
import dk.briletro.aps.scout.adapter.ScoutPaginationAdapter
import dk.briletro.aps.scout.pagination.MyViewModelScout
import dk.briletro.aps.scout.pagination.ScoutModelFactory
import dk.briletro.aps.service.EmptyListState
import dk.briletro.aps.service.FollowCallback
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import dk.briletro.aps.utils.FollowItemStatusListener
import dk.briletro.aps.utils.UiUtils

class ItemTabScoutFragment : ParentFragment(), ListItemClickListener, ScoutItemClickListener {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and can
     * observe follow changes made here. Being lazy, it is first resolved inside the success
     * callback, and activity!! throws if the fragment is detached by then.
     */
    protected val followItemStatusListener: FollowItemStatusListener by lazy {
        ViewModelProviders.of(activity!!).get(FollowItemStatusListener::class.java)
    }

    private lateinit var pagingAdapter: ScoutPaginationAdapter
    /**
     * Stays null until createPaginationItem runs, so reloadData and onRetryClick do nothing before
     * the view exists.
     */
    private var viewModel: MyViewModelScout? = null
    private lateinit var followViewModel: UpdateFollowingViewModel
    private lateinit var swipeHelper: SwipeHelper

    /**
     * Set in onCreateView from the arguments and read later to pick the detail container and the
     * snackbar text, so it is false until the view is created.
     */
    private var isPeers: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OwnrApplication.appComponent.inject(this)
    }

    /**
     * Any slug other than "persons" opens the company detail screen. The current time in
     * milliseconds is used as the transaction tag, so repeated opens get distinct tags.
     */
    override fun openFragment(slug: String, id: Long) {
        var fragment: Fragment = if (slug == "persons") {
            PersonDetailFragment.newInstance()
        } else {
            CompanyDetailFragment.newInstance()
        }
        val bundle = Bundle()
        bundle.putLong("CHOOSEN_ID", id)
        // Peers and live tabs each host their detail screens in their own container, and the
        // chosen id is passed on in the bundle too.
        val container: Int = if (isPeers)
            R.id.rlScoutContainerPeers
        else
            R.id.rlScoutContainer
        bundle.putInt("CONTAINER_ID", container)
        startFragment(fragment, container, "${System.currentTimeMillis()}", bundle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentItemScoutBinding>(inflater, R.layout.fragment_item_scout, container, false)

        // Both reads use !!, so the fragment must be built through newInstance, or it throws here;
        // a missing scope throws as well.
        isPeers = arguments!!.getBoolean(EXTRA_IS_PEERS)
        val scope = arguments!!.getString(EXTRA_SCOPE)!!
        val rvItemScout = binding.rvItemScout
        val category = if (isPeers) PEERS else LIVE

        // Assigned before createSwipeListener because the swipe button's click handler calls
        // makeRequest on it.
        followViewModel = ViewModelProviders.of(this).get(UpdateFollowingViewModel::class.java)
        binding.followViewModel = followViewModel
        val tvEmptyNotific = binding.tvEmptyNotific

        // The pagination set-up must come first, because the lateinit pagingAdapter and viewModel
        // are used by the swipe success callback.
        createPaginationItem(scope, rvItemScout, category, tvEmptyNotific)
        createSwipeListener(rvItemScout)
        // Lets the binding observe LiveData exposed by followViewModel in the layout.
        binding.lifecycleOwner = this

        return binding.root
    }

    private fun createSwipeListener(rvItemScout: RecyclerView) {
        // Dimensions are read in pixels and truncated to Int for the swipe helper.
        val cornerRadius = resources.getDimension(R.dimen.size_4).toInt()
        val underlayButtonWidth = resources.getDimension(R.dimen.size_150).toInt()
        val swipeMargin = resources.getDimension(R.dimen.size_6).toInt()
        val iconSize = resources.getDimension(R.dimen.size_30).toInt()

        swipeHelper = object : SwipeHelper(activity, rvItemScout, underlayButtonWidth, swipeMargin) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                val itemView = viewHolder.itemView
                // Relies on each row's tag holding an ItemNotification, or the cast throws a
                // ClassCastException.
                val compObj = itemView.tag as ItemNotification

                // Not followed gives green text, the follow string and the follow icon, while
                // followed gives primary-color text, unfollow and the unfollow icon.
                val followTextColor =
                        ContextCompat.getColor(activity!!, if (!compObj.is_followed) R.color.green_app else R.color.colorPrimary)
                val followText = getString(if (!compObj.is_followed) R.string.follow_2 else R.string.unfollow)
                // The bitmap is null when the fragment has no context at that moment.
                val followBitmap = if (!compObj.is_followed) this@ItemTabScoutFragment.context?.let { getBitmapFromVectorDrawable(it, R.drawable.ic_follow, iconSize) } else this@ItemTabScoutFragment.context?.let { getBitmapFromVectorDrawable(it, R.drawable.ic_unfollow, iconSize) }

                underlayButtons.add(UnderlayButton(
                        followText,
                        followTextColor,
                        followBitmap,
                        object : UnderlayButtonClickListener {
                            // Swaps the chip for a spinner while the request runs, and both
                            // callbacks below hide the spinner again.
                            override fun onClick(position: Int) {
                                //start progress
                                val progressBar = viewHolder.itemView.findViewById<ProgressBar>(R.id.progressBar)
                                val chipFollow = viewHolder.itemView.findViewById<Chip>(R.id.chipFollow)
                                progressBar.visibility = View.VISIBLE
                                chipFollow.visibility = View.INVISIBLE
                                // Derived from compObj as captured when the button was built, so a
                                // followed item sends "unfollow" and an unfollowed one sends
                                // "follow".
                                val action = if (compObj.is_followed) "unfollow" else "follow"

                                followViewModel.makeRequest(compObj.slug, compObj.id, "follow", action, object : FollowCallback {
                                    // The item state did not change, so the chip is restored from
                                    // the old is_followed value before the message is shown.
                                    override fun onError(message: String) {
                                        progressBar.visibility = View.GONE
                                        determineChipVisibility(chipFollow, compObj.is_followed)
                                        showSnackBarError(rvItemScout, message)
                                    }

                                    override fun onSuccess() {
                                        // Hands the swiped row back to the swipe helper before the
                                        // UI is updated.
                                        swipeHelper.onSwiped(viewHolder, 3)
                                        // The peers tab shows only the item title, while the live
                                        // tab builds the "you are", action word and title
                                        // sentence.
                                        if (isPeers) {
                                            UiUtils.showSnackbarWithIcon(rvItemScout, compObj.title, getFloatByDimenName(context!!, R.dimen.float_1_2_to_1_6))
                                        } else {
                                            UiUtils.showSnackbarWithIcon(rvItemScout, getString(R.string.you_are) + " " + getAction(action) + " " + compObj.title, getFloatByDimenName(context!!, R.dimen.float_1_2_to_1_6))
                                        }
                                        progressBar.visibility = View.GONE
                                        // The new state is the inverse of the captured one, for
                                        // example false before a follow gives true afterwards.
                                        val isFollowed = !compObj.is_followed
                                        determineChipVisibility(chipFollow, isFollowed)

                                        // Changes the item object inside the current paged list
                                        // itself, so the rebind from notifyItemChanged shows the
                                        // new state without a reload.
                                        val listNotification = viewModel?.scoutList?.value?.get(position) as ItemNotification
                                        listNotification.is_followed = isFollowed
                                        val data = CloseByData(compObj.id, compObj.slug, compObj.title)
                                        data.is_followed = isFollowed
                                        // Posts a CloseByData with the new state to the
                                        // activity-wide LiveData so other screens can update the
                                        // same item.
                                        followItemStatusListener.followUpdateItem.value = data
                                        pagingAdapter.notifyItemChanged(position)
                                    }
                                })
                            }
                        },
                        cornerRadius
                ))
            }
        }
        // Attached only after the anonymous helper is fully built, so swipes are handled from here
        // on.
        swipeHelper.attachSwipe()
    }

    /**
     * INVISIBLE rather than GONE keeps the chip's space in the row layout when the item is not
     * followed.
     */
    private fun determineChipVisibility(chipFollow: Chip, isFollowed: Boolean) {
        if (isFollowed) {
            chipFollow.visibility = View.VISIBLE
        } else {
            chipFollow.visibility = View.INVISIBLE
        }
    }

    private fun showSnackBarError(rvItemScout: RecyclerView, message: String) {
        val snackbar = Snackbar.make(rvItemScout, message, Snackbar.LENGTH_SHORT)
        val sbView = snackbar.view
        val textView = sbView.findViewById(R.id.snackbar_text) as TextView
        // Allows long error messages up to five lines instead of the snackbar's default
        // truncation.
        textView.maxLines = 5
        snackbar.show()
    }

    private fun createPaginationItem(scope: String, rvItemScout: RecyclerView, category: String, tvEmptyNotific: TextView) {

        // The factory receives token, scope and category. The provider returns the same view model
        // for this fragment on later calls, so the list survives view recreation.
        viewModel = ViewModelProviders.of(this, ScoutModelFactory(token, scope, category)).get(MyViewModelScout::class.java)

        pagingAdapter = ScoutPaginationAdapter(this@ItemTabScoutFragment, this, isPeers)
        rvItemScout.adapter = pagingAdapter

        // All three observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed, while the view model lives on.
        viewModel?.scoutList?.observe(viewLifecycleOwner, object : Observer<PagedList<ItemNotification>> {
            override fun onChanged(list: PagedList<ItemNotification>?) {
                pagingAdapter.submitList(list)
            }
        })

        viewModel?.networkState?.observe(viewLifecycleOwner, object : Observer<NetworkState> {
            override fun onChanged(state: NetworkState?) {
                // Null states are ignored, and the adapter keeps its last network state.
                if (state != null) {
                    pagingAdapter.setNetworkState(state)
                }
            }
        })

        viewModel?.emptyListState?.observe(viewLifecycleOwner, object : Observer<EmptyListState> {
            override fun onChanged(state: EmptyListState?) {
                if (state != null) {

                    // A successful load plays the swipe hint animation only while
                    // MainActivity.isShowSwipeAnimation is set.
                    if (state.status == Status.SUCCESS) {
                        if (MainActivity.isShowSwipeAnimation) {
                            activity?.let { it.playSwipeAnimation() }
                        }
                    }

                    // Identity comparison works for enum constants, so the empty message shows
                    // only for IS_EMPTY and is hidden for every other status.
                    if (state.status !== Status.IS_EMPTY) {
                        tvEmptyNotific.visibility = View.GONE
                    } else {
                        tvEmptyNotific.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Empties the view model's items, and the adapter gets the change through the scoutList
     * observer.
     */
    fun reloadData() {
        viewModel?.clearItems()
    }

    /**
     * The view and position are ignored, and a retry always asks the view model to load the next
     * page.
     */
    override fun onRetryClick(view: View, position: Int) {
        viewModel?.loadAfter()
    }

    companion object {
        /**
         * Category values passed to the view-model factory, LIVE for normal tabs and PEERS when
         * the peers flag is set.
         */
        const val LIVE = "live"
        const val PEERS = "peers"
        private const val EXTRA_IS_PEERS = "EXTRA_IS_PEERS"
        private const val EXTRA_SCOPE = "EXTRA_SCOPE"

        /**
         * Builds the argument bundle that onCreateView requires, the peers flag and a non-null
         * scope.
         */
        fun newInstance(scope: String, isPeers: Boolean): ItemTabScoutFragment {
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_PEERS, isPeers)
            bundle.putString(EXTRA_SCOPE, scope)
            val fragment = ItemTabScoutFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
