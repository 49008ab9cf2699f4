package dk.briletro.aps.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Overlay container of MainActivity's first-start animation. PayAttentionUserAnimation reveals it
 * with a circular reveal, so it must be a ViewGroup; it draws like a RelativeLayout.
 */
class CircleOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)
