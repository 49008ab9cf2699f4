/*
 * Connects the close-by fragment's layout to its data. The constructor collects six views, one of
 * them the included try-again binding. Property setters and LiveData callbacks set bits in
 * mDirtyFlags and request a rebind; executeBindings later reads and clears those bits to decide
 * which views to update. Only the adapter and PermissionsViewModel setters set bits, while the
 * manager, update view model and filter are just stored. The view model's loading visibility,
 * message and button name LiveData are observed as local fields 0, 2 and 3, so their changes come
 * back through onFieldChange. Apart from its initializer, mDirtyFlags is only read or changed
 * inside synchronized(this) blocks.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.briletro.aps.R;

public class FragmentClosebyBindingImpl extends FragmentClosebyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all: slot 0 is the root, slot 4 the included try-again layout and
        // slot 5 ivFilter, leaving slots 1 to 3 for the tagged views cast in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include is registered under slot 0, the root, so mapBindings looks for it among the
        // root's children and stores its binding in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_try_again_data_binding_general"},
            new int[] {4},
            new int[] {R.layout.layout_try_again_data_binding_general});
        sViewsWithIds = new android.util.SparseIntArray();
        // ivFilter is found by its id rather than by a tag, and lands in slot 5.
        sViewsWithIds.put(R.id.ivFilter, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentClosebyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 6 entries indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentClosebyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed local fields, matching ids 0 to 3 in onFieldChange; the array
        // entries must be cast in the order the superclass constructor expects.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (dk.briletro.aps.databinding.LayoutTryAgainDataBindingGeneralBinding) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (dk.briletro.aps.view.CustomViewPager) bindings[3]
            );
        // The tags were only needed by mapBindings to locate these views, so they are cleared once
        // lookup is done.
        this.clCloseBy.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tabCloseBy.setTag(null);
        this.viewpagerCloseBy.setTag(null);
        // Stores this binding on the root, so a later lookup from the root view finds it.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone matches every mask tested in
                // executeBindings (0x301, 0x304, 0x308, 0x200, 0x300, 0x280), so no earlier bit is
                // needed.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own dirty flags and must be invalidated separately.
        lTryAgain.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (lTryAgain.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts without checking, so a non-null value of the wrong type raises
        // ClassCastException. An unknown id leaves variableSet false so the caller sees it was not
        // handled.
        if (19 == variableId) {
            setManager((androidx.fragment.app.FragmentManager) variable);
        }
        else if (18 == variableId) {
            setUpdateViewModel((dk.briletro.aps.user.view.model.UpdateUserViewModel) variable);
        }
        else if (25 == variableId) {
            setFilter((dk.briletro.aps.closeby.view.model.FilterTriggerViewModel) variable);
        }
        else if (17 == variableId) {
            setAdapter((dk.briletro.aps.closeby.adapter.CloseByAdapter) variable);
        }
        else if (31 == variableId) {
            setViewModel((dk.briletro.aps.closeby.view.model.PermissionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Manager, update view model and filter are only stored: no dirty bit is set and
     * executeBindings never reads them, so setting them changes no view.
     */
    public void setManager(@Nullable androidx.fragment.app.FragmentManager Manager) {
        this.mManager = Manager;
    }
    public void setUpdateViewModel(@Nullable dk.briletro.aps.user.view.model.UpdateUserViewModel UpdateViewModel) {
        this.mUpdateViewModel = UpdateViewModel;
    }
    public void setFilter(@Nullable dk.briletro.aps.closeby.view.model.FilterTriggerViewModel Filter) {
        this.mFilter = Filter;
    }
    public void setAdapter(@Nullable dk.briletro.aps.closeby.adapter.CloseByAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x80 appears only in mask 0x280, so a new adapter rebinds only the view pager
            // adapter.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setViewModel(@Nullable dk.briletro.aps.closeby.view.model.PermissionsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x100 appears in masks 0x301, 0x304, 0x308 and 0x300. Replacing the view model
            // therefore re-reads all three LiveData, re-registers their observers and passes the
            // model into the include.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding observes LiveData as well and needs the same owner for its
        // observers.
        lTryAgain.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Ids 0, 2 and 3 match the slots passed to updateLiveDataRegistration in
                // executeBindings.
                return onChangeViewModelGetLoadingVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeLTryAgain((dk.briletro.aps.databinding.LayoutTryAgainDataBindingGeneralBinding) object, fieldId);
            case 2 :
                return onChangeViewModelGetMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelGetBtnName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGetLoadingVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelGetLoadingVisibility, int fieldId) {
        // fieldId 0 means the whole observed value changed. Other ids mark nothing and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLTryAgain(dk.briletro.aps.databinding.LayoutTryAgainDataBindingGeneralBinding LTryAgain, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGetBtnName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelGetBtnName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.briletro.aps.closeby.adapter.CloseByAdapter adapter = mAdapter;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelGetLoadingVisibility = null;
        dk.briletro.aps.closeby.view.model.PermissionsViewModel viewModel = mViewModel;
        java.lang.String viewModelGetMessageGetValue = null;
        java.lang.String viewModelGetBtnNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetMessage = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelGetBtnName = null;

        // 0x301 combines a value change (0x1), a new view model (0x100) and a full rebind (0x200).
        if ((dirtyFlags & 0x301L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getLoadingVisibility()
                    viewModelGetLoadingVisibility = viewModel.getLoadingVisibility();
                }
                // Runs even when viewModel is null, passing null, so slot 0 stops watching a
                // LiveData from a replaced model.
                updateLiveDataRegistration(0, viewModelGetLoadingVisibility);

                if (viewModelGetLoadingVisibility != null) {
                    // read viewModel.getLoadingVisibility().getValue()
                    viewModelGetLoadingVisibility.getValue();
                }
        }
        if ((dirtyFlags & 0x304L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getMessage()
                    viewModelGetMessage = viewModel.getMessage();
                }
                updateLiveDataRegistration(2, viewModelGetMessage);

                if (viewModelGetMessage != null) {
                    // read viewModel.getMessage().getValue()
                    viewModelGetMessageGetValue = viewModelGetMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getBtnName()
                    viewModelGetBtnName = viewModel.getBtnName();
                }
                updateLiveDataRegistration(3, viewModelGetBtnName);

                if (viewModelGetBtnName != null) {
                    // read viewModel.getBtnName().getValue()
                    viewModelGetBtnNameGetValue = viewModelGetBtnName.getValue();
                }
        }
        // The text colour and the tab/pager link do not depend on any variable, so they are
        // applied only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {

            lTryAgain.setColorText(getColorFromResource(getRoot(), R.color.white));
            dk.briletro.aps.utils.BindingUtils.bindViewPagerTabs(this.tabCloseBy, viewpagerCloseBy);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.lTryAgain.setMessage(viewModelGetMessageGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.lTryAgain.setBtnName(viewModelGetBtnNameGetValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.lTryAgain.setViewModelInclude(viewModel);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The LiveData itself, not its value, is passed, so BindingUtils decides how the
            // visibility is applied.
            dk.briletro.aps.utils.BindingUtils.setMutableVisibility(this.mboundView1, viewModelGetLoadingVisibility);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Example: setAdapter sets 0x80, and 0x80 & 0x280 is non-zero, so only this block and
            // the include pass below run.
            dk.briletro.aps.utils.BindingUtils.bindViewPagerAdapter(this.viewpagerCloseBy, adapter);
        }
        // Runs after the include setters above, so the message, button name and view model land in
        // the same pass.
        executeBindingsOn(lTryAgain);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loadingVisibility
        0x2L: lTryAgain
        0x4L: viewModel.message
        0x8L: viewModel.btnName
        0x80L: adapter
        0x100L: viewModel
        0x200L: full rebind
    flag mapping end*/
}
