package dk.briletro.aps.functionextensions

import android.content.ContextWrapper
import android.view.View

import androidx.appcompat.app.AppCompatActivity

/**
 * View extension that walks the view's context wrappers to the activity holding it
 * @return the AppCompatActivity, or null when the view has none
 */
fun View.getParentActivity(): AppCompatActivity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
