/*
 * Binds a layout made of a LinearLayout root, a TextView and a Button to four variables: a button
 * label, a text colour, a message and a PermissionsViewModel. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits
 * under the lock and updates only the views whose mask overlaps them. The view model's try-again
 * visibility LiveData is observed as local field 0, so a change to it comes in through
 * onFieldChange, sets bit 0x1 and rebinds the root's visibility. Button clicks go through one
 * cached OnClickListenerImpl that forwards them to the view model.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.briletro.aps.closeby.view.model.PermissionsViewModel;
import dk.briletro.aps.utils.BindingUtils;

public class LayoutTryAgainDataBindingGeneralBindingImpl extends LayoutTryAgainDataBindingGeneralBinding  {

    /**
     * With both tables null, mapBindings works from the view tags alone, with no included layouts
     * and no views looked up only by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener;

    public LayoutTryAgainDataBindingGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped, and the private constructor casts them: index 0 is the root
        // LinearLayout, 1 the TextView and 2 the Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTryAgainDataBindingGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, which matches the single localFieldId 0 handled
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Once each view is held in a field, its tag is cleared so the marker mapBindings used no
        // longer stays on the view.
        this.btnTryAgain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWarningMes.setTag(null);
        setRootTag(root);
        // This runs after every view field is assigned, so the first pass can bind all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x20 is in every mask used by
                // executeBindings. That one bit alone makes every view bind again.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, means a
            // rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id not listed returns false, which tells the caller this layout has no such variable.
        // A value of the wrong type for a known id throws ClassCastException, and null for id 14
        // fails when it is unboxed to int.
        boolean variableSet = true;
        if (1 == variableId) {
            setBtnName((String) variable);
        }
        else if (21 == variableId) {
            setViewModelInclude((PermissionsViewModel) variable);
        }
        else if (14 == variableId) {
            setColorText((int) variable);
        }
        else if (23 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBtnName(@Nullable String BtnName) {
        // Each setter sets its own bit under the lock (0x2, 0x4, 0x8 or 0x10), sends the same id
        // that setVariable checks, and then requests a rebind.
        this.mBtnName = BtnName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModelInclude(@Nullable PermissionsViewModel ViewModelInclude) {
        this.mViewModelInclude = ViewModelInclude;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setColorText(int ColorText) {
        this.mColorText = ColorText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the try-again visibility LiveData, is observed, so any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIncludeGetTryAgainVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIncludeGetTryAgainVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIncludeGetTryAgainVisibility, int fieldId) {
        // 0 is the "all properties" field id
        if (fieldId == 0) {
            // Returning true lets the framework schedule a rebind, and bit 0x1 only matches the
            // sections under mask 0x25.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter called during
            // binding sets fresh bits for a later pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every view in this pass sees the same values.
        java.lang.String btnName = mBtnName;
        PermissionsViewModel viewModelInclude = mViewModelInclude;
        int colorText = mColorText;
        java.lang.String message = mMessage;

        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIncludeGetTryAgainVisibility = null;
        java.lang.Integer viewModelIncludeGetTryAgainVisibilityGetValue = null;
        dk.briletro.aps.databinding.LayoutTryAgainDataBindingGeneralBindingImpl.OnClickListenerImpl viewModelIncludeTryAgainClickedAndroidViewViewOnClickListener = null;

        // Mask 0x25 covers bit 0 (the LiveData changed), bit 2 (a new view model) and bit 5
        // (invalidateAll). For example, setViewModelInclude alone leaves 0x4, and 0x4 & 0x25 is
        // nonzero, so the LiveData is read and registered again. But 0x4 & 0x22 is zero, so the
        // button text is left as it is.
        if ((dirtyFlags & 0x25L) != 0) {



                if (viewModelInclude != null) {
                    // read viewModelInclude.tryAgainVisibility
                    viewModelIncludeGetTryAgainVisibility = viewModelInclude.getTryAgainVisibility();
                }
                // This runs even when the view model is null, and then id 0 observes nothing, so
                // the old view model's LiveData stops causing rebinds.
                updateLiveDataRegistration(0, viewModelIncludeGetTryAgainVisibility);


                if (viewModelIncludeGetTryAgainVisibility != null) {
                    // read viewModelInclude.tryAgainVisibility.getValue()
                    viewModelIncludeGetTryAgainVisibilityGetValue = viewModelIncludeGetTryAgainVisibility.getValue();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {



                // The listener is created the first time it is needed and reused after that, with
                // its target switched to the current view model. setValue returns null for a null
                // view model, so the button then has no listener.
                if (viewModelInclude != null) {
                    // read viewModelInclude::tryAgainClicked
                    viewModelIncludeTryAgainClickedAndroidViewViewOnClickListener = (((mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener == null) ? (mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener).setValue(viewModelInclude));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x22L) != 0) {

            // Mask 0x22 means bit 1 (btnName) or bit 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnTryAgain, btnName);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.btnTryAgain.setOnClickListener(viewModelIncludeTryAgainClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The root's visibility is driven from the LiveData object through BindingUtils
            // whenever bit 0, 2 or 5 is set.
            BindingUtils.setMutableVisibility(this.mboundView0, viewModelIncludeGetTryAgainVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Mask 0x30 means bit 4 (message) or bit 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWarningMes, message);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Mask 0x28 means bit 3 (colorText) or bit 5, and the int goes straight to
            // setTextColor as a colour value.
            this.tvWarningMes.setTextColor(colorText);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the view model that clicks are sent to, and it is replaced on each pass where
         * bit 2 or 5 is set.
         */
        private PermissionsViewModel value;
        public OnClickListenerImpl setValue(PermissionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on to the view model's tryAgainClicked.
            this.value.tryAgainClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelInclude.getTryAgainVisibility()
        flag 1 (0x2L): btnName
        flag 2 (0x4L): viewModelInclude
        flag 3 (0x8L): colorText
        flag 4 (0x10L): message
        flag 5 (0x20L): null
    flag mapping end*/
}
