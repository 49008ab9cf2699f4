/*
 * Loads the addresses for one id and shows them under two tabs, a list and a map. newInstance puts
 * the id and title in the arguments, onCreate injects the repository, and onCreateView swaps the
 * activity's toolbar title and starts the request. It builds the pager only when a successful
 * reply reaches the main thread. The subscription and the old title are kept in fields so that
 * onDestroy can undo both.
 */
package dk.briletro.aps.fragment.addresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.MapFragment
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.MenuDetailType
import dk.briletro.aps.service.ScreenWithTitle
import dk.briletro.aps.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AddressesFragment : ParentFragment(), MenuDetailType, ScreenWithTitle {
    /**
     * Null when the fragment was not built through newInstance, because only that path sets the
     * arguments.
     */
    override val screenTitle get() = arguments?.getString(EXTRA_TITLE)

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    private var tvTitle: TextView? = null
    private var prevTitle: String? = null
    private var compositeDisposable = CompositeDisposable()

    companion object {
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        fun newInstance(id: Long, title: String): AddressesFragment {
            val frag = AddressesFragment()
            val args = Bundle()
            args.putLong(EXTRA_ID, id)
            args.putString(EXTRA_TITLE, title)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OwnrApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_addresses, container, false)
        val title = arguments?.getString(EXTRA_TITLE)
        tvTitle = activity?.findViewById(R.id.tvTitleToolbar)
        // Saved so that onDestroy can restore the toolbar title that this screen replaced.
        prevTitle = tvTitle?.text.toString()
        tvTitle?.text = title
        val viewPager = v.findViewById<View>(R.id.viewpager) as ViewPager
        val adapter = AddressesPageAdapter(childFragmentManager)
        val progress_bar = v.findViewById<View>(R.id.progress_bar)
        // The !! throws if the arguments are missing, so this fragment must come from newInstance.
        val res = requests.requestAddresses(token, arguments?.getLong(EXTRA_ID)!!)
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    // Hidden for every outcome, before the result is checked.
                    progress_bar.visibility = View.GONE
                    when (it) {

                        is Result.Success -> {
                            val response = it.result
                            if (response.status == "success") {
                                // The reply may arrive after the fragment has been detached, and
                                // getString needs an attached fragment, so the pages are skipped
                                // in that case.
                                if (isAdded) {
                                    // Both classes use the same "EXTRA_ID" key, so this reads the
                                    // id given to this fragment's newInstance.
                                    adapter.addFragment(ListAddressFragment.newInstance(arguments?.getLong(ListAddressFragment.EXTRA_ID)!!, response.data), getString(R.string.list))
                                    adapter.addFragment(MapFragment.newInstance(response.data), getString(R.string.map_str))
                                    // Set to the two pages just added, so the list and the map
                                    // both stay alive when the user switches tabs.
                                    viewPager.offscreenPageLimit = adapter.count
                                    viewPager.adapter = adapter
                                    v.findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
                                }
                            } else {
                                // A reply whose status is not "success" is shown as a snackbar
                                // with the server's error code and message.
                                UiUtils.showSnackBar(response.error.code, response.error.message, viewPager, activity = activity)
                            }

                        }
                        is Result.Error -> {
                            // Failures that retrofitResponseToResult turns into Result.Error are
                            // handled here, with the pager as the anchor view.
                            UiUtils.handleThrowable(it.throwable, viewPager)
                        }
                    }

                }
        compositeDisposable.add(res)
        return v
    }

    override fun onDestroy() {
        tvTitle?.text = prevTitle
        // Drops a pending addresses request, so its result never reaches the destroyed views.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
