/*
 * Shows one level of a node diagram in a RecyclerView, with a row of pager dots that has one dot
 * per level opened so far. Each deeper level is a separate NodeDiagramFragment. It is added to the
 * back stack under a millisecond timestamp, which serves as both its fragment tag and its entry
 * name, and it receives a dot count one higher than the level before. Adapter callbacks drive
 * navigation: tapping a node animates the diagram and then calls requestDiagramData, which fetches
 * the next level and adds its fragment. The back control and the dots pop back-stack entries by
 * that name, first scrolling the list to the top when it is offset. Arguments must come from
 * newInstance, because onCreateView reads all of them and fails when a required one is absent.
 */
package dk.briletro.aps.fragment.diagram

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import dk.briletro.aps.R
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.adapter.diagram.NodeDiagramAdapter
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.model.DataDiagramResponse
import dk.briletro.aps.model.DiagramNode
import dk.briletro.aps.model.DiagramResponse
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.DownloadDiagramNodesService
import dk.briletro.aps.service.MenuDetailType
import dk.briletro.aps.service.NewDownloadedListNodes
import dk.briletro.aps.service.OpenDetailFromDiagram
import dk.briletro.aps.service.OpenNewNodeDiagram
import dk.briletro.aps.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NodeDiagramFragment: ParentDiagramFragment(), MenuDetailType {
    companion object {
        const val EXTRA_CONTAINER_ID = "EXTRA_CONTAINER_ID"
        const val EXTRA_DIAGRAM_CONTENT = "EXTRA_DIAGRAM_CONTENT"
        const val EXTRA_MEMBERSHIP = "EXTRA_MEMBERSHIP"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_PAGER_SIZE = "EXTRA_PAGER_SIZE"

        /**
         * Packs every argument that onCreateView reads; pagerSize is the number of dots, which
         * equals the depth of this level.
         */
        fun newInstance(diagramContent: DataDiagramResponse, containerId: Int, membership: String, title: String, pagerSize: Int): NodeDiagramFragment {
            val bundle = Bundle().apply {
                putSerializable(EXTRA_DIAGRAM_CONTENT, diagramContent)
                putInt(EXTRA_CONTAINER_ID, containerId)
                putString(EXTRA_MEMBERSHIP, membership)
                putString(EXTRA_TITLE, title)
                putInt(EXTRA_PAGER_SIZE, pagerSize)
            }
            return NodeDiagramFragment().apply { arguments = bundle }
        }
    }

    private var containerId: Int? = null
    private var diagramContent: DataDiagramResponse? = null
    /**
     * Bundle.getInt gives 0 for a missing key, so this field is null only when the fragment has no
     * arguments at all.
     */
    private var pagerSize: Int? = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentLayout = inflater.inflate(R.layout.fragment_node_diagram, container, false)

        diagramContent = arguments?.getSerializable(EXTRA_DIAGRAM_CONTENT) as DataDiagramResponse?
        containerId = arguments?.getInt(EXTRA_CONTAINER_ID)
        val membership = arguments?.getString(EXTRA_MEMBERSHIP)
        val title = arguments?.getString(EXTRA_TITLE)
        pagerSize = arguments?.getInt(EXTRA_PAGER_SIZE)

        rvDiagram = fragmentLayout.findViewById(R.id.rvNodeDiagram)
        clDiagramParent = fragmentLayout.findViewById(R.id.clNodeDiagramParent)

        val nodes = mutableListOf<DiagramNode>()
        // The adapter starts with a single node, built from the downloaded content plus the title
        // and membership strings.
        nodes.add(0, DiagramNode(diagramContent?.id!!, diagramContent?.slug!!, title!!, membership!!, diagramContent?.total_nodes!!, diagramContent?.nodes!!))
        val circleSize = activity?.resources?.getDimension(R.dimen.size_30)!!
        val circleMargin = activity?.resources?.getDimension(R.dimen.diagram_vertical_divider_margin)!!
        // One vertical step of the diagram is a circle plus its margin on both sides, so a 30 px
        // circle with 8 px margins gives 46.
        val divider = (circleSize + (circleMargin*2)).toInt()

        // Node downloads requested through the adapter are ignored here.
        val nodeDiagramDownloader = object: DownloadDiagramNodesService {
            override fun downloadSpecificNode(id: Long, slug: String, listNodes: NewDownloadedListNodes) {

            }
        }

        val newNodeDiagram = object: OpenNewNodeDiagram {
            override fun newNode(translationPosition: Int, nodeID: Long, viewList:  Map<String, View>, membership: String, title: String, slug: String) {

                scrollability(true)

                val appBarLayout = (activity as MainActivity).findViewById<AppBarLayout>(R.id.appbar)
                val appBarHeight = appBarLayout?.measuredHeight
                // Shifts the tapped node up so it sits under the app bar, then moves it down by
                // half a circle; with translationPosition 500, app bar 150 and circle 30 this is
                // -(500-150)+15 = -335.
                val marginTop = 0 - (translationPosition - appBarHeight!!) + (circleSize/2)

                // The callback ignores the token and loading group it receives and forwards to
                // this fragment's requestDiagramData, using the tapped node's slug, the fragment's
                // own token and no loader.
                animateDiagram(marginTop.toInt(), 0 - divider, nodeID, viewList, membership, title, object: RequestDiagramDataService {
                    override fun requestDiagramData(nodeID: Long, token: String, loading: Group?, startLoaderForInnerNode: Boolean, membership: String, title: String, llPagerHandling: ViewGroup?) {
                        this@NodeDiagramFragment.requestDiagramData(slug, nodeID, this@NodeDiagramFragment.token, null, membership, title, llPagerHandling)
                    }
                })
            }
        }

        // The adapter's back action reuses the same scroll-then-pop path as the back control.
        val downloadPostService = { backDiagram() }

        val openDetailService = object: OpenDetailFromDiagram {
            override fun openDetail(type: String, detailId: Long) {
                // Only the exact type "persons" opens a person; any other value opens a company.
                val detailFragment = if(type == "persons") {
                    PersonDetailFragment()
                } else {
                    CompanyDetailFragment()
                }
                // A millisecond timestamp gives the opened detail its own tag and back-stack entry.
                val tag = System.currentTimeMillis().toString()
                val bundle = Bundle().apply {
                    putLong("CHOOSEN_ID", detailId)
                    putInt("CONTAINER_ID", containerId!!)
                }
                startFragment(detailFragment, containerId!!, tag, bundle)
            }
        }

        val diagramAdapter = NodeDiagramAdapter(nodes, nodeDiagramDownloader, newNodeDiagram, downloadPostService, openDetailService)
        rvDiagram?.layoutManager = LinearLayoutManager(activity)
        rvDiagram?.adapter = diagramAdapter

        val margin = activity?.resources?.getDimension(R.dimen.size_16)?.toInt()
        val llPagerHandling = fragmentLayout.findViewById<LinearLayout>(R.id.llPagerHandling)

        fragmentLayout.findViewById<View>(R.id.tvBackDiagram).setOnClickListener { backDiagram() }

        // Builds one dot for each level; the range is empty when pagerSize is 0, so no dots
        // appear.
        for (i in 1..pagerSize!!) {

            val textView = TextView(activity)
            val layoutParams = LinearLayout.LayoutParams(margin!!, margin).apply {
                marginStart = margin
            }
            textView.layoutParams = layoutParams
            textView.background = ContextCompat.getDrawable(activity!!, R.drawable.circle_blue_empty_bold)

            llPagerHandling.addView(textView)

            // With a single level there is no earlier level to pop to, so its dot gets no click
            // handler.
            if(pagerSize!! > 1) {
                textView.setOnClickListener {
                    // The last dot is the level already on screen, so tapping it does nothing.
                    if (i != pagerSize) {
                        val difference = rvDiagram?.computeVerticalScrollOffset()
                        if (difference!! > 0) {
                            rvDiagram?.smoothScrollToPosition(0)
                            // The pop waits for the smooth scroll to reach the idle state, so the
                            // back-stack change does not cut into the scroll.
                            rvDiagram?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                    super.onScrollStateChanged(recyclerView, newState)
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        popToLevel(i)
                                    }
                                }
                            })
                        } else {
                            popToLevel(i)
                        }
                    }
                }
            }
        }
        val hsvPager = fragmentLayout.findViewById<HorizontalScrollView>(R.id.hsvPager)
        // The 100 ms delay lets the dot row finish layout, so fullScroll can bring the rightmost
        // dot, the current level, into view.
        hsvPager.postDelayed(object: Runnable {
            override fun run() {
                fragmentLayout.findViewById<HorizontalScrollView>(R.id.hsvPager).fullScroll(View.FOCUS_RIGHT)
            }
        }, 100)
        return fragmentLayout
    }

    /**
     * Pops this fragment's own back-stack entry, matched by tag and including the entry itself. If
     * the list is scrolled, scrolling is enabled and the pop waits until the scroll back to the
     * top has settled, after which scrolling is disabled again.
     */
    private fun backDiagram() {
        val difference = rvDiagram?.computeVerticalScrollOffset()
        if(difference!! > 0) {
            scrollability(true)
            rvDiagram?.smoothScrollToPosition(0)
            rvDiagram?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                        activity?.supportFragmentManager?.popBackStackImmediate(this@NodeDiagramFragment.tag.toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        scrollability(false)
                    }
                }
            })
        } else {
            activity?.supportFragmentManager?.popBackStackImmediate(this@NodeDiagramFragment.tag.toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Finds the newest back-stack entry named with this fragment's tag, treats it as level
     * pagerSize, and pops inclusively from the entry just above the chosen level. For pagerSize 4
     * and level 2 the target is ownIndex-1, the level-3 entry, so levels 3 and 4 go and level 2 is
     * shown. If the entry is missing, nothing happens.
     */
    private fun popToLevel(level: Int) {
        val fragmentManager = activity?.supportFragmentManager ?: return
        val ownIndex = (0 until fragmentManager.backStackEntryCount).lastOrNull { fragmentManager.getBackStackEntryAt(it).name == tag.toString() } ?: return
        val targetIndex = ownIndex - (pagerSize!! - level - 1)
        fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(targetIndex).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Fetches the diagram for a node on the io scheduler and handles the result on the main
     * thread. On success it stacks a new level whose dot count is one higher; a failed status
     * shows a snackbar, and an error result is passed to UiUtils.
     */
    internal fun requestDiagramData(companySlug: String, companyId: Long, token: String, loading: Group?, membership: String, title: String, llPagerHandling: ViewGroup? = null) {
        val disposable = requests.requestDiagramData(token, companySlug, companyId)
            .retrofitResponseToResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response: Result<DiagramResponse> ->
                loading?.visibility = View.GONE
                rvDiagram?.visibility = View.VISIBLE
                when (response) {
                    is Result.Success -> {
                        if (response.result.status == "success") {
                            // This local shadows the field and holds the dot count for the new
                            // level.
                            val pagerSize = pagerSize!! + 1
                            try {
                                // Drops the last dot from the row passed in; when no row is given,
                                // this step is skipped.
                                llPagerHandling?.removeViewAt(llPagerHandling.childCount - 1)
                                val fragmentTag = System.currentTimeMillis().toString()
                                val newFragmentWithDiagram = NodeDiagramFragment.newInstance(response.result.data, containerId!!, membership, title, pagerSize)
                                // add rather than replace keeps the previous level underneath, and
                                // using the same string as tag and back-stack name lets
                                // backDiagram and popToLevel find the entry.
                                activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out)?.add(containerId!!, newFragmentWithDiagram, fragmentTag)?.addToBackStack(fragmentTag)?.commit()
                                shouldRestore = true
                            } catch (e: Exception) {
                                // Any exception while removing the dot or committing the
                                // transaction clears shouldRestore instead of propagating.
                                shouldRestore = false
                            }
                        } else {

                            val message = response.result.error.message
                            // A status other than "success" shows the server's error message on
                            // the list.
                            UiUtils.showSnackBar(0, message, rvDiagram!!)
                        }
                    }
                    is Result.Error -> UiUtils.handleThrowable(response.throwable, rvDiagram!!)
                }
            }
        // Kept in the inherited compositeDisposable so the subscription can be disposed together
        // with the fragment's others.
        compositeDisposable.add(disposable);
    }
}
