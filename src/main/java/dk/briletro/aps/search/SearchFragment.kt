/*
 * Runs a search as the user types, shows the results in a list grouped by scope, and opens detail
 * or full-list screens when a result is tapped. Text changes from the search field pass through a
 * 400 ms debounce and an empty-input filter. Each remaining query clears the request held in
 * compositeDisposable and starts a new one through requests on an IO thread, and the result is
 * drawn on the main thread. The adapter, layout manager and scroll listener are built on the first
 * query that reaches the list. The container id from the arguments decides how the keyboard is
 * hidden and where list fragments are started.
 */
package dk.briletro.aps.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.RxTextView

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.adapter.SearchAdapter
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.CompanyResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.handleSearchResult
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.utils.HideKeyboard
import dk.briletro.aps.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SearchFragment : ParentFragment(), SearchInterface {
    private lateinit var etHomeSearch: EditText
    /**
     * Subscription to the field's text changes, disposed in onDestroy.
     */
    private var obsTextViewChanges: Disposable? = null

    /**
     * Sent as the offset of every search request.
     */
    private var offset: Int = 0

    /**
     * Receives the reordered "second|first" strings from tapped results; while it is null, taps on
     * single results open nothing.
     */
    private var listener: DetailToOpen? = null

    private var searchAdapter: SearchAdapter? = null

    /**
     * Read from the arguments; it picks the keyboard-hiding path and the container that
     * startFragment uses.
     */
    private var containerId: Int = 0
    /**
     * Holds at most one in-flight search, because each query clears it before adding its own
     * request.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Fills the injected requests field, which every search needs, so it runs before the text
        // stream can emit.
        OwnrApplication.appComponent.inject(this)

        val view = inflater.inflate(R.layout.fragment_search, container, false)
        // Sets the hosting activity's toolbar title if that view is present.
        activity?.findViewById<TextView>(R.id.tvTitleToolbar)?.text = getString(R.string.search_for)
        // Throws when the fragment has no arguments bundle; newInstance always supplies one.
        containerId = arguments?.getInt("CONTAINER_ID")!!
        etHomeSearch = view.findViewById(R.id.etHomeSearch)

        // Typing "a", "ab" and "abc" within 400 ms sends only "abc". Clearing the field starts no
        // search, so the previous results stay on screen.
        obsTextViewChanges = RxTextView
            .textChanges(etHomeSearch)
            .debounce(
                400,
                TimeUnit.MILLISECONDS
            ) // wait 400 ms before sending a query and ignore intermediate queries
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it.isNotEmpty()
            } // skip empty input
            .subscribe { text ->
                try {
                    // Each query's request joins compositeDisposable so it can be dropped once a
                    // response arrives, a newer query starts or the fragment is destroyed.
                    compositeDisposable.clear()
                    compositeDisposable.add(setupCompaniesObserver(text.toString()))
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

        // Gives the field focus so that showKeyboard, called later in onActivityCreated, targets
        // it.
        etHomeSearch.requestFocus()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so etHomeSearch is already set.
        showKeyboard()
    }

    /**
     * For the scout and close-by containers, the window token comes from whichever view has focus,
     * and nothing happens when none has. Otherwise the search field's own token is used.
     * Exceptions, such as the cast failing with no attached activity, are printed and swallowed.
     */
    private fun hideKeyboard() {
        try {
            if (containerId == R.id.rlScoutContainer || containerId == R.id.rlScoutContainerPeers || containerId == R.id.clCloseBy) {
                val view: View? = activity?.currentFocus
                if (null != view) {
                    if (view.windowToken != null) {
                        val imm = activity?.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
            } else {
                val imm = activity?.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                imm.hideSoftInputFromWindow(etHomeSearch.windowToken, 0)
            }


        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Needs an attached activity; otherwise the cast to InputMethodManager throws.
     */
    private fun showKeyboard() {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etHomeSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Resets the list, spinner, retry and empty views, then requests the first 10 results for q.
     * It returns the subscription so the caller can track it. It touches views, so it must run on
     * the main thread with the view created.
     */
    private fun setupCompaniesObserver(q: String): Disposable {
        createAdapter(q)
        searchAdapter?.clearItems()
        searchAdapter?.notifyDataSetChanged()
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.lTryAgain).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvEmptyView).visibility = View.GONE
        return requests.requestMainSearch(q, offset, 10, "").retrofitResponseToResult()
            .handleSearchResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result: Result<CompanyResponse> ->

                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
                    View.VISIBLE

                // The response has arrived, so the finished request is dropped from the composite.
                compositeDisposable.clear()

                when (result) {
                    is Result.Success -> {
                        val response = result.result
                        // A successful response with an empty data list leaves the cleared list
                        // showing and the empty view hidden.
                        if (response.status == "success") {

                            if (response.data.isNotEmpty()) {
                                // Zero counts in every scope show the empty view.
                                if (response.data.all { it.count == 0 }) {
                                    searchAdapter?.addItems(emptyList())
                                    searchAdapter?.notifyDataSetChanged()
                                    requireView().findViewById<TextView>(R.id.tvEmptyView).visibility =
                                        View.VISIBLE
                                } else {
                                    // With two or more scopes, data[0] supplies the shown items
                                    // and the company count, and data[1] supplies the owners
                                    // count, whatever their scope fields say. For example, counts
                                    // 12 and 3 give companyCount 12 and ownersCount 3. With a
                                    // single scope, its scope string picks which counter is set.
                                    if (response.data.size > 1) {
                                        searchAdapter?.addItems(response.data[0].items)
                                        searchAdapter?.companyCount = response.data[0].count
                                        searchAdapter?.ownersCount = response.data[1].count
                                    } else {
                                        searchAdapter?.addItems(response.data[0].items)
                                        if (response.data[0].scope == "companies") {
                                            searchAdapter?.companyCount = response.data[0].count
                                        } else {
                                            searchAdapter?.ownersCount = response.data[0].count
                                        }
                                    }
                                    searchAdapter?.notifyDataSetChanged()

                                }
                            }
                        } else {
                            // A status other than "success" shows the retry layout and a snackbar
                            // with the server's error code and message.
                            requireView().findViewById<View>(R.id.lTryAgain).visibility =
                                View.VISIBLE
                            UiUtils.showSnackBar(
                                response.error.code,
                                response.error.message,
                                requireView().findViewById<RelativeLayout>(R.id.rlSearchContainer),
                                false,
                                activity
                            )
                        }
                    }

                    is Result.Error -> {
                        // A failed request shows the retry layout and a message built from the
                        // throwable.
                        requireView().findViewById<View>(R.id.lTryAgain).visibility = View.VISIBLE
                        UiUtils.handleThrowable(
                            result.throwable,
                            requireView().findViewById<RelativeLayout>(R.id.rlSearchContainer),
                            false
                        )
                    }
                }
            }
    }

    /**
     * Builds the adapter, layout manager and scroll listener only while searchAdapter is null;
     * later calls leave them untouched.
     */
    private fun createAdapter(q: String) {
        if (searchAdapter == null) {

            searchAdapter = SearchAdapter(object :
                SearchAdapter.BtnClickListener {
                override fun onBtnClick(position: View) {
                    // The tags "companies" and "persons" open the full list for that scope. Any
                    // other tag is split on '|': "x|y" reports the query and calls
                    // onDetailOpened("y|x"). A tag without '|' only hides the keyboard.
                    when (position.tag) {
                        "companies" -> openSearchListFragment(position.tag.toString())

                        "persons" -> {
                            openSearchListFragment(position.tag.toString())
                        }

                        else -> {
                            val tag = position.tag.toString().split("|")
                            if (tag.size > 1) {
                                // Logs the query as a "search_query" event, but only while an
                                // activity is attached.
                                activity?.let { act ->
                                    sendFirebaseReport(
                                        act,
                                        "search_query",
                                        -1L,
                                        q,
                                        this@SearchFragment.javaClass.simpleName
                                    )
                                }
                                listener?.onDetailOpened(tag[1] + "|" + tag[0])
                            }
                            HideKeyboard.hideKeyboard(activity)
                        }
                    }

                }
            }, false)

            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = searchAdapter
            val manager = LinearLayoutManager(activity)
            manager.stackFromEnd = false
            manager.orientation = LinearLayoutManager.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager

            // Attached only once, because this block runs only while the adapter is null; a second
            // call would stack scroll listeners.
            listenRecyclerView()
        }
    }

    /**
     * onScrolled records the last non-zero vertical direction, and each scroll-state change acts
     * on it. Take 20 items with 8 visible. Moving down with the first fully visible item at 12
     * gives 8 + 12 ≥ 20, so the keyboard hides. Moving up with the first at 5 leaves 20 − 13 = 7 ≥
     * 2 items below, so it shows.
     */
    private fun listenRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Starts false, so a state change before any vertical movement takes the
                // show-keyboard branch.
                var directionDown = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = manager.childCount
                    val totalItemCount = manager.itemCount
                    val firstVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition()

                    if (directionDown) {
                        if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount) && directionDown) {
                            hideKeyboard()
                        }
                    } else {
                        val diff = totalItemCount - (firstVisibleItemPosition + visibleItemCount)
                        if (diff >= 2) {
                            showKeyboard()
                        }
                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    super.onScrolled(recyclerView, dx, dy)

                    if (dy < 0) {
                        directionDown = false
                    } else if (dy > 0) {
                        directionDown = true
                    }
                }
            })
    }

    /**
     * Opens a list for the current text and the given scope in the same container, tagged with the
     * current time so each tag differs. Its detail callback reorders "x|y" to "y|x", just as
     * direct taps do.
     */
    private fun openSearchListFragment(scope: String) {
        val fragment =
            SearchListFragment.newInstance(etHomeSearch.text!!.toString(), scope)
        fragment.setDetailClickedListener(object : DetailToOpenList {
            override fun onDetailOpenedList(data: String) {
                val result = data.split("|")
                if (result.size > 1) {
                    listener?.onDetailOpened(result[1] + "|" + result[0])
                }

            }
        })
        startFragment(fragment, containerId, "${System.currentTimeMillis()}")
        HideKeyboard.hideKeyboard(activity)
    }

    /**
     * Must be called before taps can open details.
     */
    fun setDetailClickedListener(listener: DetailToOpen) {
        this.listener = listener
    }

    companion object {
        /**
         * Stores the container id that onCreateView reads.
         */
        fun newInstance(container: Int): SearchFragment {
            val args = Bundle()
            args.putInt("CONTAINER_ID", container)
            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Disposing the text stream and any in-flight request keeps callbacks from touching the
     * destroyed view; after dispose, the composite accepts no new requests. Scout containers use
     * the shared helper to hide the keyboard, and all others, close-by included, use the local
     * hideKeyboard.
     */
    override fun onDestroy() {
        obsTextViewChanges?.dispose()
        compositeDisposable.dispose()

        if (containerId == R.id.rlScoutContainer || containerId == R.id.rlScoutContainerPeers) {
            HideKeyboard.hideKeyboard(activity)
        } else {
            hideKeyboard()
        }
        super.onDestroy()
    }

    /**
     * Repository injected in onCreateView; it serves every search request.
     */
    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
}
