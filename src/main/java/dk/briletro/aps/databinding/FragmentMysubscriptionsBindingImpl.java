package dk.briletro.aps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the followed-items list to userListViewModel.items. Dirty bits: 0x1 userListViewModel
 * replaced, 0x2 its items changed (BR.items = 36), 0x4 full rebind.
 */
public class FragmentMysubscriptionsBindingImpl extends FragmentMysubscriptionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are found by their layout tags, so no id lookup is needed.
        sViewsWithIds = null;
    }

    public FragmentMysubscriptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root llSubscrMain, 1 rcMySubscriptions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMysubscriptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: userListViewModel, as field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.llSubscrMain.setTag(null);
        this.rcMySubscriptions.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x4.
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
        // 24 is followedItems, 4 is userListViewModel.
        if (24 == variableId) {
            setFollowedItems((dk.briletro.aps.model.FollowedItems) variable);
        }
        else if (4 == variableId) {
            setUserListViewModel((dk.briletro.aps.user.view.model.UserListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowedItems(@Nullable dk.briletro.aps.model.FollowedItems FollowedItems) {
        // Only stored: no expression reads it, so no view changes.
        this.mFollowedItems = FollowedItems;
    }
    @Override
    public void setUserListViewModel(@Nullable dk.briletro.aps.user.view.model.UserListViewModel UserListViewModel) {
        // Moves the slot 0 observer onto the new model, so its notifyPropertyChanged calls reach
        // onChangeUserListViewModel.
        updateRegistration(0, UserListViewModel);
        this.mUserListViewModel = UserListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserListViewModel((dk.briletro.aps.user.view.model.UserListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserListViewModel(dk.briletro.aps.user.view.model.UserListViewModel UserListViewModel, int fieldId) {
        // 0 means every property changed; 36 is items.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.briletro.aps.user.view.model.UserListViewModel userListViewModel = mUserListViewModel;
        java.util.ArrayList<dk.briletro.aps.model.Item> userListViewModelItems = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (userListViewModel != null) {
                    // read userListViewModel.items
                    userListViewModelItems = userListViewModel.getItems();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // app:data: the list's adapter (a BindableAdapter) gets the items.
            dk.briletro.aps.utils.BindingUtils.setRecyclerViewProperties(this.rcMySubscriptions, userListViewModelItems);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userListViewModel
        flag 1 (0x2L): userListViewModel.items
        flag 2 (0x4L): null
    flag mapping end*/
}
