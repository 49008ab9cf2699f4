/*
 * Keeps the edit-profile form in step with two models. FieldsProfileViewModel supplies the name,
 * email, phone and avatar shown in the form, and receives edits back through three inverse text
 * listeners. UpdateUserViewModel supplies LiveData visibilities for the save button and the
 * progress bar, plus the user's role, which hides the name or the phone field. Setters and change
 * callbacks only OR bits into mDirtyFlags under the object's lock and request a rebind.
 * executeBindings then takes the bits and updates only the views whose masks match, and a tap on
 * tvSave reaches viewModelUpdate.updateUser through _internalCallbackOnClick.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.briletro.aps.R;

/**
 * Implements the click Listener so that the OnClickListener created in the constructor can call
 * back into _internalCallbackOnClick.
 */
public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding implements dk.briletro.aps.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 9 to 14 of the bindings array come from these ids. Slots 0 to 8 hold the views
        // whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clEditProfile, 9);
        sViewsWithIds.put(R.id.ivBackLogin, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.rlAvatar, 12);
        sViewsWithIds.put(R.id.ivAvatar, 13);
        sViewsWithIds.put(R.id.tilEmail, 14);
    }
    /**
     * The root NestedScrollView at slot 0. It is held only here, because the base class has no
     * field for it.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Built once in the constructor with source id 1, and attached to tvSave in executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /**
     * Pushes the email text typed by the user into fieldValues. When fieldValues is null, the edit
     * is not stored anywhere and only the view keeps the text. The listener is installed as
     * etEmail's text watcher only on a full rebind.
     */
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldValues.email
            //         is fieldValues.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // fieldValues
            dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
            // fieldValues != null
            boolean fieldValuesJavaLangObjectNull = false;



            fieldValuesJavaLangObjectNull = (fieldValues) != (null);
            if (fieldValuesJavaLangObjectNull) {




                fieldValues.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the email listener, writing etName's text through setName.
     */
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldValues.name
            //         is fieldValues.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // fieldValues
            dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
            // fieldValues != null
            boolean fieldValuesJavaLangObjectNull = false;



            fieldValuesJavaLangObjectNull = (fieldValues) != (null);
            if (fieldValuesJavaLangObjectNull) {




                fieldValues.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern again, writing etPhoneNumber's text through setPhone.
     */
    private androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of fieldValues.phone
            //         is fieldValues.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneNumber);
            // localize variables for thread safety
            // fieldValues
            dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
            // fieldValues != null
            boolean fieldValuesJavaLangObjectNull = false;



            fieldValuesJavaLangObjectNull = (fieldValues) != (null);
            if (fieldValuesJavaLangObjectNull) {




                fieldValues.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, indices 0 to 14, all of which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots are reserved: 0 for fieldValues, 1 for the save-visibility LiveData
        // and 2 for the loading-visibility LiveData. These match the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags of slots 0 to 8 once mapping is done. tilName and tilPhoneNumber receive
        // Boolean tags again each time the role block runs.
        this.etEmail.setTag(null);
        this.etName.setTag(null);
        this.etPhoneNumber.setTag(null);
        this.ivGrayAvatar.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.tilName.setTag(null);
        this.tilPhoneNumber.setTag(null);
        this.tvSave.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new dk.briletro.aps.generated.callback.OnClickListener(this, 1);
        // Sets 0x100 and requests the first rebind. That pass installs the text watchers and the
        // click listener and reads every model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every mask in executeBindings, so every block runs, including
                // the listener setup that only 0x100 triggers. Assigning the value, not ORing it,
                // drops any bits already pending.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending, including 0x100 from invalidateAll. The state lasts until
            // executeBindings zeroes the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 7 and 28 return false and leave both models unchanged.
        if (7 == variableId) {
            setFieldValues((dk.briletro.aps.user.view.model.FieldsProfileViewModel) variable);
        }
        else if (28 == variableId) {
            setViewModelUpdate((dk.briletro.aps.user.view.model.UpdateUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFieldValues(@Nullable dk.briletro.aps.user.view.model.FieldsProfileViewModel FieldValues) {
        // Moves the slot 0 observation to the new object, so its property changes reach
        // onChangeFieldValues. Bit 0x1 then makes all four field reads run on the next pass, and
        // id 7 is the same id setVariable accepts for this model.
        updateRegistration(0, FieldValues);
        this.mFieldValues = FieldValues;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        // Several setter calls made before the rebind runs are merged into a single
        // executeBindings pass, because each one only ORs its bit.
        super.requestRebind();
    }
    public void setViewModelUpdate(@Nullable dk.briletro.aps.user.view.model.UpdateUserViewModel ViewModelUpdate) {
        // This model itself is not registered for observation. Only its two LiveData are watched,
        // through updateLiveDataRegistration in executeBindings. Bit 0x8 reruns both LiveData
        // blocks and the role block, since it is part of 0x10a, 0x10c and 0x108.
        this.mViewModelUpdate = ViewModelUpdate;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot fixed by updateRegistration or updateLiveDataRegistration. A
        // true return tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldValues((dk.briletro.aps.user.view.model.FieldsProfileViewModel) object, fieldId);
            case 1 :
                return onChangeViewModelUpdateGetSaveUserVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelUpdateGetLoadingVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed. It sets 0x1, which rereads all four values. Four
     * other ids each set one bit: 22 sets 0x10 (avatar, mask 0x111), 30 sets 0x20 (name, mask
     * 0x121), 12 sets 0x40 (email, mask 0x141) and 26 sets 0x80 (phone, mask 0x181). Any other id
     * marks nothing and returns false.
     */
    private boolean onChangeFieldValues(dk.briletro.aps.user.view.model.FieldsProfileViewModel FieldValues, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to this LiveData's value arrives as fieldId 0 and sets 0x2, which reruns the tvSave
     * visibility under mask 0x10a.
     */
    private boolean onChangeViewModelUpdateGetSaveUserVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUpdateGetSaveUserVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same for the loading LiveData: 0x4 reruns the progressBar block under mask 0x10c.
     */
    private boolean onChangeViewModelUpdateGetLoadingVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUpdateGetLoadingVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock. A change that arrives while the views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fieldValuesEmail = null;
        java.lang.String fieldValuesAvatar = null;
        // Both models are read once into locals, so every block in this pass works on the same
        // objects even if a setter runs meanwhile.
        dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUpdateGetSaveUserVisibility = null;
        java.lang.String fieldValuesName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelUpdateGetLoadingVisibility = null;
        java.lang.String fieldValuesPhone = null;
        dk.briletro.aps.user.view.model.UpdateUserViewModel viewModelUpdate = mViewModelUpdate;
        dk.briletro.aps.user.UserData viewModelUpdateUser = null;
        dk.briletro.aps.utils.Role viewModelUpdateUserStatus = null;
        boolean viewModelUpdateUserStatusIsSubscriber = false;
        boolean viewModelUpdateUserStatusIsOwner = false;
        int viewModelUpdateUserStatusIsSubscriberViewGONEViewVISIBLE = 0;
        int viewModelUpdateUserStatusIsOwnerViewGONEViewVISIBLE = 0;
        // 0x1f1 is the union of the four field masks. For example, a name-only change sets 0x20,
        // so of the inner blocks only mask 0x121 matches, and later only etName gets new text.
        if ((dirtyFlags & 0x1f1L) != 0) {



                // When fieldValues is null, each string stays null and the matching view is set to
                // null text or image.
                if ((dirtyFlags & 0x121L) != 0) {
                        // read fieldValues != null
                        boolean fieldValuesJavaLangObjectNull = (fieldValues) != (null);
                    if (fieldValuesJavaLangObjectNull) {


                        // read fieldValues.name
                        fieldValuesName = fieldValues.getName();
                    }
                }
                if ((dirtyFlags & 0x141L) != 0) {

                        // read fieldValues != null
                        boolean fieldValuesJavaLangObjectNull = (fieldValues) != (null);
                    if (fieldValuesJavaLangObjectNull) {


                        // read fieldValues.email
                        fieldValuesEmail = fieldValues.getEmail();
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {

                        // read fieldValues != null
                        boolean fieldValuesJavaLangObjectNull = (fieldValues) != (null);
                    if (fieldValuesJavaLangObjectNull) {


                        // read fieldValues.phone
                        fieldValuesPhone = fieldValues.getPhone();
                    }
                }
                if ((dirtyFlags & 0x111L) != 0) {

                        // read fieldValues != null
                        boolean fieldValuesJavaLangObjectNull = (fieldValues) != (null);
                    if (fieldValuesJavaLangObjectNull) {


                        // read fieldValues.avatar
                        fieldValuesAvatar = fieldValues.getAvatar();
                    }
                }
        }
        if ((dirtyFlags & 0x10eL) != 0) {



                if ((dirtyFlags & 0x10aL) != 0) {

                        // read viewModelUpdate != null
                        boolean viewModelUpdateJavaLangObjectNull = (viewModelUpdate) != (null);
                        // read viewModelUpdate.GetSaveUserVisibility()
                        viewModelUpdateGetSaveUserVisibility = null;
                    if (viewModelUpdateJavaLangObjectNull) {


                        viewModelUpdateGetSaveUserVisibility = viewModelUpdate.getSaveUserVisibility();
                    }


                    // Points slot 1 at the LiveData returned now, so later changes to its value
                    // come back as onFieldChange case 1. When there is no model, the null argument
                    // leaves nothing new watched in that slot.
                    updateLiveDataRegistration(1, viewModelUpdateGetSaveUserVisibility);


                    if (viewModelUpdateGetSaveUserVisibility != null) {
                        // read viewModelUpdate.GetSaveUserVisibility().getValue()
                        viewModelUpdateGetSaveUserVisibility.getValue();
                    }
                }
                if ((dirtyFlags & 0x10cL) != 0) {

                        // read viewModelUpdate != null
                        boolean viewModelUpdateJavaLangObjectNull = (viewModelUpdate) != (null);
                        // read viewModelUpdate.GetLoadingVisibility()
                        viewModelUpdateGetLoadingVisibility = null;
                    if (viewModelUpdateJavaLangObjectNull) {


                        viewModelUpdateGetLoadingVisibility = viewModelUpdate.getLoadingVisibility();
                    }


                    // Same for slot 2 and the loading LiveData, so its changes come back as case
                    // 2.
                    updateLiveDataRegistration(2, viewModelUpdateGetLoadingVisibility);


                    if (viewModelUpdateGetLoadingVisibility != null) {
                        // read viewModelUpdate.GetLoadingVisibility().getValue()
                        viewModelUpdateGetLoadingVisibility.getValue();
                    }
                }
                // The role is read through viewModelUpdate.user.status. Any null link leaves both
                // flags false, so both fields end up VISIBLE. For example, an owner who is not a
                // subscriber gets tilName GONE and tilPhoneNumber VISIBLE.
                if ((dirtyFlags & 0x108L) != 0) {

                    if (viewModelUpdate != null) {
                        // read viewModelUpdate.user
                        viewModelUpdateUser = viewModelUpdate.getUser();
                    }
                    if (viewModelUpdateUser != null) {
                        // read viewModelUpdate.user.status
                        viewModelUpdateUserStatus = viewModelUpdateUser.getStatus();
                    }
                    if (viewModelUpdateUserStatus != null) {
                        viewModelUpdateUserStatusIsSubscriber = viewModelUpdateUserStatus.isSubscriber();
                        viewModelUpdateUserStatusIsOwner = viewModelUpdateUserStatus.isOwner();
                    }
                    if ((dirtyFlags & 0x108L) != 0) {
                        if (viewModelUpdateUserStatusIsSubscriber) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x108L) != 0) {
                        if (viewModelUpdateUserStatusIsOwner) {
                            dirtyFlags |= 0x400L;
                        }
                        else {
                            dirtyFlags |= 0x200L;
                        }
                    }

                    // subscribers don't see the phone field, owners don't see the name field
                    viewModelUpdateUserStatusIsSubscriberViewGONEViewVISIBLE = ((viewModelUpdateUserStatusIsSubscriber) ? (View.GONE) : (View.VISIBLE));
                    viewModelUpdateUserStatusIsOwnerViewGONEViewVISIBLE = ((viewModelUpdateUserStatusIsOwner) ? (View.GONE) : (View.VISIBLE));
                }

        }
        // Each setText runs only under its own mask. A change reported for one field therefore
        // leaves the other fields' text as it is.
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, fieldValuesEmail);
        }
        // This block runs only when bit 0x100 is set, so the watchers and the click listener are
        // attached once per invalidateAll, not on every model change.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumberandroidTextAttrChanged);
            this.tvSave.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, fieldValuesName);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneNumber, fieldValuesPhone);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            // The avatar string goes to BindingUtils.loadImage for ivGrayAvatar. ivAvatar is not
            // bound in this class.
            dk.briletro.aps.utils.BindingUtils.loadImage(this.ivGrayAvatar, fieldValuesAvatar);
        }
        if ((dirtyFlags & 0x10cL) != 0) {

            // Passes the LiveData object itself, not its value, and passes null when
            // viewModelUpdate is null. BindingUtils.setMutableVisibility handles both cases.
            dk.briletro.aps.utils.BindingUtils.setMutableVisibility(this.progressBar, viewModelUpdateGetLoadingVisibility);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            this.tilName.setVisibility(viewModelUpdateUserStatusIsOwnerViewGONEViewVISIBLE);
            // The Boolean tags hold the same flags that chose each field's visibility, so the role
            // decision can be read back from the view.
            this.tilName.setTag(viewModelUpdateUserStatusIsOwner);
            this.tilPhoneNumber.setVisibility(viewModelUpdateUserStatusIsSubscriberViewGONEViewVISIBLE);
            this.tilPhoneNumber.setTag(viewModelUpdateUserStatusIsSubscriber);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

            // Uses the LiveData captured under mask 0x10a, which is null when that block ran
            // without a model.
            dk.briletro.aps.utils.BindingUtils.setMutableVisibility(this.tvSave, viewModelUpdateGetSaveUserVisibility);
        }
    }
    /**
     * sourceId is not checked, and mCallback, built with id 1, is the only callback created here.
     * A tap does nothing unless both models are set. Otherwise updateUser receives phone, email,
     * name and avatar, in that order, read from fieldValues at tap time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModelUpdate != null
        boolean viewModelUpdateJavaLangObjectNull = false;
        // fieldValues
        dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
        // viewModelUpdate
        dk.briletro.aps.user.view.model.UpdateUserViewModel viewModelUpdate = mViewModelUpdate;
        // fieldValues != null
        boolean fieldValuesJavaLangObjectNull = false;



        viewModelUpdateJavaLangObjectNull = (viewModelUpdate) != (null);
        fieldValuesJavaLangObjectNull = (fieldValues) != (null);
        if ((viewModelUpdateJavaLangObjectNull) && (fieldValuesJavaLangObjectNull)) {


            viewModelUpdate.updateUser(fieldValues.getPhone(), fieldValues.getEmail(), fieldValues.getName(), fieldValues.getAvatar());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
