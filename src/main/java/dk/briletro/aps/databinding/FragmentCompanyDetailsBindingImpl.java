/*
 * Binds the views of one company details layout to the fields of FragmentCompanyDetailsBinding and
 * holds one DetailRequestViewModel variable. The public constructor has mapBindings walk the
 * inflated tree once, using the static id-to-slot table to fill a bindings array. The private
 * constructor then casts each slot and passes it to the super constructor by position. It finishes
 * by clearing one view tag, registering the binding on the root and calling invalidateAll, which
 * marks the binding dirty and schedules a rebind; a rebind here only takes and clears the dirty
 * flags under the object's lock.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dk.briletro.aps.R;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel;

public class FragmentCompanyDetailsBindingImpl extends FragmentCompanyDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout pulls in no included layouts, so mapBindings receives null and handles no
        // include entries.
        sIncludes = null;
        // Each put maps a view id from the layout to its slot in the bindings array. Slots run 1
        // to 70 without gaps, and slot 0 is left for the root, which the private constructor reads
        // as the CoordinatorLayout. Adding a view needs a new entry at the next free slot and a
        // larger size in the mapBindings call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296519, 1);
        sViewsWithIds.put(2131296444, 2);
        sViewsWithIds.put(2131296296, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(2131296910, 5);
        sViewsWithIds.put(2131296869, 6);
        sViewsWithIds.put(R.id.fbStatuses, 7);
        sViewsWithIds.put(2131296900, 8);
        sViewsWithIds.put(2131296537, 9);
        sViewsWithIds.put(2131296863, 10);
        sViewsWithIds.put(2131296816, 11);
        sViewsWithIds.put(R.id.fabMap, 12);
        sViewsWithIds.put(2131296645, 13);
        sViewsWithIds.put(2131296624, 14);
        sViewsWithIds.put(2131296387, 15);
        sViewsWithIds.put(2131296671, 16);
        sViewsWithIds.put(2131296489, 17);
        sViewsWithIds.put(2131296348, 18);
        sViewsWithIds.put(2131296583, 19);
        sViewsWithIds.put(2131296918, 20);
        sViewsWithIds.put(2131296586, 21);
        sViewsWithIds.put(2131296363, 22);
        sViewsWithIds.put(R.id.glLiquidityRatio, 23);
        sViewsWithIds.put(2131296638, 24);
        sViewsWithIds.put(2131296866, 25);
        sViewsWithIds.put(2131296639, 26);
        sViewsWithIds.put(2131296888, 27);
        sViewsWithIds.put(2131296640, 28);
        sViewsWithIds.put(2131296899, 29);
        sViewsWithIds.put(2131296343, 30);
        sViewsWithIds.put(R.id.tvLabelActive, 31);
        sViewsWithIds.put(2131296301, 32);
        sViewsWithIds.put(2131296344, 33);
        sViewsWithIds.put(R.id.tvLabelPassive, 34);
        sViewsWithIds.put(2131296302, 35);
        sViewsWithIds.put(2131296670, 36);
        sViewsWithIds.put(2131296512, 37);
        sViewsWithIds.put(2131296347, 38);
        sViewsWithIds.put(2131296907, 39);
        sViewsWithIds.put(2131296815, 40);
        sViewsWithIds.put(2131296820, 41);
        sViewsWithIds.put(R.id.tvRegCapital, 42);
        sViewsWithIds.put(2131296886, 43);
        sViewsWithIds.put(R.id.tvSecondaryNames, 44);
        sViewsWithIds.put(2131296895, 45);
        sViewsWithIds.put(2131296879, 46);
        sViewsWithIds.put(2131296896, 47);
        sViewsWithIds.put(2131296829, 48);
        sViewsWithIds.put(2131296388, 49);
        sViewsWithIds.put(2131296673, 50);
        sViewsWithIds.put(2131296502, 51);
        sViewsWithIds.put(2131296350, 52);
        sViewsWithIds.put(2131296550, 53);
        sViewsWithIds.put(2131296838, 54);
        sViewsWithIds.put(2131296542, 55);
        sViewsWithIds.put(2131296389, 56);
        sViewsWithIds.put(2131296674, 57);
        sViewsWithIds.put(2131296504, 58);
        sViewsWithIds.put(2131296351, 59);
        sViewsWithIds.put(2131296562, 60);
        sViewsWithIds.put(2131296541, 61);
        sViewsWithIds.put(2131296594, 62);
        sViewsWithIds.put(2131296386, 63);
        sViewsWithIds.put(2131296672, 64);
        sViewsWithIds.put(2131296491, 65);
        sViewsWithIds.put(2131296349, 66);
        sViewsWithIds.put(R.id.llAccountAudit, 67);
        sViewsWithIds.put(2131296814, 68);
        sViewsWithIds.put(2131296853, 69);
        sViewsWithIds.put(2131296539, 70);
    }

    public FragmentCompanyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 71 is the highest slot in the table (70) plus one, so the root at index 0 and
        // every mapped view fit in the array that the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are matched to the super constructor's parameters by position only, so their
        // order must not change. The 0 is the local field count, meaning no observable fields are
        // tracked. A null goes wherever this layout supplies no view, so those fields stay null
        // for this variant. Each cast throws ClassCastException if the view in that slot has
        // another type.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (BarChart) bindings[32]
            , (BarChart) bindings[35]
            , (ConstraintLayout) bindings[30]
            , (ConstraintLayout) bindings[33]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[18]
            , (LinearLayout) bindings[66]
            , (LinearLayout) bindings[52]
            , (LinearLayout) bindings[59]
            , (ConstraintLayout) bindings[22]
            , (RelativeLayout) bindings[63]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[49]
            , (RelativeLayout) bindings[56]
            , (FloatingActionButton) bindings[12]
            , (FlexboxLayout) bindings[7]
            , (View) bindings[2]
            , (Guideline) bindings[23]
            , (ImageView) bindings[17]
            , (ImageView) bindings[65]
            , (ImageView) bindings[51]
            , (ImageView) bindings[58]
            , (ImageView) bindings[37]
            , (View) bindings[1]
            , (LinearLayout) bindings[67]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[70]
            , null
            , (LinearLayout) bindings[61]
            , (LinearLayout) bindings[55]
            , (LinearLayout) bindings[53]
            , (LinearLayout) bindings[60]
            , null
            , null
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[21]
            , null
            , null
            , (LinearLayout) bindings[62]
            , (NestedScrollView) bindings[14]
            , (PieChart) bindings[24]
            , (PieChart) bindings[26]
            , (PieChart) bindings[28]
            , (ProgressBar) bindings[13]
            , (CoordinatorLayout) bindings[0]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[64]
            , (RelativeLayout) bindings[50]
            , (RelativeLayout) bindings[57]
            , (CollapsingToolbarLayout) bindings[4]
            , (TextView) bindings[68]
            , (TextView) bindings[40]
            , (TextView) bindings[11]
            , (TextView) bindings[41]
            , (TextView) bindings[48]
            , (TextView) bindings[54]
            , null
            , null
            , null
            , (TextView) bindings[69]
            , null
            , null
            , null
            , (TextView) bindings[10]
            , (TextView) bindings[31]
            , (TextView) bindings[34]
            , (TextView) bindings[25]
            , (TextView) bindings[6]
            , (TextView) bindings[46]
            , null
            , null
            , null
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[27]
            , (TextView) bindings[44]
            , (TextView) bindings[45]
            , (TextView) bindings[47]
            , (TextView) bindings[29]
            , (TextView) bindings[8]
            , (TextView) bindings[39]
            , (TextView) bindings[5]
            , (TextView) bindings[20]
            , null
            );
        // rlCompanyContainer is only assigned once the super constructor returns, so its tag can
        // be reset to null only at this point.
        this.rlCompanyContainer.setTag(null);
        // Stores this binding as the root view's tag so it can be found again from the view.
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first rebind, which also replaces the all-ones
        // starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards the read-and-clear in executeBindings, so a reset here cannot
        // interleave with a rebind taking the flags.
        synchronized(this) {
                // The flags are assigned, not combined with OR, so any bits set before are
                // replaced; 0x2 is the only non-zero value written after construction starts.
                mDirtyFlags = 0x2L;
        }
        // Defers the actual rebind to the library instead of running executeBindings inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending. Right after construction the flags are 0x2 and
            // this returns true; once executeBindings has run they are 0 and it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only when the id belongs to this binding, so the caller can tell whether the
        // value was taken.
        boolean variableSet = true;
        // Only id 20 is accepted. A non-null value of another type under that id throws
        // ClassCastException at the cast, while null passes the cast and is stored.
        if (20 == variableId) {
            setCompanyRequest((DetailRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCompanyRequest(@Nullable DetailRequestViewModel CompanyRequest) {
        // Stores the reference only; no flag is set and no rebind is requested, so
        // hasPendingBindings does not change because of this call.
        this.mCompanyRequest = CompanyRequest;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observed field exists, so every change report answers
        // false and starts no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and reset happen in one locked step, so a concurrent invalidateAll lands
            // wholly before or after it. hasPendingBindings then reports false until invalidateAll
            // runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set; the constructor's call to invalidateAll replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
