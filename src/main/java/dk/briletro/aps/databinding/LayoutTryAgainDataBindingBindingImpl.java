/*
 * Keeps the try-again layout in step with its variables. The message and text colour fill the
 * warning text, and the view model's tryAgainVisibility LiveData sets the root layout's visibility
 * through BindingUtils. The button forwards clicks to the view model's tryAgainClicked. Setters
 * mark bits in mDirtyFlags and request a rebind, and the LiveData is watched through local field
 * 0, whose changes set a bit of their own. executeBindings takes and clears the bits, re-registers
 * the LiveData when the view model changes, and updates only the views whose inputs are marked.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutTryAgainDataBindingBindingImpl extends LayoutTryAgainDataBindingBinding  {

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
    /**
     * Created once and reused across rebinds. Only the view model it forwards to is swapped.
     */
    private OnClickListenerImpl mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutTryAgainDataBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutTryAgainDataBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnTryAgain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvWarningMes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
        // variable ids: 21 = viewModelInclude, 14 = colorText, 23 = message, 10 = btnTitle
        boolean variableSet = true;
        if (21 == variableId) {
            setViewModelInclude((dk.briletro.aps.user.view.model.NotificationsViewModel) variable);
        }
        else if (14 == variableId) {
            // The (int) cast unboxes an Integer, so a null or non-Integer value throws instead of
            // being ignored.
            setColorText((int) variable);
        }
        else if (23 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setBtnTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setBtnTitle(@Nullable java.lang.String BtnTitle) {
        this.mBtnTitle = BtnTitle;
    }
    @Override
    public void setColorText(int ColorText) {
        this.mColorText = ColorText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModelInclude(@Nullable dk.briletro.aps.user.view.model.NotificationsViewModel ViewModelInclude) {
        this.mViewModelInclude = ViewModelInclude;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIncludeGetTryAgainVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIncludeGetTryAgainVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIncludeGetTryAgainVisibility, int fieldId) {
        // Only fieldId 0, a change to the LiveData value itself, marks bit 0x1. Returning true
        // tells the base class to schedule a rebind.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variable declarations
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelIncludeGetTryAgainVisibility = null;
        dk.briletro.aps.user.view.model.NotificationsViewModel viewModelInclude = mViewModelInclude;
        java.lang.Integer viewModelIncludeGetTryAgainVisibilityGetValue = null;
        int colorText = mColorText;
        java.lang.String message = mMessage;

        // null checks
        if ((dirtyFlags & 0x23L) != 0) {
            // read viewModelInclude != null ? viewModelInclude.tryAgainVisibility : null
            viewModelIncludeGetTryAgainVisibility = (viewModelInclude != null) ? viewModelInclude.getTryAgainVisibility() : null;
            // Moves the slot 0 observer to the current LiveData and drops the previous one. A
            // replaced LiveData or a null view model then no longer marks bit 0x1.
            updateLiveDataRegistration(0, viewModelIncludeGetTryAgainVisibility);

            if (viewModelIncludeGetTryAgainVisibility != null) {
                // read viewModelInclude.tryAgainVisibility.getValue()
                viewModelIncludeGetTryAgainVisibilityGetValue = viewModelIncludeGetTryAgainVisibility.getValue();
            }
        }

        if ((dirtyFlags & 0x22L) != 0) {
            // A null view model removes the click listener. Otherwise the cached listener is
            // created on first use and pointed at the current view model.
            this.btnTryAgain.setOnClickListener((((viewModelInclude) == (null)) ? null : ((mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener == null) ? (mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelIncludeTryAgainClickedAndroidViewViewOnClickListener).setValue(viewModelInclude)));
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Receives the LiveData itself, which is null when no view model is set.
            dk.briletro.aps.utils.BindingUtils.setMutableVisibility(this.mboundView0, viewModelIncludeGetTryAgainVisibility);
        }
        // For example, after setMessage alone the flags are 0x8. Only this text update runs, and
        // the visibility, listener and colour blocks are skipped.
        if ((dirtyFlags & 0x28L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWarningMes, message);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // colorText is used as a colour value, not a resource id. Its default of 0 is fully
            // transparent.
            this.tvWarningMes.setTextColor(colorText);
        }
    }
    /**
     * setValue returns null for a null model, so the caller can set or clear the listener in one
     * expression.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private dk.briletro.aps.user.view.model.NotificationsViewModel value;
        public OnClickListenerImpl setValue(dk.briletro.aps.user.view.model.NotificationsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.tryAgainClicked(view); 
        }
    }
}
