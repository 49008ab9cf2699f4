// Stand-in for the data binding adapters library (androidx.databinding:databinding-adapters), which no
// registry here serves. Written from the app's callers: only the members they use.
package androidx.databinding.adapters;

import android.widget.SeekBar;

/** The android:progress binding of SeekBars. */
public class SeekBarBindingAdapter {
    private SeekBarBindingAdapter() {
    }

    /** Sets the progress only when it differs. */
    public static void setProgress(SeekBar view, int progress) {
        if (progress != view.getProgress()) {
            view.setProgress(progress);
        }
    }
}
