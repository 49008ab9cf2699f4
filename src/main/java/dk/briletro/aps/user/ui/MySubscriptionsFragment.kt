/*
 * Shows one list of followed items as a swipeable list, where each row can be unfollowed or have
 * its email flag toggled through a UserViewModel shared across the activity. onCreateView reads
 * the FollowedItems and slug from the arguments, binds them and fetches the shared view model.
 * onViewCreated then builds the adapter, the observers and the swipe buttons. An unfollow removes
 * the row locally first and posts it, and the error observers undo the change. Events are matched
 * by slug, so only the page that owns an item reacts, and setDataToAdapter pushes the bound list
 * into the adapter after each change.
 */
package dk.briletro.aps.user.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import dk.briletro.aps.R
import dk.briletro.aps.adapter.SubscriptionAdapter
import dk.briletro.aps.databinding.FragmentMysubscriptionsBinding
import dk.briletro.aps.functionextensions.getBitmapFromVectorDrawable
import dk.briletro.aps.helper.SwipeHelper
import dk.briletro.aps.model.FollowedItems
import dk.briletro.aps.model.Item
import dk.briletro.aps.user.view.model.UserListViewModel
import dk.briletro.aps.user.view.model.UserViewModel

class MySubscriptionsFragment : Fragment() {

    /**
     * Stays null until onViewCreated, so the error observers check it before refreshing.
     */
    private var adapter: SubscriptionAdapter? = null
    private var userViewModel: UserViewModel? = null
    /**
     * Constructed directly rather than through a provider, so it belongs to this fragment instance
     * and is not shared.
     */
    private val userListViewModel: UserListViewModel = UserListViewModel()
    private lateinit var binding: FragmentMysubscriptionsBinding
    /**
     * Identifies which page this instance is, such as "companies" or "persons" from
     * NotificationFragment, and every shared event is compared against it.
     */
    private lateinit var slug: String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mysubscriptions, container, false)

        val followedItems = arguments?.getParcelable<FollowedItems>(POSITION_ID)
        val items = followedItems?.items
        // Both the slug and the item list are asserted non-null, so this fragment expects to be
        // built through newInstance.
        slug = arguments?.getString(EXTRA_SLUG)!!

        binding.followedItems = followedItems

        binding.userListViewModel = userListViewModel
        binding.userListViewModel?.items = items!!

        activity?.let {
            // Scoped to the activity, so both pages observe the same view model instance and
            // receive each other's events.
            userViewModel = ViewModelProviders.of(it).get(UserViewModel::class.java)
        }

        // Lets LiveData bound in the layout update while this fragment is alive.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rcMySubscriptions = binding.rcMySubscriptions

        rcMySubscriptions.itemAnimator = DefaultItemAnimator()

        adapter = SubscriptionAdapter(object : ItemClickListenerEmail {
            override fun clickedEmail(item: Item) {
                // An email click is only forwarded as a posted value; the row is not changed here.
                userViewModel?.userEmail?.postValue(item)
            }
        })

        // Observers are tied to the view lifecycle, so they go away when the view is destroyed and
        // are added again when it is recreated.
        userViewModel?.userUnfollowSuccess?.observe(viewLifecycleOwner, Observer { item ->
            item?.let {
                // Every page receives every success, so the slug check keeps the snackbar on the
                // page the item came from.
                if (slug == item.slug) {
                    Snackbar.make(binding.llSubscrMain, "${item.title} ${getString(R.string.is_unfollowed)}", Snackbar.LENGTH_SHORT).show()
                }
            }
        })

        userViewModel?.errorUnfollow?.observe(viewLifecycleOwner, Observer { item ->
            item?.let {
                if (adapter != null && item.slug == slug) {

                    // Reinserts at the index recorded when the row was swiped, so an item removed
                    // from index 2 returns to index 2.
                    binding.followedItems?.items?.add(item.position, item)
                    setDataToAdapter()
                }
            }
        })

        userViewModel?.errorEmail?.observe(viewLifecycleOwner, Observer { item ->
            item?.let {
                if (adapter != null && item.slug == slug) {

                    // Reverts the failed toggle: the entry at that index gets the opposite of the
                    // email value that failed.
                    binding.followedItems?.items!![item.position].email = !item.email
                    setDataToAdapter()
                }
            }
        })

        createSwipeListener(rcMySubscriptions)
        rcMySubscriptions.adapter = adapter
    }

    /**
     * The dimension resources are read in pixels and truncated to Int before they are handed to
     * SwipeHelper.
     */
    private fun createSwipeListener(recyclerView: RecyclerView) {
        val buttonWidth = resources.getDimension(R.dimen.size_150).toInt()
        val swipeMargin = resources.getDimension(R.dimen.size_6).toInt()
        val heightImageButton = resources.getDimension(R.dimen.size_30).toInt()
        val roundedCornerRadius = resources.getDimension(R.dimen.size_4).toInt()

        object : SwipeHelper(activity, recyclerView, buttonWidth, swipeMargin) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {

                // Depends on the adapter storing each row's Item as the itemView tag; any other
                // tag makes this cast throw.
                val item = viewHolder.itemView.tag as Item

                val unfollowButton = UnderlayButton(
                        getString(R.string.unfollow),
                        ContextCompat.getColor(activity!!, R.color.colorPrimary),
                        context?.getBitmapFromVectorDrawable(R.drawable.ic_unfollow, heightImageButton),
                        object : UnderlayButtonClickListener {
                            override fun onClick(pos: Int) {
                                // Stores the row index so that errorUnfollow can put the item back
                                // in the same place.
                                item.position = pos
                                // The row is removed before the request is posted, so the list
                                // updates at once and is only restored if an error arrives.
                                binding.followedItems?.items?.remove(item)
                                setDataToAdapter()
                                userViewModel?.userUnfollow?.postValue(item)
                            }
                        }, roundedCornerRadius)
                underlayButtons.add(unfollowButton)
            }
        }.attachSwipe()
    }

    companion object {

        const val POSITION_ID = "POSITION_ID"
        const val EXTRA_SLUG = "EXTRA_SLUG"

        /**
         * The list and the slug travel in the arguments bundle under the two keys above, so they
         * are restored when the fragment is recreated.
         */
        fun newInstance(list: FollowedItems, slug: String): MySubscriptionsFragment {

            val args = Bundle()
            args.putParcelable(POSITION_ID, list)
            args.putString(EXTRA_SLUG, slug)

            val fragment = MySubscriptionsFragment()
            fragment.arguments = args

            return fragment
        }
    }


    interface ItemClickListenerEmail {
        fun clickedEmail(item: Item)
    }

    internal fun setDataToAdapter() {
        binding.followedItems?.items?.let { adapter?.setData(it) }
    }
}
