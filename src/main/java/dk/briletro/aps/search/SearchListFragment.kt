/*
 * Shows a paged list of search results for a query and scope passed in as arguments, inside a
 * vertical RecyclerView. onCreateView reads the arguments and calls createAdapter. createAdapter
 * obtains MyViewModelSearch through SearchModelFactory, feeds its timelineList pages into
 * SearchPaginationAdapter and forwards its networkState to the adapter's footer row. A tapped
 * result is reported with sendFirebaseReport, then passed as "id|scope" to the DetailToOpenList
 * listener. The footer's retry button comes back through onRetryClick, which calls loadAfter on
 * the view model.
 */
package dk.briletro.aps.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.CompanyShort
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status
import javax.inject.Inject

class SearchListFragment : ParentFragment(), SearchInterface, ListItemClickListener {
    /**
     * Keys for the arguments Bundle; newInstance writes the same keys as string literals, so both
     * must change together.
     */
    private val QUERY_EXTRA = "QUERY_EXTRA"
    private val SCOPE_EXTRA = "SCOPE_EXTRA"
    private var viewModel: MyViewModelSearch? = null
    private var scope: String = ""

    private var listener: DetailToOpenList? = null
    private var recyclerView: RecyclerView? = null

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl

    /**
     * Called from the footer's retry button; any exception, including one from a view model not
     * yet created, is printed and dropped.
     */
    override fun onRetryClick(view: View, position: Int) {
        try {
            viewModel!!.loadAfter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(query: String, scope: String): SearchListFragment {
            val fragment = SearchListFragment()
            val args = Bundle()
            args.putString("QUERY_EXTRA", query)
            args.putString("SCOPE_EXTRA", scope)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected field is set before the
        // superclass's onCreate code runs.
        OwnrApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_list_search, container, false)
        // Both arguments are required, so a fragment not built through newInstance throws here.
        val query = arguments?.getString(QUERY_EXTRA)!!
        scope = arguments?.getString(SCOPE_EXTRA)!!
        recyclerView = rootView.findViewById(R.id.recyclerView)
        val tvScope = rootView.findViewById<TextView>(R.id.tvScope)
        tvScope.text = "'$query'"

        createAdapter(query, scope)

        return rootView
    }

    private fun createAdapter(query: String, scope: String) {
        val mLayoutManager = LinearLayoutManager(activity as Context)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = mLayoutManager
        // The provider returns the model already held for this fragment if one exists, so the
        // factory's query and scope only take effect the first time.
        viewModel = ViewModelProviders.of(
                this,
                SearchModelFactory(query, scope)
        )
                .get(MyViewModelSearch::class.java)

        val adapter = SearchPaginationAdapter(this,
                object : SearchItemClickListener {
                    override fun openFragment(itemId: String) {
                        activity?.run {
                            sendFirebaseReport(
                                    this,
                                    "search_query",
                                    id = -1,
                                    name = query,
                                    screenName = this@SearchListFragment.javaClass.simpleName
                            )
                        }
                        // Item id and scope are joined with a pipe, e.g. id "17" and scope "all"
                        // give "17|all"; with no listener set, nothing opens, though the report
                        // above is still sent.
                        listener?.onDetailOpenedList("${itemId}|$scope")
                    }
                })
        recyclerView?.adapter = adapter
        viewModel!!.timelineList.observe(viewLifecycleOwner, Observer<PagedList<CompanyShort>> {
            adapter.submitList(it)
        })
        // Local flag captured by the observer below, so it starts false again whenever the view is
        // recreated.
        var isScrolled = false

        viewModel?.networkState!!.observe(viewLifecycleOwner, object : Observer<NetworkState> {
            override fun onChanged(state: NetworkState?) {

                // Scroll to the top once, on the first successful load
                if (state != null) {
                    if (!isScrolled && state.status == Status.SUCCESS) {
                        recyclerView?.scrollToPosition(0)
                        isScrolled = true
                    }
                    adapter.setNetworkState(state)
                }
            }

        })
    }

    fun setDetailClickedListener(listener: DetailToOpenList) {

        this.listener = listener
    }

}
