/*
 * Maps the inflated fragment_item_scout views into the base-class fields and accepts the
 * followViewModel variable. Its only state is a dirty-bit mask guarded by this object's lock. The
 * constructor and invalidateAll mark the mask, and requestRebind schedules executeBindings, which
 * takes and clears the bits under the lock. executeBindings reads no variable and writes to no
 * view, and onFieldChange reports no change.
 */
package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;

public class FragmentItemScoutBindingImpl extends FragmentItemScoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings returns. Slot 0 is the root, so the
        // recycler view and text view take slots 1 and 2, matching the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvItemScout, 1);
        sViewsWithIds.put(R.id.tvEmptyNotific, 2);
    }

    public FragmentItemScoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentItemScoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding observes no Observable or LiveData, which is why
        // onFieldChange can return false for everything.
        super(bindingComponent, root, 0
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag, and setRootTag then records this binding on the root view so
        // bind() on the same view can find it.
        this.llRootScoutItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets. Any non-zero value keeps hasPendingBindings
                // true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // 13 is the variable id of followViewModel
        if (13 == variableId) {
            setFollowViewModel((dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowViewModel(@Nullable dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel FollowViewModel) {
        // The value is only stored, with no dirty bit and no rebind, since executeBindings reads
        // nothing from it.
        this.mFollowViewModel = FollowViewModel;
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
    }
    /**
     * Java runs this initializer right after the superclass constructor returns, so the all-ones
     * value is in place before invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
