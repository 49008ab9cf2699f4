/*
 * Binds the views of the second company details layout to the same FragmentCompanyDetailsBinding
 * fields and holds the same DetailRequestViewModel variable. It follows the same sequence as
 * FragmentCompanyDetailsBindingImpl: mapBindings fills an 84-slot array from the id table, the
 * private constructor casts the slots into the super constructor, then a tag is cleared, the root
 * is tagged and invalidateAll schedules a rebind. The differences lie in the views the layout
 * holds and so in the slot numbers. Here the Guideline and one ConstraintLayout position get null.
 * Extra LinearLayout, ConstraintLayout, TextView and AppCompatTextView slots are filled, along
 * with a trailing View that the other class passes as null.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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

public class FragmentCompanyDetailsBindingSw600dpImpl extends FragmentCompanyDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts either, so mapBindings gets null for includes.
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array, from 1 to 83; slot 0 holds
        // the root CoordinatorLayout. The first 21 entries match FragmentCompanyDetailsBindingImpl
        // id for id. From slot 22 the numbering diverges: the other class gives slot 22 a
        // different id and ends at 70. Slot numbers therefore cannot be copied between the two
        // classes.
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
        sViewsWithIds.put(2131296587, 22);
        sViewsWithIds.put(2131296842, 23);
        sViewsWithIds.put(2131296843, 24);
        sViewsWithIds.put(2131296844, 25);
        sViewsWithIds.put(2131296855, 26);
        sViewsWithIds.put(2131296856, 27);
        sViewsWithIds.put(2131296857, 28);
        sViewsWithIds.put(2131296882, 29);
        sViewsWithIds.put(2131296883, 30);
        sViewsWithIds.put(2131296884, 31);
        sViewsWithIds.put(2131296588, 32);
        sViewsWithIds.put(2131296931, 33);
        sViewsWithIds.put(R.id.llLiquidityRatio, 34);
        sViewsWithIds.put(2131296638, 35);
        sViewsWithIds.put(2131296866, 36);
        sViewsWithIds.put(R.id.llReturnOfInvestment, 37);
        sViewsWithIds.put(2131296639, 38);
        sViewsWithIds.put(2131296888, 39);
        sViewsWithIds.put(2131296640, 40);
        sViewsWithIds.put(2131296899, 41);
        sViewsWithIds.put(2131296540, 42);
        sViewsWithIds.put(2131296343, 43);
        sViewsWithIds.put(R.id.tvLabelActive, 44);
        sViewsWithIds.put(2131296301, 45);
        sViewsWithIds.put(2131296344, 46);
        sViewsWithIds.put(R.id.tvLabelPassive, 47);
        sViewsWithIds.put(2131296302, 48);
        sViewsWithIds.put(2131296670, 49);
        sViewsWithIds.put(2131296512, 50);
        sViewsWithIds.put(2131296347, 51);
        sViewsWithIds.put(2131296907, 52);
        sViewsWithIds.put(2131296815, 53);
        sViewsWithIds.put(2131296820, 54);
        sViewsWithIds.put(R.id.tvRegCapital, 55);
        sViewsWithIds.put(2131296886, 56);
        sViewsWithIds.put(R.id.tvSecondaryNames, 57);
        sViewsWithIds.put(2131296895, 58);
        sViewsWithIds.put(2131296879, 59);
        sViewsWithIds.put(2131296896, 60);
        sViewsWithIds.put(2131296829, 61);
        sViewsWithIds.put(2131296388, 62);
        sViewsWithIds.put(2131296673, 63);
        sViewsWithIds.put(2131296502, 64);
        sViewsWithIds.put(2131296350, 65);
        sViewsWithIds.put(2131296550, 66);
        sViewsWithIds.put(2131296838, 67);
        sViewsWithIds.put(2131296542, 68);
        sViewsWithIds.put(2131296389, 69);
        sViewsWithIds.put(2131296674, 70);
        sViewsWithIds.put(2131296504, 71);
        sViewsWithIds.put(2131296351, 72);
        sViewsWithIds.put(2131296562, 73);
        sViewsWithIds.put(2131296541, 74);
        sViewsWithIds.put(2131296594, 75);
        sViewsWithIds.put(2131296386, 76);
        sViewsWithIds.put(2131296672, 77);
        sViewsWithIds.put(2131296491, 78);
        sViewsWithIds.put(2131296349, 79);
        sViewsWithIds.put(R.id.llAccountAudit, 80);
        sViewsWithIds.put(2131296814, 81);
        sViewsWithIds.put(2131296853, 82);
        sViewsWithIds.put(2131296539, 83);
    }

    public FragmentCompanyDetailsBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 84 is the highest slot, 83, plus one; a smaller size would leave the highest slots
        // outside the array that the private constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 84, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyDetailsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument list has the same length and order as in the other details binding, since
        // both call the same super constructor. Two positions get null here: the Guideline and the
        // ConstraintLayout the other class takes from its slot 22. The last argument is the View
        // from slot 33, where the other class passes null. Slots 25, 28 and 31 are cast to
        // AppCompatTextView, so the layout must declare views of that type there or the cast
        // throws.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[3]
            , (BarChart) bindings[45]
            , (BarChart) bindings[48]
            , (ConstraintLayout) bindings[43]
            , (ConstraintLayout) bindings[46]
            , (ConstraintLayout) bindings[51]
            , (ConstraintLayout) bindings[18]
            , (LinearLayout) bindings[79]
            , (LinearLayout) bindings[65]
            , (LinearLayout) bindings[72]
            , null
            , (RelativeLayout) bindings[76]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[62]
            , (RelativeLayout) bindings[69]
            , (FloatingActionButton) bindings[12]
            , (FlexboxLayout) bindings[7]
            , (View) bindings[2]
            , null
            , (ImageView) bindings[17]
            , (ImageView) bindings[78]
            , (ImageView) bindings[64]
            , (ImageView) bindings[71]
            , (ImageView) bindings[50]
            , (View) bindings[1]
            , (LinearLayout) bindings[80]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[83]
            , (LinearLayout) bindings[42]
            , (LinearLayout) bindings[74]
            , (LinearLayout) bindings[68]
            , (LinearLayout) bindings[66]
            , (LinearLayout) bindings[73]
            , (ConstraintLayout) bindings[34]
            , (ConstraintLayout) bindings[37]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[21]
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[32]
            , (LinearLayout) bindings[75]
            , (NestedScrollView) bindings[14]
            , (PieChart) bindings[35]
            , (PieChart) bindings[38]
            , (PieChart) bindings[40]
            , (ProgressBar) bindings[13]
            , (CoordinatorLayout) bindings[0]
            , (RelativeLayout) bindings[49]
            , (RelativeLayout) bindings[16]
            , (RelativeLayout) bindings[77]
            , (RelativeLayout) bindings[63]
            , (RelativeLayout) bindings[70]
            , (CollapsingToolbarLayout) bindings[4]
            , (TextView) bindings[81]
            , (TextView) bindings[53]
            , (TextView) bindings[11]
            , (TextView) bindings[54]
            , (TextView) bindings[61]
            , (TextView) bindings[67]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (AppCompatTextView) bindings[25]
            , (TextView) bindings[82]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (AppCompatTextView) bindings[28]
            , (TextView) bindings[10]
            , (TextView) bindings[44]
            , (TextView) bindings[47]
            , (TextView) bindings[36]
            , (TextView) bindings[6]
            , (TextView) bindings[59]
            , (TextView) bindings[29]
            , (TextView) bindings[30]
            , (AppCompatTextView) bindings[31]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[39]
            , (TextView) bindings[57]
            , (TextView) bindings[58]
            , (TextView) bindings[60]
            , (TextView) bindings[41]
            , (TextView) bindings[8]
            , (TextView) bindings[52]
            , (TextView) bindings[5]
            , (TextView) bindings[20]
            , (View) bindings[33]
            );
        // Done only after super returns, because that is when rlCompanyContainer gets its value;
        // its tag is then reset to null.
        this.rlCompanyContainer.setTag(null);
        // Tags the root view with this binding so the binding can be recovered from the view
        // later.
        setRootTag(root);
        // Because field initializers run before the constructor body, this call overwrites the
        // all-ones start value with 0x2 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares its monitor with executeBindings so setting and clearing the flags never overlap.
        synchronized(this) {
                // Overwrites rather than adds bits: whatever was set before, the flags read
                // exactly 0x2 afterwards.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the rebind; executeBindings runs later through the library.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, for example 0x2 after invalidateAll; false once
            // executeBindings has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Becomes false for any id other than 20, telling the caller that this binding does not
        // own that variable.
        boolean variableSet = true;
        // The cast accepts null and any DetailRequestViewModel; a value of another type under id
        // 20 throws ClassCastException.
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
        // Keeps the reference without touching the flags or requesting a rebind.
        this.mCompanyRequest = CompanyRequest;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered for observation (local field count 0), so no change report ever
        // starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step; until the next invalidateAll,
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
