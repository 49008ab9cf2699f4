package dk.briletro.aps.functionextensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Context extension to  return valid bitmap from the provided vector drawable
 * @param drawableId refers to the id of the drawable to be changed to bitmap
 * @param size refers to the size of the bitmap
 * @return bitmap
 */
fun Context.getBitmapFromVectorDrawable(drawableId: Int, size:Int):Bitmap? {
    var drawable = ContextCompat.getDrawable(this, drawableId)
    if(drawable == null) return null
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // Below Lollipop the drawable is wrapped for compat support and mutated so changes here
        // don't reach other users of the resource.
        drawable = DrawableCompat.wrap(drawable).mutate()
    }
    // size must be positive; createBitmap throws otherwise.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888) ?: return null
    val canvas = Canvas(bitmap)
    // Stretches the drawable to fill the square.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

@JvmName("getBitmapFromVectorDrawableOf")
fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, size: Int): Bitmap? =
        context.getBitmapFromVectorDrawable(drawableId, size)
