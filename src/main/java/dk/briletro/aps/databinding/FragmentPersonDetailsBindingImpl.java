/*
 * Concrete binding for fragment_person_details that maps thirty-one view slots and hands them to
 * the abstract parent in its constructor's fixed order. Thirty of those slots come from view ids;
 * slot 0 is the root. Rebinding is tracked in mDirtyFlags: invalidateAll sets bit 0x2 and requests
 * a rebind, hasPendingBindings reports whether any bit is set, and executeBindings takes and
 * clears the flags under the instance lock. executeBindings writes no view attributes, so a rebind
 * pass only resets the flags.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel;

public class FragmentPersonDetailsBindingImpl extends FragmentPersonDetailsBinding {

    /**
     * Null, so mapBindings looks up no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 30 are assigned here,
        // and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lTryAgain, 1);
        sViewsWithIds.put(R.id.clPersonContent, 2);
        sViewsWithIds.put(R.id.appbarDetails, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.llAddressHeader, 6);
        sViewsWithIds.put(R.id.tvAddressInfo, 7);
        sViewsWithIds.put(R.id.nsvRoot, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.tvCompanies, 10);
        sViewsWithIds.put(R.id.llRolesCount, 11);
        sViewsWithIds.put(R.id.tvRoles, 12);
        sViewsWithIds.put(R.id.llContent, 13);
        sViewsWithIds.put(R.id.rlDirectlyOwned, 14);
        sViewsWithIds.put(R.id.tvDOCLabel, 15);
        sViewsWithIds.put(R.id.tvDOAmount, 16);
        sViewsWithIds.put(R.id.llDirectlyOwned, 17);
        sViewsWithIds.put(R.id.rlIndirectlyOwned, 18);
        sViewsWithIds.put(R.id.tvIOCLabel, 19);
        sViewsWithIds.put(R.id.tvIDOAmount, 20);
        sViewsWithIds.put(R.id.llIndirectlyOwned, 21);
        sViewsWithIds.put(R.id.rlRoles, 22);
        sViewsWithIds.put(R.id.tvRolesLabel, 23);
        sViewsWithIds.put(R.id.tvRolesAmount, 24);
        sViewsWithIds.put(R.id.llRoles, 25);
        sViewsWithIds.put(R.id.rlHiddenAssociations, 26);
        sViewsWithIds.put(R.id.tvHALabel, 27);
        sViewsWithIds.put(R.id.tvHAAmount, 28);
        sViewsWithIds.put(R.id.llHiddenAssociations, 29);
        sViewsWithIds.put(R.id.progressBar, 30);
    }

    public FragmentPersonDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills an array of 31 entries. That count is
        // the highest slot in sViewsWithIds, 30, plus one for the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentPersonDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked. Each cast takes the slot that sViewsWithIds gave
        // that view's id; for example, R.id.appbarDetails maps to slot 3, which becomes
        // appbarDetails, and slot 0 becomes rlPersonContainer.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ProgressBar) bindings[30]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]);
        // The root's tag is cleared first, then setRootTag tags the root for this binding.
        this.rlPersonContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit in this class's flag mapping. Assigning it replaces the
                // all-ones initial value that mDirtyFlags holds.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen here.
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
        // Only variable id 6 is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout. A value of the wrong type fails at the cast
        // with a ClassCastException.
        if (6 == variableId) {
            setPersonRequest((DetailRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPersonRequest(@Nullable DetailRequestViewModel PersonRequest) {
        this.mPersonRequest = PersonRequest;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding tracks no observable fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen together under the lock, so a flag set after this point stays
        // set for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
