/*
 * Binds the company-list layout by mapping three views, the CoordinatorLayout root, a RecyclerView
 * and an empty-state TextView, into the base class, and accepts four variables through
 * setVariable. The setters only store their argument. None of them sets a dirty bit or requests a
 * rebind, and executeBindings only takes and clears the flags, so the stored variables reach no
 * view in this class.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.briletro.aps.R;

public class FragmentCompanyListBindingImpl extends FragmentCompanyListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 of the bindings array are filled from these ids. Slot 0 is the root, which
        // the private constructor casts to CoordinatorLayout.
        sViewsWithIds.put(R.id.rcNearestCompanies, 1);
        sViewsWithIds.put(R.id.tvEmptyCompanies, 2);
    }

    public FragmentCompanyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, indices 0 to 2, which the private constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved, which matches onFieldChange reporting no change for
        // any slot.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 replaces any earlier flags. Any nonzero value keeps hasPendingBindings true
                // until executeBindings zeroes the field.
                mDirtyFlags = 0x10L;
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
        // An unrecognised id leaves every field unchanged and makes the method return false.
        if (13 == variableId) {
            setFollowViewModel((dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel) variable);
        }
        else if (25 == variableId) {
            setFilter((dk.briletro.aps.closeby.view.model.FilterTriggerViewModel) variable);
        }
        else if (33 == variableId) {
            setNearestCompany((dk.briletro.aps.model.CompaniesCloseByResponse) variable);
        }
        else if (9 == variableId) {
            setFollowItemStatusListener((dk.briletro.aps.utils.FollowItemStatusListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFollowViewModel(@Nullable dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel FollowViewModel) {
        this.mFollowViewModel = FollowViewModel;
    }
    public void setFilter(@Nullable dk.briletro.aps.closeby.view.model.FilterTriggerViewModel Filter) {
        this.mFilter = Filter;
    }
    public void setNearestCompany(@Nullable dk.briletro.aps.model.CompaniesCloseByResponse NearestCompany) {
        this.mNearestCompany = NearestCompany;
    }
    public void setFollowItemStatusListener(@Nullable dk.briletro.aps.utils.FollowItemStatusListener FollowItemStatusListener) {
        this.mFollowItemStatusListener = FollowItemStatusListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the same lock the other methods use. No view is
            // updated from the copied value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
