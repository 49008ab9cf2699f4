/*
 * Shows an ownership diagram as a RecyclerView list: the first row is a title header, and each
 * later row shows one node with its child nodes beneath it. The adapter picks a header or item
 * holder by position. Item holders inflate the child views on a new thread and attach them on the
 * main thread. Rows with exactly three loaded children but a larger total get a show-more entry
 * that downloads the full child list through the download service. Name and CVR taps go to the
 * detail callback, and expand taps hand a map of views to the new-node callback.
 */
package dk.briletro.aps.adapter.diagram

import android.content.Context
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.Callable

/**
 * Element 0 of nodes only fills the header slot and is never bound as content, so the item count
 * includes the header. With four nodes, positions 1 to 3 are item rows.
 */
class DiagramAdapter(
        private val nodes: List<DiagramNode>,
        private val diagramNode: DownloadDiagramNodesService,
        private val title: String,
        private val newNodeDiagram: OpenNewNodeDiagram,
        private val openDetail: OpenDetailFromDiagram
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The view-type codes returned by getItemViewType and matched in onCreateViewHolder; both
     * places must agree.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any code other than the two types throws, so a new row type must be added here and in
        // getItemViewType together.
        when (viewType) {
            TYPE_HEADER -> {
                return HeaderViewHolder.createHeader(parent)
            }
            TYPE_ITEM -> {
                return ItemViewHolder.create(parent, diagramNode, newNodeDiagram, openDetail)
            }
            else -> throw RuntimeException("No match for $viewType.")
        }
    }


    override fun getItemCount(): Int = nodes.size

    /**
     * Depends on getItemViewType having made position 0 a header, so both casts below match the
     * holder created for that position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = nodes[position]

        when (position) {
            0 -> (holder as HeaderViewHolder).bind(title = title)
            else -> {
                val vLastDivider = holder.itemView.findViewById<View>(R.id.vLastHider)
                when {
                    // Only the final row shows vLastHider; every other row hides it, which resets
                    // recycled rows that were once last.
                    position == nodes.size - 1 -> vLastDivider.visibility = View.VISIBLE
                    else -> vLastDivider.visibility = View.GONE
                }
                (holder as ItemViewHolder).bind(content = node)
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }


    /**
     * Shows only the adapter's title string in tvCompName.
     */
    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal fun bind(title: String) {
            val tvTitle = itemView.findViewById<TextView>(R.id.tvCompName)
            tvTitle.text = title
        }

        companion object {
            internal fun createHeader(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.header_diagram, parent, false)
                return HeaderViewHolder(view)
            }
        }
    }

    /**
     * Holds the three callbacks for its whole life and rebuilds its child views on every bind.
     */
    class ItemViewHolder(
            itemView: View,
            private val diagramNode: DownloadDiagramNodesService,
            private val newNodeDiagram: OpenNewNodeDiagram,
            private val openDetail: OpenDetailFromDiagram
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The pending child-building job from the last bind, disposed before a new bind starts so
         * late results do not land in a recycled row.
         */
        private var bindDisposable: Disposable? = null

        /**
         * Fills the row's own name, ownership and CVR lines, and wires both the name and the CVR
         * to open the same detail. It then clears the old children and builds new ones for
         * content.nodes.
         */
        internal fun bind(content: DiagramNode) {
            val tvNodeNameTextView = itemView.findViewById<TextView>(R.id.tvNodeName)
            tvNodeNameTextView.text = content.title
            tvNodeNameTextView.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    tvNodeNameTextView.manageBlinkEffect()
                    openDetail.openDetail(content.slug, content.id)
                }

            })

            val ownerShip = "${itemView.context.getString(R.string.ownership)}: ${content.membership}"
            val tvOwnerShip = itemView.findViewById<TextView>(R.id.tvOwnerShip)
            tvOwnerShip.text = ownerShip

            val cvr = "CVR: ${content.id}"
            val tvCVR = itemView.findViewById<TextView>(R.id.tvCVR)
            tvCVR.text = cvr
            tvCVR.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    tvCVR.manageBlinkEffect()
                    openDetail.openDetail(content.slug, content.id)
                }
            })

            val llItemContent = itemView.findViewById<ViewGroup>(R.id.llItemContent)
            val nodesContent = content.nodes
            llItemContent.removeAllViews()
            val llLeftArrows = itemView.findViewById<ViewGroup>(R.id.llLeftArrows)

            // Child views are built off the main thread and attached once ready
            bindDisposable?.dispose()
            // Declared before assignment so the consumer below can dispose its own subscription
            // once it has delivered.
            var observable: Disposable? = null
            observable = Observable.fromCallable(object : Callable<List<View>> {
                override fun call(): List<View> {
                    val nodeViews = mutableListOf<View>()
                    // The last index passed is total_nodes - 1, not the loaded count. With 3 of 8
                    // children loaded, no index reaches 7, so every child keeps its divider for
                    // the rows still to come.
                    nodesContent.forEachIndexed { index, node ->
                        val nodeView = addInnerNode(
                                node, llLeftArrows, index, content.total_nodes - 1, newNodeDiagram
                        )
                        nodeViews.add(nodeView)
                    }
                    return nodeViews
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<View>> {
                        override fun accept(nodeViews: List<View>?) {
                            // Runs on the main thread, so adding to llItemContent happens only
                            // here, after all children are inflated.
                            nodeViews?.forEach { llItemContent.addView(it) }

                            // Only three children are present while more exist: offer to load the rest
                            if (content.nodes.size == 3 && content.total_nodes > 3) {
                                val showMoreView = addShowMore(diagramNode, content
                                        , llItemContent
                                        , nodesContent, newNodeDiagram, llLeftArrows)
                                llItemContent.addView(showMoreView)
                            }

                            observable?.dispose()
                        }

                    })
            bindDisposable = observable
        }


        /**
         * Builds the show-more entry. A tap downloads all children of content, puts them into
         * nodesContent and appends only the ones not yet shown.
         */
        private fun addShowMore(
                diagramNode: DownloadDiagramNodesService,
                content: DiagramNode,
                llItemContent: ViewGroup,
                nodesContent: MutableList<DiagramNode>,
                newNodeDiagram: OpenNewNodeDiagram,
                llLeftArrows: ViewGroup
        ): View {
            val inflater =
                    itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val vShowMore = inflater.inflate(R.layout.item_diagram_show_more, null)

            val tvShowMore = vShowMore.findViewById<TextView>(R.id.tvShowMore)
            // Subtracts the three children already on screen from the total, e.g. 8 total gives "+
            // 5 more" in lowercase.
            val showMoreText = "+ ${content.total_nodes - 3} " +
                    "${itemView.context.getString(R.string.more).lowercase(Locale.getDefault())}"
            tvShowMore.text = showMoreText

            tvShowMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Taps are blocked while a download is pending; they are allowed again only
                    // when it fails.
                    tvShowMore.isClickable = false
                    val flNodeShowMore = llItemContent.findViewById<FrameLayout>(R.id.flNodeShowMore)
                    val textView = flNodeShowMore.findViewById<TextView>(R.id.tvShowMore)
                    textView.text = itemView.context.getString(R.string.loading)
                    diagramNode.downloadSpecificNode(content.id, content.slug, object : NewDownloadedListNodes {
                        override fun newNodes(cause: String?, list: List<DiagramNode>?) {
                            // Drops the reply when the entry is no longer a child of this row, for
                            // example after the row was cleared by a rebind.
                            if (flNodeShowMore.parent !== llItemContent) return
                            if (cause == null) {
                                llItemContent.removeView(flNodeShowMore)
                                // Fills the same list object as content.nodes, so the full list
                                // stays on the model. The code expects list to be non-null
                                // whenever cause is null.
                                nodesContent.clear()
                                nodesContent.addAll(list!!)

                                // The first three nodes are already shown
                                val nodeViews = mutableListOf<View>()
                                // Skips indices 0 to 2, which are already on screen. With 8 nodes,
                                // indices 3 to 7 are built, and index 7 equals size 7, so only it
                                // hides its divider.
                                nodesContent.forEachIndexed { index, node ->
                                    if (index > 2) {
                                        val nodeView = addInnerNode(
                                                node,
                                                llLeftArrows,
                                                index,
                                                nodesContent.size - 1,
                                                newNodeDiagram
                                        )
                                        nodeViews.add(nodeView)
                                    }

                                }

                                nodeViews.forEach { llItemContent.addView(it) }
                            } else {
                                // On failure the entry shows the cause, then the try-again text,
                                // and becomes tappable again for a retry.
                                var newText = "$cause \n\n "
                                newText += itemView.context.getString(R.string.tap_try_again)
                                val textView = flNodeShowMore.findViewById<TextView>(R.id.tvShowMore)
                                textView.text = newText
                                tvShowMore.isClickable = true
                            }

                        }
                    })
                }
            })

            return vShowMore
        }

        /**
         * Inflates one child node view with name, ownership and CVR lines that open its detail. It
         * sets the divider by position and adds an expand area when the child has its own
         * children.
         */
        fun addInnerNode(value: DiagramNode, llLeftArrows: ViewGroup, index: Int, size: Int, newNodeDiagram: OpenNewNodeDiagram?): View {
            val inflater =
                    itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val vDiagramNode = inflater.inflate(R.layout.inner_node_diagram, null)

            val tvNodeName = vDiagramNode.findViewById<TextView>(R.id.tvNodeName)
            tvNodeName.text = value.title
            tvNodeName.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    openDetail.openDetail(value.slug, value.id)
                    tvNodeName.manageBlinkEffect()
                }

            })

            val ownerShip = "${itemView.context.getString(R.string.ownership)}: ${value.membership}"
            val tvOwnerShip = vDiagramNode.findViewById<TextView>(R.id.tvOwnerShip)
            tvOwnerShip.text = ownerShip

            val cvr = "CVR: ${value.id}"
            val tvCVR = vDiagramNode.findViewById<TextView>(R.id.tvCVR)
            tvCVR.text = cvr
            tvCVR.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    tvCVR.manageBlinkEffect()
                    openDetail.openDetail(value.slug, value.id)
                }

            })

            val vMatchParentDivider = vDiagramNode.findViewById<View>(R.id.vMatchParentDivider)

            // The tag mirrors the visibility chosen here. It keeps that value even after the
            // expand tap below forces the divider visible.
            if (index == size) {
                vMatchParentDivider.tag = View.GONE
                vMatchParentDivider.visibility = View.GONE

            } else {
                vMatchParentDivider.tag = View.VISIBLE
                vMatchParentDivider.visibility = View.VISIBLE
            }


            // Only children with their own children get a count pointer and a tappable expand
            // area; the others hide it.
            if (value.total_nodes > 0) {
                val childPointer = inflater.inflate(R.layout.node_child_pointer, null)

                val llContent = vDiagramNode.findViewById<LinearLayout>(R.id.llNodeContent)
                val llShowChild = vDiagramNode.findViewById<ViewGroup>(R.id.llShowChild)
                llShowChild.visibility = View.VISIBLE
                llShowChild.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Takes the node's on-screen position, and only its y value goes to
                        // newNode.
                        val loc = IntArray(2)
                        vDiagramNode.getLocationOnScreen(loc)
                        val point = Point(loc[0], loc[1])


                        // Forced visible while expanding, whatever position rule was applied
                        // earlier.
                        vMatchParentDivider.visibility = View.VISIBLE

                        // The string keys are what newNode receives, so renaming one changes what
                        // the receiver finds.
                        val holder = mutableMapOf<String, View>()
                        val llLoaderContainer =
                                vDiagramNode.findViewById<ViewGroup>(R.id.llLoaderContainer)
                        val view =
                                inflater.inflate(R.layout.loader_inner_node, llLoaderContainer, false)
                        llLoaderContainer.addView(view)
                        val llLoaderInnerNode = view.findViewById<View>(R.id.llLoaderInnerNode)
                        // The inner loader part starts fully transparent, while the spinning image
                        // starts turning at once.
                        llLoaderInnerNode.alpha = 0f

                        val animation = initRotateAnim()
                        val ivDiagramFoldingLoader =
                                view.findViewById<ImageView>(R.id.ivDiagramFoldingLoader)
                        ivDiagramFoldingLoader.startAnimation(animation)

                        holder["llLoaderContainer"] = llLoaderContainer
                        holder["llLeftArrows"] = llLeftArrows
                        holder["vMatchParentDivider"] = vMatchParentDivider
                        holder["childPointer"] = childPointer
                        val tvTopBottomArrow = llShowChild.findViewById<View>(R.id.tvTopBottomArrow)
                        holder["tvTopBottomArrow"] = tvTopBottomArrow

                        // Does nothing if no new-node callback was passed.
                        newNodeDiagram?.newNode(
                                point.y, value.id, holder, value.membership, value.title,
                                value.slug
                        )

                    }

                })

                val tvChildCount = childPointer.findViewById<TextView>(R.id.tvChildCount)
                // The count is followed by the plural form chosen for that count, e.g. 2 selects
                // the plural for two.
                tvChildCount.text = "${value.total_nodes} ${itemView.context.resources.getQuantityString(R.plurals.number_of_children, value.total_nodes)}"
                llContent.addView(childPointer)
            } else {
                val llsShowChild = vDiagramNode.findViewById<ViewGroup>(R.id.llShowChild)
                llsShowChild.visibility = View.GONE
            }



            return vDiagramNode
        }

        /**
         * Builds a spinner that turns a full circle around its own centre every 500 ms at a
         * constant speed.
         */
        private fun initRotateAnim(): RotateAnimation {
            val rotateAnimation = RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 500
            rotateAnimation.interpolator = LinearInterpolator()
            // Repeats with no limit, so the spinner turns until its animation is cleared or its
            // view is removed.
            rotateAnimation.repeatCount = Animation.INFINITE
            return rotateAnimation
        }

        companion object {
            /**
             * Inflates item_diagram_4 without attaching it to the parent, as RecyclerView
             * requires, and hands on the adapter's callbacks.
             */
            internal fun create(
                    parent: ViewGroup,
                    diagramNode: DownloadDiagramNodesService,
                    newNodeDiagram: OpenNewNodeDiagram,
                    openDetail: OpenDetailFromDiagram
            ): ItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_diagram_4, parent, false)
                return ItemViewHolder(view, diagramNode, newNodeDiagram, openDetail)
            }
        }
    }
}
