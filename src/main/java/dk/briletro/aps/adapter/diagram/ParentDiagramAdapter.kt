/*
 * Renders a list of diagram nodes as RecyclerView rows, each showing a node's title, ownership and
 * CVR followed by views for its child nodes. A row's child views are built on a background thread
 * and attached on the main thread. When the list looks cut off at three children, a "show more"
 * row downloads the full list through DownloadDiagramNodesService and appends the rest. Tapping a
 * child that has children passes its screen y position and a set of its views to
 * OpenNewNodeDiagram, and tapping the first row's show-child area runs the back callback.
 */
package dk.briletro.aps.adapter.diagram

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.functionextensions.manageBlinkEffect
import dk.briletro.aps.model.DiagramNode
import dk.briletro.aps.service.DownloadDiagramNodesService
import dk.briletro.aps.service.NewDownloadedListNodes
import dk.briletro.aps.service.OpenDetailFromDiagram
import dk.briletro.aps.service.OpenNewNodeDiagram

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Every holder this adapter creates shares the same three service objects, which the row click
 * handlers call.
 */
open class ParentDiagramAdapter(private val nodes: List<DiagramNode>, private val diagramNode: DownloadDiagramNodesService, private val newNodeDiagram: OpenNewNodeDiagram, private val callbackBackDiagram: () -> Unit, private val openDetail: OpenDetailFromDiagram): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type gets the same holder class, so the viewType argument is ignored.
        return ItemViewHolder.create(parent, diagramNode, newNodeDiagram, openDetail)
    }

    override fun getItemCount(): Int {
        return nodes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast in the next line holds because onCreateViewHolder only ever returns
        // ItemViewHolder.
        val newDiagramNode: DiagramNode = nodes[position]
        (holder as ItemViewHolder).bind(newDiagramNode, position, callbackBackDiagram)
    }

    private class ItemViewHolder(itemView: View,  private val diagramNode: DownloadDiagramNodesService, private val newNodeDiagram: OpenNewNodeDiagram, private val openDetail: OpenDetailFromDiagram): RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the subscription from this holder's most recent bind, so a rebind of a recycled
         * holder can cancel work that would otherwise attach the previous node's children.
         */
        private var bindDisposable: Disposable? = null

        internal fun bind(content: DiagramNode, position: Int, callbackBackDiagram: () -> Unit) {

            // Only row 0 gets the back action. The else branch clears the listener because holders
            // are recycled, so a holder first bound at row 0 would otherwise keep the back action
            // on another row.
            if (position == 0) {
                itemView.findViewById<View>(R.id.llShowChild).setOnClickListener { callbackBackDiagram() }
            } else {
                itemView.findViewById<View>(R.id.llShowChild).setOnClickListener(null)
            }

            itemView.findViewById<TextView>(R.id.tvNodeName).apply {
                text = content.title
                this.setOnClickListener {
                    this.manageBlinkEffect()
                    openDetail.openDetail(content.slug, content.id)
                }
            }

            // The ownership label comes from a string resource, and the membership value is
            // appended after a colon.
            itemView.findViewById<TextView>(R.id.tvOwnerShip).text = "${itemView.context.getString(R.string.ownership)}: ${content.membership}"

            itemView.findViewById<TextView>(R.id.tvCVR).apply {
                text = "CVR: ${content.id}"
                this.setOnClickListener {
                    this.manageBlinkEffect()
                    openDetail.openDetail(content.slug, content.id)
                }
            }

            val llItemContent = itemView.findViewById<ViewGroup>(R.id.llItemContent)
            val nodesContent = content.nodes
            // Clears child views left over from an earlier bind of this recycled holder before new
            // ones are added.
            llItemContent.removeAllViews()

            val llLeftArrows = itemView.findViewById<ViewGroup>(R.id.llLeftArrows)

            bindDisposable?.dispose()
            // Declared before assignment so the subscriber lambda can capture it and dispose its
            // own subscription once it has run.
            var disposableAdd: Disposable? = null

            // Inner node views are built off the main thread, then attached on it
            disposableAdd = Observable.fromCallable {
                val nodesView = mutableListOf<View>()
                for ((position, value) in nodesContent.withIndex()) {
                    // The last position is total_nodes - 1, not the size of the delivered list.
                    // For example, with 3 delivered children and total_nodes 5 it is 4, so no
                    // index from 0 to 2 matches and every divider stays visible above the
                    // show-more row.
                    val innerNodeView = addInnerNode(value, llLeftArrows, position, (content.total_nodes - 1), newNodeDiagram)
                    nodesView.add(innerNodeView)
                }
                return@fromCallable nodesView
            }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it != null) {
                        for (view in it)
                            llItemContent.addView(view)
                    }

                    // Exactly three delivered children together with a larger total is treated as
                    // a truncated list. For example, 3 children with total_nodes 7 gets a "+ 4
                    // more" row.
                    if(content.nodes.size == 3 && content.total_nodes > 3) {
                        llItemContent.addView(addShowMore(diagramNode, content, llItemContent, nodesContent, newNodeDiagram, llLeftArrows))
                    }
                    disposableAdd?.dispose()
                }
            bindDisposable = disposableAdd
        }

        /**
         * Builds the "show more" row. Its click fetches the node's full child list, then appends
         * only the children after the first three.
         */
        fun addShowMore(diagramNode: DownloadDiagramNodesService, content: DiagramNode, llItemContent: ViewGroup, nodesContent: MutableList<DiagramNode>, newNodeDiagram: OpenNewNodeDiagram, llLeftArrows: ViewGroup): View {
            val inflater = itemView.context.getSystemService("layout_inflater") as LayoutInflater
            val vShowMore = inflater.inflate(R.layout.item_diagram_show_more, null)
            vShowMore.let {
                val tvShowMore = it.findViewById<TextView>(R.id.tvShowMore)
                val totalNodesNotShown = (content.total_nodes - 3)
                tvShowMore.text = "+ $totalNodesNotShown ${itemView.context.getString(R.string.more)}"
                tvShowMore.setOnClickListener {
                    // Disabled while the download runs, so repeated taps do not start parallel
                    // requests. Only the error branch enables it again.
                    tvShowMore.isClickable = false
                    // The lookup is by id inside llItemContent, where bind has already added this
                    // show-more view.
                    val flShowMoreContainer = llItemContent.findViewById<FrameLayout>(R.id.flNodeShowMore)

                    val tvShowMoreTv = flShowMoreContainer.findViewById<TextView>(R.id.tvShowMore)
                    tvShowMoreTv.text = itemView.context.getString(R.string.loading)

                    diagramNode.downloadSpecificNode(content.id, content.slug, object : NewDownloadedListNodes{
                        override fun newNodes(error: String?, list: List<DiagramNode>?) {
                            if (error == null) {
                                // Checked before the view is removed. If the holder was rebound
                                // meanwhile, removeAllViews has already detached this view, so the
                                // new children must not be appended to a row that now shows
                                // another node.
                                val rowStillShown = vShowMore.parent === llItemContent
                                llItemContent.removeView(flShowMoreContainer)
                                // The shared child list is replaced even when the row is no longer
                                // shown.
                                nodesContent.clear()
                                nodesContent.addAll(list!!)
                                if (!rowStillShown) return

                                val nodesView = mutableListOf<View>()
                                var position = 0
                                for (value in nodesContent) {
                                    // Indices 0 to 2 are already on screen. For a list of 7, views
                                    // are built for indices 3 to 6, and the divider is hidden on
                                    // index 6 because that equals size - 1.
                                    if (position > 2) {
                                        val innerNodeView = addInnerNode(value, llLeftArrows, position, (nodesContent.size - 1), newNodeDiagram)
                                        nodesView.add(innerNodeView)
                                    }
                                    position += 1
                                }

                                for (view in nodesView)
                                    llItemContent.addView(view)


                            } else {
                                // The error text is followed by a retry hint, and re-enabling the
                                // click lets the user tap again to retry the download.
                                val errorMessage = "$error \n\n ${itemView.context.getString(R.string.tap_try_again)}"
                                val tvShowMoreTv = flShowMoreContainer.findViewById<TextView>(R.id.tvShowMore)
                                tvShowMoreTv.text = errorMessage
                                tvShowMore.isClickable = true
                            }
                        }
                    })
                }
            }
            return vShowMore
        }

        /**
         * Builds one child node view. It runs on a background thread when called from bind, and on
         * the callback's thread when called from show-more.
         */
        fun addInnerNode(value: DiagramNode, llLeftArrows: ViewGroup, position: Int, nodesContentLastPosition: Int, newNodeDiagram: OpenNewNodeDiagram?): View {
            val inflater = itemView.context.getSystemService("layout_inflater") as LayoutInflater
            val view = inflater.inflate(R.layout.inner_node_diagram, null)

            // Fill TextView ---------------------------------------------------------------------------------------------------------------------------
            view.findViewById<TextView>(R.id.tvNodeName).apply {
                text = value.title
                this.setOnClickListener {
                    openDetail.openDetail(value.slug, value.id)
                    this.manageBlinkEffect()
                }
            }
            view.findViewById<TextView>(R.id.tvOwnerShip).text = "${itemView.context.getString(R.string.ownership)}: ${value.membership}"

            view.findViewById<TextView>(R.id.tvCVR).apply {
                text = "CVR: ${value.id}"

                this.setOnClickListener {
                    this.manageBlinkEffect()
                    openDetail.openDetail(value.slug, value.id)
                }
            }
            //------------------------------------------------------------------------------------------------------------------------------------------

            val vMatchParentDivider = view.findViewById<View>(R.id.vMatchParentDivider)
            // The divider is hidden only on the child whose position equals the given last
            // position.
            if (position == nodesContentLastPosition) {
                // The tag holds the divider's resting visibility, because the click handler below
                // forces the divider visible.
                vMatchParentDivider.tag = View.GONE
                vMatchParentDivider.visibility = View.GONE
            }  else {
                vMatchParentDivider.tag = View.VISIBLE
                vMatchParentDivider.visibility = View.VISIBLE
            }

            // Only nodes reporting at least one child get the child pointer and an active
            // show-child control.
            if (value.total_nodes > 0) {
                // Child pointer item view -------------------------------------------------------------------------------------------------------
                val childPointerItem = inflater.inflate(R.layout.node_child_pointer, null)
                //--------------------------------------------------------------------------------------------------------------------------------

                val llNodeContent = view.findViewById<LinearLayout>(R.id.llNodeContent)

                val llShowChild = view.findViewById<ViewGroup>(R.id.llShowChild).apply {
                    this.visibility = View.VISIBLE
                    this.setOnClickListener {

                        // Takes the child view's position on screen, but only its y coordinate is
                        // passed on.
                        val coordinatesOfViewInWindow = IntArray(2)
                        view.getLocationOnScreen(coordinatesOfViewInWindow)
                        val point = Point(coordinatesOfViewInWindow[0], coordinatesOfViewInWindow[1])

                        vMatchParentDivider.visibility = View.VISIBLE

                        val flLoaderContainer = view.findViewById<ViewGroup>(R.id.llLoaderContainer)
                        // Inflated with attachToRoot false and then added explicitly, so the same
                        // container can receive another loader on a later tap.
                        val loader = inflater.inflate(R.layout.loader_inner_node, flLoaderContainer, false)
                        flLoaderContainer.addView(loader)

                        val llLoaderInnerNode = loader.findViewById<View>(R.id.llLoaderInnerNode)
                        // The loader starts fully transparent, and nothing in this method changes
                        // its alpha.
                        llLoaderInnerNode.alpha = 0F

                        val nodeLoader = loader.findViewById<ImageView>(R.id.ivNodeLoader)

                        val anim = initRotateAnim()
                        nodeLoader.startAnimation(anim)

                        // These views reach newNode under fixed string keys, so the key names must
                        // match what the OpenNewNodeDiagram implementation reads.
                        val mapViews = mutableMapOf<String, View>()
                        mapViews["llLoaderContainer"] = flLoaderContainer
                        mapViews["llLeftArrows"] = llLeftArrows
                        mapViews["vMatchParentDivider"] = vMatchParentDivider
                        mapViews["childPointer"] = childPointerItem
                        // Here it is the llShowChild view, so the arrow is looked up inside the
                        // tapped control.
                        mapViews["tvTopBottomArrow"] = it.findViewById(R.id.tvTopBottomArrow)
                        // newNodeDiagram is nullable here, and with null the tap only shows the
                        // divider and the spinning loader.
                        newNodeDiagram?.newNode(point.y, value.id, mapViews, value.membership, value.title, value.slug)
                    }
                }

                val tvChildCount = childPointerItem.findViewById<TextView>(R.id.tvChildCount)
                // The count chooses the plural form. For example, 1 gives the resource's "one"
                // form and 4 gives "other" in English.
                tvChildCount.text = "${value.total_nodes} ${itemView.context.resources.getQuantityString(R.plurals.number_of_children, value.total_nodes)}"

                // Add the child pointer, since the node has children
                llNodeContent.addView(childPointerItem)

            } else {
                // Nodes without children hide the show-child control, which also undoes a VISIBLE
                // state left from an earlier use of the layout.
                view.findViewById<ViewGroup>(R.id.llShowChild).visibility = View.GONE
            }

            return view
        }

        /**
         * Creates a spin animation that turns one full circle around the view's center every 500
         * ms at constant speed, repeating until it is cleared.
         */
        private fun initRotateAnim(): RotateAnimation {
            val rotate = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            rotate.duration = 500
            rotate.interpolator = LinearInterpolator()
            rotate.repeatCount = Animation.INFINITE
            return rotate
        }

        companion object {
            /**
             * Inflated with attachToRoot false because the RecyclerView attaches item views
             * itself. The parent is passed so the layout params resolve against it.
             */
            internal fun create(parent: ViewGroup, diagramNode: DownloadDiagramNodesService, newNodeDiagram: OpenNewNodeDiagram, openDetail: OpenDetailFromDiagram): ItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_inner_node_diagram_4, parent, false)

                return ItemViewHolder(view, diagramNode, newNodeDiagram, openDetail)
            }
        }
    }
}
