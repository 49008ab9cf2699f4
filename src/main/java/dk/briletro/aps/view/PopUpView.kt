/*
 * Builds and shows a full-screen popup action menu for one detail item, with a follow entry and
 * ways to share the item's public-profile link: a tweet intent, the Facebook share dialog, an
 * email chooser or the clipboard. createPopUpView stores the DetailOpened, picks the link base
 * from its slug, inflates and shows the window, starts staggered entrance animations through
 * animSet, and wires click handlers. Each share handler builds the link as base plus id and closes
 * the window through destroyPopUp. The instance keeps the window, the follow action and the detail
 * between calls.
 */
package dk.briletro.aps.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.R
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.functionextensions.sendFirebaseReport

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import timber.log.Timber

/**
 * Holds one popup at a time; a second createPopUpView call overwrites popupWindow, so destroyPopUp
 * then dismisses only the newest window.
 */
class PopUpView{

    private var popupWindow: PopupWindow? = null
    /**
     * The action the follow entry offers: UN_FOLLOW when the item is already followed, otherwise
     * FOLLOW; null until createPopUpView runs.
     */
    var action: String? = null
        private set
    private var detailOpened: DetailOpened? = null

    /**
     * size_12 must be non-null or the !! below throws; viewGroup is used only as the Snackbar
     * anchor after a copy.
     */
    fun createPopUpView(layoutInflater: LayoutInflater, size_12: Float?,detailOpened:DetailOpened,activity:Activity ,viewGroup:ViewGroup): View {
        this.detailOpened = detailOpened

        var uri = ""

        // Any slug other than "persons" selects the company base, and the item id is appended to
        // it in every share handler.
        if (this.detailOpened?.slug == "persons"){
            uri = "https://profiles.example/users/public-profile/"
        }else {
            uri = "https://profiles.example/companies/public-profile/"
        }

        val popupView:View = layoutInflater.inflate(R.layout.popup_detail_menu, null)

        // The final true makes the window focusable, and MATCH_PARENT in both directions makes it
        // cover the screen.
        popupWindow = PopupWindow(popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true)

        popupWindow?.isTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.animationStyle = R.style.Animation
        // The window is shown before the listeners are wired; all of that happens in the same
        // call, so none are missing when a tap arrives.
        popupWindow?.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        popupView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            popupWindow?.dismiss()
        }

        val ivFollow:ImageView = popupView.findViewById(R.id.ivFollow)
        // Negative so the items slide left; for example size_12 = 24f gives a translationX target
        // of -24.
        val distance = 0 - size_12!!

        //Right to left
        val llFollow:LinearLayout      = popupView.findViewById(R.id.llFollow)
        val rlFollow:RelativeLayout    = popupView.findViewById(R.id.rlFollow)
        // The last argument sets the stagger: follow 3, diagram 2, timeline 1, financial 0, so
        // follow starts after 150 ms and financial at once.
        animSet(llFollow, ivFollow,rlFollow, distance, 3)

        val llDiagram:LinearLayout      = popupView.findViewById(R.id.llDiagram)
        val ivDiagram:ImageView         = popupView.findViewById(R.id.ivDiagram)
        val rlDiagram:RelativeLayout    = popupView.findViewById(R.id.rlDiagram)
        animSet(llDiagram,ivDiagram,rlDiagram, distance, 2)

        val llTimeLine:LinearLayout      = popupView.findViewById(R.id.llTimeLine)

        // Timeline shows only for "companies" and financial hides only for "persons", so any other
        // slug shows financial but no timeline.
        if (detailOpened.slug == "companies") {
            val ivTimeLine:ImageView         = popupView.findViewById(R.id.ivTimeLine)
            val rlTimeLine:RelativeLayout    = popupView.findViewById(R.id.rlTimeline)
            animSet(llTimeLine,ivTimeLine,rlTimeLine, distance, 1)
        }else{
            llTimeLine.visibility = View.GONE
        }

        if (detailOpened.slug != "persons") {

            val llFinancialStatement:LinearLayout      = popupView.findViewById(R.id.llFinancialStatement)
            val ivFinancialStatement:ImageView         = popupView.findViewById(R.id.ivFinancial)
            val rlFinancialStatement:RelativeLayout    = popupView.findViewById(R.id.rlFinancial)
            animSet(llFinancialStatement,ivFinancialStatement,rlFinancialStatement, distance, 0)
        }else{
            val llFinancialStatement:LinearLayout      = popupView.findViewById(R.id.llFinancialStatement)
            llFinancialStatement.visibility = View.GONE
        }

        val tvFollow:TextView = llFollow.findViewById(R.id.tvFollow)


        //Set Follow Icon
        action = if (detailOpened.is_followed) UN_FOLLOW else FOLLOW

        if (detailOpened.is_followed){
            ivFollow.setImageDrawable(tintImage(popupView.context,R.drawable.unfollow))
            tvFollow.text = layoutInflater.context.getString(R.string.unfollow)

        }else{
            ivFollow.setImageDrawable(tintImage(popupView.context,R.drawable.scout_2))
            tvFollow.text = layoutInflater.context.getString(R.string.follow_2)
        }

        popupView.findViewById<View>(R.id.ivShareTwitter).setOnClickListener {
            sendFirebaseReport(activity, "share_twitter", detailOpened.id,detailOpened.title,"Action Menu")



            // Title and link are both URL-encoded; if encoding fails, urlEncode puts an empty
            // string in that slot.
            val twitterUrl = String.format(
                "https://twitter.com/intent/tweet?text=%s&url=%s",
                urlEncode(detailOpened.title),
                urlEncode(uri+detailOpened.id)
            )

            val shareIntent = Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl))
            // If an installed package name starts with com.twitter, the intent is pinned to it;
            // with several matches the last one wins, and with none the intent stays unpinned.
            val resInfoList = layoutInflater.context.packageManager.queryIntentActivities(shareIntent, 0)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                if (packageName.lowercase().startsWith("com.twitter")) {
                    shareIntent.setPackage(resolveInfo.activityInfo.packageName)
                }
            }
            activity.startActivity(shareIntent)
            destroyPopUp()
        }

        popupView.findViewById<View>(R.id.ivShareFacebook).setOnClickListener {
            // Only Error is caught; it is logged and destroyPopUp is skipped, so the popup stays
            // open.
            try{
                sendFirebaseReport(activity, "share_facebook", detailOpened.id,detailOpened.title,"Action Menu")

                val shareDialog = ShareDialog(activity)
                val linkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(uri+detailOpened.id))
                    .build()

                shareDialog.show(linkContent)
                destroyPopUp()
            }catch (e:Error){
                Timber.e(e)
            }
        }

        popupView.findViewById<View>(R.id.ivShareEmail).setOnClickListener {
            try {

                sendFirebaseReport(activity,"share_email", detailOpened.id, detailOpened.title,"Action Menu")


                // A mailto URI with an empty address leaves the recipient to the user; the chooser
                // lets them pick the mail app.
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null))
                intent.putExtra(Intent.EXTRA_SUBJECT, detailOpened.title)
                intent.putExtra(Intent.EXTRA_TEXT,uri+detailOpened.id)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email)))
                destroyPopUp()

            }catch(e:Error){
                Timber.e(e)
            }
        }

        popupView.findViewById<View>(R.id.ivSaveToBuffer).setOnClickListener {
            try {
                val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the same link the other handlers share, under a label taken from a string
                // resource.
                val clip = ClipData.newPlainText(activity.getString(R.string.copied_text), uri+detailOpened.id)
                clipboard.setPrimaryClip(clip)
                Snackbar.make(viewGroup, activity.getString(R.string.copied), Snackbar.LENGTH_SHORT).show()
                destroyPopUp()

            }catch (e:Error){
                Timber.e(e)
            }
        }
        return popupView
    }

    /**
     * Form-style UTF-8 encoding, so a space becomes '+': "A B" encodes to "A+B".
     */
    private fun urlEncode(str: String): String {
        return try {
            URLEncoder.encode(str, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Timber.e(RuntimeException("URLEncoder.encode() failed for $str"))
            ""
        }
    }

    /**
     * Returns the drawable tinted white; the !! throws if the resource cannot be loaded, and below
     * Lollipop a mutated copy gets a SRC_IN color filter instead.
     */
    private fun tintImage(context: Context, img:Int):Drawable{
        val drawableResource = ContextCompat.getDrawable(context, img)!!

        DrawableCompat.setTint(drawableResource, Color.WHITE)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawableResource, Color.WHITE)
            drawableResource
        } else {
            drawableResource.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            drawableResource
        }
    }

    /**
     * Does nothing when no window has been created yet.
     */
    fun destroyPopUp() {
        popupWindow?.dismiss()
    }

    fun getDetail(): DetailOpened? {
        return detailOpened
    }

    /**
     * Replaces only the stored detail; the click handlers keep the DetailOpened passed to
     * createPopUpView, because they captured that parameter.
     */
    fun setDetail(detail: DetailOpened?) {
        detailOpened = detail
    }

    companion object {
        const val FOLLOW = "follow"
        const val UN_FOLLOW = "unfollow"
    }

    /**
     * Runs three animators on one entry together: view slides to distance, image rotates to 0
     * degrees, and rl fades in from 0 to 1 alpha.
     */
    private fun animSet(view: View, image: ImageView, rl:RelativeLayout, distance:Float, itemCount:Int){
        val animationY = ObjectAnimator.ofFloat(view, "translationX", distance)
        animationY.repeatCount =0
        animationY.interpolator = LinearInterpolator()
        // Delay is 50 ms per itemCount step, so itemCount 3 gives 150 ms.
        animationY.startDelay = (100*(itemCount*0.5)).toLong()
        // Duration grows only by half a millisecond per step before truncation: itemCount 3 gives
        // 301.5, stored as 301 ms.
        animationY.duration = (300+((itemCount*0.5))).toLong()

        val animationRotation = ObjectAnimator.ofFloat(image, "rotation", 0f)
        animationRotation.repeatCount = 0
        animationRotation.interpolator = LinearInterpolator()
        animationRotation.startDelay = (100*(itemCount*0.5)).toLong()
        animationRotation.duration = (300+((itemCount*0.5))).toLong()

        val animationAlpha = ObjectAnimator.ofFloat(rl, View.ALPHA, 0f,1f)
        animationAlpha.repeatCount = 0
        animationAlpha.interpolator = LinearInterpolator()
        animationAlpha.startDelay = (100*(itemCount*0.5)).toLong()
        animationAlpha.duration = (300+((itemCount*0.5))).toLong()

        // play().with() starts all three animators at the same moment; the matching delays and
        // durations keep them in step.
        val collection = AnimatorSet()
        collection.play(animationY)
            .with(animationRotation)
            .with(animationAlpha)
        collection.start()

    }
}
