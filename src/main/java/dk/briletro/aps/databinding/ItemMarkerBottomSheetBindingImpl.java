/*
 * Implements the marker bottom sheet binding. Only the CloseByData variable drives the views: its
 * setter sets dirty bit 0x1, and bit 0x4 marks a full invalidation. executeBindings takes and
 * clears the flags, reads the title and followed state from the record when either bit is set, and
 * writes them to the title text and to the follow chip's checked state through the library's
 * standard adapters. The view model setter only stores its value.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;

public class ItemMarkerBottomSheetBindingImpl extends ItemMarkerBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 14 are assigned by view id; slots 0 to 2 hold the root, the follow chip and
        // the title, which this class binds.
        sViewsWithIds.put(R.id.tvNewCompany, 3);
        sViewsWithIds.put(R.id.rlFollow, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.rlEquity, 6);
        sViewsWithIds.put(R.id.tvEquityLabel, 7);
        sViewsWithIds.put(R.id.tvEquity, 8);
        sViewsWithIds.put(R.id.rlProfitLossBeforeTax, 9);
        sViewsWithIds.put(R.id.tvEProfitLossBeforeTaxLabel, 10);
        sViewsWithIds.put(R.id.tvProfitLossBeforeTax, 11);
        sViewsWithIds.put(R.id.tvNoFinancialReportProvided, 12);
        sViewsWithIds.put(R.id.tvPrivateCompany, 13);
        sViewsWithIds.put(R.id.groupMarker, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with every bit set, so the first pass treats all variables as changed.
     */
    private long mDirtyFlags = -1L;

    public ItemMarkerBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array that the private constructor unpacks by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemMarkerBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.chip.Chip) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags the mapping step used on the three bound views.
        this.chipFollow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which alone satisfies the 0x5 mask in executeBindings, so the chip
                // and title are rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by numeric variable id; an unknown id changes nothing and returns false, and a
        // wrong type throws ClassCastException.
        if (3 == variableId) {
            setCloseByData((dk.briletro.aps.model.CloseByData) variable);
        }
        else if (31 == variableId) {
            setViewModel((dk.briletro.aps.closeby.view.model.UpdateLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseByData(@Nullable dk.briletro.aps.model.CloseByData CloseByData) {
        this.mCloseByData = CloseByData;
        synchronized(this) {
            // Set under the lock that executeBindings uses to take and clear the flags, so a
            // change made during a pass survives to the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable dk.briletro.aps.closeby.view.model.UpdateLocationViewModel ViewModel) {
        // Only stores the view model: it sets no dirty bit, requests no rebind, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.briletro.aps.model.CloseByData closeByData = mCloseByData;
        java.lang.String closeByDataTitle = null;
        boolean closeByDataIs_followed = false;

        // Mask 0x5 is record bit 0x1 plus invalidate bit 0x4. With a null record the defaults
        // stand: the chip is set unchecked and null is passed as the title text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (closeByData != null) {
                    // read closeByData.title
                    closeByDataTitle = closeByData.getTitle();
                    // read closeByData.is_followed
                    closeByDataIs_followed = closeByData.is_followed();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The library adapters skip the write when the view already shows the same value, so
            // rebinding an unchanged record leaves both views as they are.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.chipFollow, closeByDataIs_followed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, closeByDataTitle);
        }
    }
}
