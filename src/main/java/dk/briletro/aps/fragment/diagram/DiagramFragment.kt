/*
 * Shows a diagram of nodes for the item passed in its arguments, fetching the node data over the
 * network and binding it to a RecyclerView. onCreateView reads the arguments, starts the loading
 * spinner and calls requestDiagramData, or shows a try-again layout when the device is offline.
 * requestDiagramData runs the request on the io scheduler and handles the reply on the main
 * thread. A successful reply either builds the DiagramAdapter for the top-level diagram or, for an
 * inner node, adds a NodeDiagramFragment to the back stack. The adapter's callbacks lead back into
 * this fragment to download more nodes, to animate into a clicked node and request its data, or to
 * open a person or company detail screen, while each failure path hides the list and offers a
 * retry that repeats the same call.
 */
package dk.briletro.aps.fragment.diagram

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import dk.briletro.aps.R
import dk.briletro.aps.adapter.diagram.DiagramAdapter
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.fragment.DetailParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.DownloadDiagramNodesService
import dk.briletro.aps.service.NewDownloadedListNodes
import dk.briletro.aps.service.OpenDetailFromDiagram
import dk.briletro.aps.service.OpenNewNodeDiagram
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.utils.UiUtils
import dk.briletro.aps.utils.isInternetConnected
import dk.briletro.aps.view.ScrollingLinearLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view fields and helpers used below (rvDiagram, token, requests, compositeDisposable,
 * showTryAgainLayout, animateDiagram, startFragment, shouldRestore) are not declared in this
 * class; it adds only the argument-driven setup and the handling of each reply.
 */
class DiagramFragment : ParentDiagramFragment() {
    /**
     * Bound in onCreateView; every error path makes it visible, and each retry hides it again
     * before calling requestDiagramData.
     */
    private lateinit var lTryAgain: ViewGroup
    /**
     * Overwritten from EXTRA_CONTAINER_ID in onCreateView; Bundle.getInt yields 0 when the key is
     * absent, and the field becomes null only when arguments are null, in which case opening a
     * detail screen or an inner node throws NullPointerException.
     */
    private var containerId: Int? = -1
    /**
     * Read from DETAIL_OPENED; its slug and id drive the first request and its title labels both
     * the header and the adapter, so a missing argument ends in a NullPointerException.
     */
    private var detailOpened: DetailOpened? = null

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    companion object {
        const val DETAIL_OPENED = "DETAIL_OPENED"
        const val EXTRA_CONTAINER_ID = "EXTRA_CONTAINER_ID"

        /**
         * Packs the item and the id of the container that later detail and inner-node fragments
         * are added to; onCreateView depends on both keys being present.
         */
        fun newInstance(
            item: DetailOpened, containerId: Int
        ): DiagramFragment {
            val args = Bundle()
            args.putParcelable(DETAIL_OPENED, item)
            args.putInt(EXTRA_CONTAINER_ID, containerId)
            val fragment =
                DiagramFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_diagram, container, false)
        detailOpened = arguments?.getParcelable(DETAIL_OPENED)
        containerId = arguments?.getInt(EXTRA_CONTAINER_ID)
        // The spinner starts rotating before any request is made, and only the empty-result path
        // ever clears its animation.
        val rotateAnim = initRotateAnim()
        view.findViewById<ImageView>(R.id.ivLoading).startAnimation(rotateAnim)
        rvDiagram = view.findViewById(R.id.rvDiagram)
        clDiagramParent = view.findViewById(R.id.clDiagramParent)
        lTryAgain = view.findViewById(R.id.lTryAgain)
        val llLoadingView = view.findViewById<Group>(R.id.llLoadingView)
        // The header shows the item's title, while the toolbar text is set on a view owned by the
        // host activity.
        view.findViewById<TextView>(R.id.tvCompName).text = detailOpened?.title
        // set the toolbar title
        activity?.findViewById<TextView>(R.id.tvTitleToolbar)?.text = getString(R.string.diagram)
        // Connectivity is checked only here; the offline retry below calls requestDiagramData
        // directly without checking again.
        if (activity!!.isInternetConnected()) {
            // isOpenInnerNode false selects the adapter-building branch, and membership and
            // titleDetail are read only by the inner-node branch, so empty values are passed here.
            requestDiagramData(
                detailOpened?.slug ?: throw java.lang.NullPointerException(),
                detailOpened?.id ?: throw java.lang.NullPointerException(),
                token,
                llLoadingView,
                isOpenInnerNode = false,
                membership = "",
                titleDetail = ""
            )
        } else {
            // Offline path: the loading group is hidden and the try-again layout shown; clicking
            // it hides that layout and repeats this same top-level request.
            llLoadingView.visibility = View.GONE
            showTryAgainLayout(
                Color.BLACK,
                lTryAgain,
                getString(R.string.no_internet_connection),
                object : TryAgainListener {
                    override fun clicked() {
                        lTryAgain.visibility = View.GONE
                        requestDiagramData(
                            detailOpened?.slug ?: throw java.lang.NullPointerException(),
                            detailOpened?.id ?: throw java.lang.NullPointerException(),
                            token,
                            llLoadingView,
                            isOpenInnerNode = false,
                            membership = "",
                            titleDetail = ""
                        )
                    }
                })
        }
        return view
    }

    /**
     * Fetches the diagram for slug and id and handles the reply in one of three ways. A successful
     * top-level reply builds the adapter. A successful reply with isOpenInnerNode true opens a
     * NodeDiagramFragment in containerId. A non-success status or a failed request hides the list
     * and shows a retry that calls this method again with identical arguments. llLoadingView may
     * be null, as it is for inner nodes, and lChartLayout is touched only on the inner-node
     * branch.
     */
    @Suppress("DEPRECATION")
    fun requestDiagramData(
        slug: String,
        id: Long,
        token: String,
        llLoadingView: Group?,
        isOpenInnerNode: Boolean,
        membership: String,
        titleDetail: String,
        lChartLayout: ViewGroup? = null
    ) {
        // Shown again on every call, including retries; it is hidden when nodes arrive or on
        // failure, but left showing when the node list is empty.
        llLoadingView?.visibility = View.VISIBLE
        // The subscriber runs on the main thread, so every view change below happens on the UI
        // thread; retrofitResponseToResult wraps the reply as Result.Success or Result.Error for
        // the when below.
        val get = requests.requestDiagramData(
            token, slug, id
        ).retrofitResponseToResult().subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ response ->
            rvDiagram?.visibility = View.VISIBLE
            // rvDiagram was just made visible for every reply, and both failure branches hide it
            // again.
            when (response) {
                is Result.Success -> {
                    // A Result.Success can still carry a status other than "success"; that case is
                    // handled as an error using result.error.message.
                    if (response.result.status == "success") {
                        // Logs a screen_view_diagram event with the diagram's id, its title and
                        // this class's simple name before the nodes are examined.
                        activity?.sendFirebaseReport(
                            "screen_view_diagram",
                            response.result.data.id,
                            response.result.data.title,
                            javaClass.simpleName
                        )
                        val nodes = response.result.data.nodes
                        if (nodes.isNotEmpty()) {
                            llLoadingView?.visibility = View.GONE
                            // false means the first, full diagram: a new layout manager and a new
                            // adapter replace whatever the RecyclerView held.
                            if (!isOpenInnerNode) {
                                rvDiagram?.layoutManager =
                                    ScrollingLinearLayoutManager(
                                        activity, RecyclerView.VERTICAL, false, 500
                                    )
                                // The list is changed in place, so [A, B, C] becomes [A, A, B, C]
                                // and the adapter receives the first node at both position 0 and
                                // position 1.
                                if (nodes.isNotEmpty()) nodes.add(0, nodes[0]) // duplicate the first node at the start
                                val size30 =
                                    activity?.resources?.getDimension(R.dimen.size_30)
                                        ?: throw NullPointerException()
                                val sizeDiagramVerticalDivider =
                                    activity?.resources?.getDimension(R.dimen.diagram_vertical_divider_margin)
                                        ?: throw NullPointerException()
                                // Horizontal shift handed, negated, to animateDiagram: size_30
                                // plus two divider margins, truncated to Int; for example, 90px
                                // and 24px give 90 + 48 = 138.
                                val diagramVerticalDividerwidth = (size30 + (sizeDiagramVerticalDivider
                                        * 2)).toInt()

                                rvDiagram?.adapter =
                                    DiagramAdapter(
                                        nodes,
                                        object :
                                            DownloadDiagramNodesService {
                                            // Forwards the node's id and slug, together with the
                                            // NewDownloadedListNodes supplied by the adapter, to
                                            // requestDiagramNode using this fragment's token.
                                            override fun downloadSpecificNode(
                                                id: Long,
                                                slug: String,
                                                listDiagramModifiableNodes: NewDownloadedListNodes
                                            ) {
                                                requestDiagramNode(
                                                    token, slug, id, listDiagramModifiableNodes
                                                )
                                            }
                                        }, detailOpened?.title ?: throw NullPointerException(),
                                        object : OpenNewNodeDiagram {
                                            override fun newNode(
                                                clickedNodeTopMargin: Int,
                                                nodeId: Long,
                                                listOfViews: Map<String, View>,
                                                membership: String,
                                                title: String,
                                                slugClickedNode: String
                                            ) {
                                                scrollability(true)
                                                // offset of the clicked node below the app bar, moved by half a box height
                                                val result =
                                                    (-(clickedNodeTopMargin - (activity?.findViewById<AppBarLayout>(
                                                        R.id.appbar
                                                    )?.measuredHeight
                                                        ?: throw NullPointerException()))) + size30 / 2
                                                // With a top margin of 600, an app bar 168 high and
                                                // size_30 of 90, result is -(600 - 168) + 45 = -387.
                                                // The callback passed in is the only route by which
                                                // the clicked node's data gets requested.
                                                animateDiagram(
                                                    result.toInt(),
                                                    -diagramVerticalDividerwidth,
                                                    nodeId,
                                                    listOfViews,
                                                    membership,
                                                    title,
                                                    object : ParentDiagramFragment.RequestDiagramDataService {
                                                        override fun requestDiagramData(
                                                            id: Long,
                                                            token: String,
                                                            llLoadingView: Group?,
                                                            isOpenInnerNode: Boolean,
                                                            membership: String,
                                                            titleDetail: String,
                                                            lChartLayout: ViewGroup?
                                                        ) {
                                                            // The token and llLoadingView handed to this
                                                            // callback are ignored: the fragment's own token is
                                                            // used, the loading group is null, the slug comes
                                                            // from the clicked node, and isOpenInnerNode is
                                                            // forced to true so that the reply opens a
                                                            // NodeDiagramFragment.
                                                            this@DiagramFragment.requestDiagramData(
                                                                slugClickedNode,
                                                                id,
                                                                this@DiagramFragment.token,
                                                                isOpenInnerNode = true,
                                                                membership = membership,
                                                                titleDetail = titleDetail,
                                                                llLoadingView = null,
                                                                lChartLayout = lChartLayout
                                                            )
                                                        }
                                                    })
                                            }

                                        }, object : OpenDetailFromDiagram {
                                            // Only the exact type "persons" opens a
                                            // PersonDetailFragment; any other value opens a
                                            // CompanyDetailFragment.
                                            override fun openDetail(type: String, id: Long) {
                                                val fragment: DetailParentFragment =
                                                    if (type == "persons") {
                                                        PersonDetailFragment()
                                                    } else {
                                                        CompanyDetailFragment()
                                                    }
                                                val bundle = Bundle()
                                                // A null containerId throws here and again below,
                                                // before startFragment runs, so no detail screen is
                                                // opened without a container.
                                                bundle.putLong("CHOOSEN_ID", id)
                                                bundle.putInt(
                                                    "CONTAINER_ID",
                                                    containerId ?: throw NullPointerException()
                                                )
                                                // A millisecond timestamp gives the opened
                                                // detail its own tag and back-stack entry.
                                                startFragment(
                                                    fragment, containerId
                                                        ?: throw NullPointerException(),
                                                    System.currentTimeMillis().toString(),
                                                    bundle
                                                )
                                            }

                                        }
                                    )
                            } else {
                                // The last child of lChartLayout is removed first, and the
                                // NodeDiagramFragment is then added, not replaced, over the
                                // current content with fade animations for enter, exit and both
                                // pop directions; when lChartLayout is null the removal is
                                // skipped.
                                try {
                                    /* if the node is inside of the diagram */
                                    lChartLayout?.removeViewAt(lChartLayout.childCount - 1)
                                    val TAG =
                                        System.currentTimeMillis().toString()
                                    // Receives the full response data, plus the membership and
                                    // titleDetail that came through the clicked node's callback.
                                    val nodeDiagramFragment =
                                        NodeDiagramFragment.newInstance(
                                            response.result.data,
                                            containerId ?: throw NullPointerException(),
                                            membership,
                                            titleDetail,
                                            2
                                        )
                                    // The timestamp tag also names the back-stack entry, so
                                    // pressing back pops just this added node fragment.
                                    activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
                                        android.R.animator.fade_in,
                                        android.R.animator.fade_out,
                                        android.R.animator.fade_in,
                                        android.R.animator.fade_out
                                    )?.add(
                                        containerId ?: throw NullPointerException(),
                                        nodeDiagramFragment, TAG
                                    )
                                        ?.addToBackStack(TAG)?.commit()
                                    // shouldRestore records whether the inner fragment was opened;
                                    // any exception from the removal, the null checks or the
                                    // transaction sets it to false and is otherwise swallowed.
                                    shouldRestore = true
                                } catch (e: Exception) {
                                    shouldRestore = false
                                }
                            }
                        } else {
                            /* there are no child nodes */
                            requireView().findViewById<TextView>(R.id.tvResultMess).text =
                                getString(R.string.no_child_companies)
                            // llLoadingView is not hidden on this path, unlike every other
                            // outcome; only the message text and the spinner animation change.
                            requireView().findViewById<ImageView>(R.id.ivLoading).clearAnimation()
                        }
                    } else {
                        // The server's message is shown both as a snackbar on rvDiagram and in the
                        // try-again layout, and the retry repeats this call with the same slug,
                        // id, flags, token and lChartLayout.
                        UiUtils.showSnackBar(
                            response.result.error.message, rvDiagram
                                ?: throw NullPointerException(), error = false
                        )
                        rvDiagram?.visibility = View.GONE
                        llLoadingView?.visibility = View.GONE
                        showTryAgainLayout(
                            Color.BLACK,
                            lTryAgain, response.result.error.message, object : TryAgainListener {
                                override fun clicked() {
                                    lTryAgain.visibility = View.GONE
                                    requestDiagramData(
                                        slug,
                                        id,
                                        token,
                                        llLoadingView,
                                        isOpenInnerNode,
                                        membership,
                                        titleDetail,
                                        lChartLayout
                                    )
                                }
                            })
                    }
                }
                is Result.Error -> {
                    // UiUtils.handleThrowable reports the throwable against rvDiagram, and the
                    // try-again layout shows the throwable's message, which Kotlin types as
                    // nullable.
                    rvDiagram?.visibility = View.GONE
                    llLoadingView?.visibility = View.GONE
                    UiUtils.handleThrowable(
                        response.throwable, rvDiagram
                            ?: throw NullPointerException(), error = false
                    )
                    showTryAgainLayout(
                        Color.BLACK,
                        lTryAgain, response.throwable.message, object : TryAgainListener {
                            override fun clicked() {
                                lTryAgain.visibility = View.GONE
                                requestDiagramData(
                                    slug,
                                    id,
                                    token,
                                    llLoadingView,
                                    isOpenInnerNode,
                                    membership,
                                    titleDetail,
                                    lChartLayout
                                )
                            }
                        })
                }
            }
        })
        // Adding the subscription to compositeDisposable ties its lifetime to whenever that
        // container is cleared or disposed.
        compositeDisposable.add(get)
    }
}
