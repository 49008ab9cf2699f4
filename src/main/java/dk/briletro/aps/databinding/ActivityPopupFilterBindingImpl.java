/*
 * Fills the popup filter layout from a ChipSelectListener and a Filter, driven by a bit set of
 * dirty flags. Each setter stores its variable, sets its bit and requests a rebind.
 * executeBindings later takes and clears the bits under a lock, reads from the Filter only what
 * the set bits need, and pushes text, progress, visibility, checked state and click listeners onto
 * the views. Bit 0x1 tracks the listener, 0x2 the filter and 0x4 a full refresh, so the two halves
 * of the work run independently unless invalidateAll forces both.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;

public class ActivityPopupFilterBindingImpl extends ActivityPopupFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no expressions; mapBindings stores them in slots 11 to 15,
        // after the bound views that fill slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vActionBarPadding, 11);
        sViewsWithIds.put(R.id.ivDummy, 12);
        sViewsWithIds.put(R.id.vBackgroundColor, 13);
        sViewsWithIds.put(R.id.llFilter, 14);
        sViewsWithIds.put(R.id.llParentChips, 15);
    }
    // views
    @NonNull
    private final TextView mboundView4;
    // variables
    private OnClickListenerImpl mChipListenerOnClickListener;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPopupFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the total slot count, covering indexes 0 to 15 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPopupFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.SeekBar) bindings[6]
            , (android.widget.SeekBar) bindings[7]
            , (dk.briletro.aps.view.CustomTextView) bindings[1]
            , (dk.briletro.aps.view.CustomTextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (dk.briletro.aps.view.CustomTextView) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags left by the layout marks these views as handled; the three chips get
        // fixed string tags instead.
        this.btnClose.setTag(null);
        this.btnSave.setTag(null);
        this.clPopUpFilter.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.scPrivateCompanies.setTag(null);
        this.seekBar.setTag(null);
        this.seekBarLimit.setTag(null);
        // The chip views end up tagged distance, equity and profitLossBeforeTax rather than null,
        // so code holding only the View can tell the chips apart.
        this.tvChipDistance.setTag("distance");
        this.tvChipEquity.setTag("equity");
        this.tvDistanceFilter.setTag(null);
        this.tvProfitLossBeforeTax.setTag("profitLossBeforeTax");
        setRootTag(root);
        // Schedules the first pass, so every view is filled once even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: bit 0x4 alone is enough because both binding
                // masks, 0x5 and 0x6, include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 and 25 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false, so callers learn the variable does not belong to this layout.
        if (16 == variableId) {
            setChipListener((dk.briletro.aps.closeby.ChipSelectListener) variable);
        }
        else if (25 == variableId) {
            setFilter((dk.briletro.aps.model.Filter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChipListener(@Nullable dk.briletro.aps.closeby.ChipSelectListener ChipListener) {
        this.mChipListener = ChipListener;
        synchronized(this) {
            // Bit 0x1 triggers only the listener half of executeBindings; views driven by the
            // filter are left as they were.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setFilter(@Nullable dk.briletro.aps.model.Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            // Bit 0x2 triggers the filter half: the label, the switch, both seek bars, the chip
            // states and the distance text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int filterIsCompaniesPrivate = 0;
        java.lang.String filterType = null;
        int filterDistance = 0;
        java.lang.String filterLimitStr = null;
        dk.briletro.aps.closeby.ChipSelectListener chipListener = mChipListener;
        dk.briletro.aps.model.Filter filter = mFilter;
        java.lang.String filterDistanceKm = null;
        java.lang.String filterLabel = null;
        boolean filterTypeEqualsShow = false;
        OnClickListenerImpl chipListenerOnClickListener = null;
        int filterLimit = 0;
        boolean filterIsCompaniesPrivateInt1 = false;
        int filterTypeEqualsShowViewVISIBLEViewGONE = 0;
        int filterTypeEqualsShowViewGONEViewVISIBLE = 0;
        java.lang.String filterTypeEqualsShowFilterLimitStrFilterDistanceKm = null;

        // Listener half: the existing OnClickListenerImpl is reused and retargeted rather than
        // replaced on every rebind.
        if ((dirtyFlags & 0x5L) != 0) {

                if (chipListener != null) {
                    // read chipListener::onUserCheckChange
                    if (mChipListenerOnClickListener == null) {
                        mChipListenerOnClickListener = new OnClickListenerImpl();
                    }
                    chipListenerOnClickListener = mChipListenerOnClickListener.setValue(chipListener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null filter leaves every value at its default: a null type and label, and zero
                // for the counts.
                if (filter != null) {
                    // read filter.type
                    filterType = filter.getType();
                    // read filter.isCompaniesPrivate
                    filterIsCompaniesPrivate = filter.isCompaniesPrivate();
                    // read filter.distance
                    filterDistance = filter.getDistance();
                    // read filter.label
                    filterLabel = filter.getLabel();
                    // read filter.limit
                    filterLimit = filter.getLimit();
                }

                // The match ignores case, so a type of Show or SHOW counts; a null type counts as
                // not show.
                if (filterType != null) {
                    // read filter.type.equalsIgnoreCase("show")
                    filterTypeEqualsShow = filterType.equalsIgnoreCase("show");
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    // 0x100 marks that the limit string is needed and 0x80 that the distance
                    // string is needed; the checks below call only the getter that was chosen.
                    if(filterTypeEqualsShow) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }

                // read filter.isCompaniesPrivate == 1
                filterIsCompaniesPrivateInt1 = filterIsCompaniesPrivate == 1;
                // read filter.type.equalsIgnoreCase("show") ? View.VISIBLE : View.GONE
                filterTypeEqualsShowViewVISIBLEViewGONE = ((filterTypeEqualsShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read filter.type.equalsIgnoreCase("show") ? View.GONE : View.VISIBLE
                filterTypeEqualsShowViewGONEViewVISIBLE = ((filterTypeEqualsShow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Reached only when the type is show; for example, a Filter with type show gets its
        // limitStr shown in tvDistanceFilter.
        if ((dirtyFlags & 0x100L) != 0) {

                if (filter != null) {
                    // read filter.limitStr
                    filterLimitStr = filter.getLimitStr();
                }
        }
        // Reached for any other type, including null, so tvDistanceFilter gets getDistanceKm()
        // instead.
        if ((dirtyFlags & 0x80L) != 0) {

                if (filter != null) {
                    // read filter.getDistanceKm()
                    filterDistanceKm = filter.getDistanceKm();
                }
        }
        // Picks the text prepared above; with a null filter both candidates are null, so the text
        // view is cleared.
        if ((dirtyFlags & 0x6L) != 0) {

                // read filter.type.equalsIgnoreCase("show") ? filter.limitStr : filter.getDistanceKm()
                filterTypeEqualsShowFilterLimitStrFilterDistanceKm = ((filterTypeEqualsShow) ? (filterLimitStr) : (filterDistanceKm));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // Both buttons share one listener that reports the clicked view, so the
            // ChipSelectListener must tell close from save by that view; a null listener removes
            // clicks from both.
            this.btnClose.setOnClickListener(chipListenerOnClickListener);
            this.btnSave.setOnClickListener(chipListenerOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, filterLabel);
            // The switch is on only when isCompaniesPrivate equals 1; a value of 0 or 2, or a null
            // filter, leaves it off.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scPrivateCompanies, filterIsCompaniesPrivateInt1);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, filterDistance);
            // The two seek bars are exclusive: with type show the limit bar is visible and the
            // distance bar gone, and with any other type the reverse.
            this.seekBar.setVisibility(filterTypeEqualsShowViewGONEViewVISIBLE);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBarLimit, filterLimit);
            this.seekBarLimit.setVisibility(filterTypeEqualsShowViewVISIBLEViewGONE);
            // chipState receives the whole filter, possibly null, and is called once for each chip
            // view.
            dk.briletro.aps.utils.BindingUtils.chipState(this.tvChipDistance, filter);
            dk.briletro.aps.utils.BindingUtils.chipState(this.tvChipEquity, filter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistanceFilter, filterTypeEqualsShowFilterLimitStrFilterDistanceKm);
            dk.briletro.aps.utils.BindingUtils.chipState(this.tvProfitLossBeforeTax, filter);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private dk.briletro.aps.closeby.ChipSelectListener value;
        /**
         * Returns null for a null listener, so setOnClickListener removes the handler rather than
         * installing one that would dereference null.
         */
        public OnClickListenerImpl setValue(dk.briletro.aps.closeby.ChipSelectListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, close or save button, to onUserCheckChange.
            this.value.onUserCheckChange(arg0);
        }
    }
}
