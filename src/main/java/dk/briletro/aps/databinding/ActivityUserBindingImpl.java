/*
 * Binds a user profile screen's views to four variables: a fields object with name, email, phone
 * and avatar, a user view model, and two click handlers, one for logging out and one for opening
 * notifications. Each setter sets one bit in mDirtyFlags and requests a rebind, while property
 * changes on the observed fields object set narrower bits through onFieldChange. executeBindings
 * takes and clears the flags under the lock, then recomputes and writes only the view values whose
 * bits are set. Bit 0x100 means rebind everything; invalidateAll sets it from the constructor, so
 * the first pass writes every view.
 */
package dk.briletro.aps.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.briletro.aps.R;

/**
 * Concrete binding for the user screen: it fills the view fields and the variable fields
 * (mFieldValues, mLogOut, mOpenNotific, mViewModel) that ActivityUserBinding declares.
 */
public class ActivityUserBindingImpl extends ActivityUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that has no binding expression to its slot in the bindings array that
        // mapBindings fills; slots 15 to 25 are then handed to the parent constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 15);
        sViewsWithIds.put(R.id.toolbarLogin, 16);
        sViewsWithIds.put(R.id.tvEditProfile, 17);
        sViewsWithIds.put(R.id.ivBackLogin, 18);
        sViewsWithIds.put(R.id.ivCloseLogin, 19);
        sViewsWithIds.put(R.id.rlUserRoot, 20);
        sViewsWithIds.put(R.id.tvAppVersion, 21);
        sViewsWithIds.put(R.id.llLogOut, 22);
        sViewsWithIds.put(R.id.rlProfile, 23);
        sViewsWithIds.put(R.id.rlAvatar, 24);
        sViewsWithIds.put(R.id.ivAvatar, 25);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * Bound views kept only by this class, taken from slots 12, 4, 7 and 9 of the bindings array.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Listener wrappers are created on first use in executeBindings and reused on later rebinds,
     * with only their target replaced.
     */
    private OnClickListenerImpl mLogOutClickedLogOutAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mOpenNotificOpenNotificationsAndroidViewViewOnClickListener;
    // all bits set: everything needs binding
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array, slots 0 to 25, which must cover the highest slot
        // used, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the fields object, under local id 0.
        // The slot order must match the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[15]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.activityLogin.setTag(null);
        this.llIsVerified.setTag(null);
        this.llNotifications.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.rlUserContainer.setTag(null);
        this.tvAddress.setTag(null);
        this.tvEmail.setTag(null);
        this.tvLogOut.setTag(null);
        this.tvNotific.setTag(null);
        this.tvPhone.setTag(null);
        this.tvUser.setTag(null);
        this.tvUserType.setTag(null);
        // Ties this binding to the root view so later lookups from that view find it.
        setRootTag(root);
        // Schedules the first bind with every expression marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x100 is needed, because every mask tested in executeBindings includes
                // 0x100, so this one bit runs every branch.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a property bit from onChangeFieldValues, means a bind is
            // still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 7 is the fields object, 35 the log-out handler, 8 the notifications
        // handler and 31 the view model. An unknown id returns false; a known id with an object of
        // the wrong type fails the cast with ClassCastException.
        if (7 == variableId) {
            setFieldValues((dk.briletro.aps.user.view.model.FieldsProfileViewModel) variable);
        }
        else if (35 == variableId) {
            setLogOut((dk.briletro.aps.service.LogOutClicked) variable);
        }
        else if (8 == variableId) {
            setOpenNotific((dk.briletro.aps.service.OpenNotificationsFragment) variable);
        }
        else if (31 == variableId) {
            setViewModel((dk.briletro.aps.user.view.model.ActivityUserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFieldValues(@Nullable dk.briletro.aps.user.view.model.FieldsProfileViewModel FieldValues) {
        // Registers the fields object under local id 0, so its property changes reach
        // onFieldChange; a later call swaps the registration to the new object.
        updateRegistration(0, FieldValues);
        this.mFieldValues = FieldValues;
        synchronized(this) {
            // Variable bits: 0x1 fields object, 0x2 log-out handler, 0x4 notifications handler,
            // 0x8 view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setLogOut(@Nullable dk.briletro.aps.service.LogOutClicked LogOut) {
        this.mLogOut = LogOut;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setOpenNotific(@Nullable dk.briletro.aps.service.OpenNotificationsFragment OpenNotific) {
        this.mOpenNotific = OpenNotific;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable dk.briletro.aps.user.view.model.ActivityUserViewModel ViewModel) {
        // Unlike the fields object, the view model is not registered, so changes inside it show
        // only after setViewModel is called again or another full rebind runs.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed field; anything else is ignored and returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFieldValues((dk.briletro.aps.user.view.model.FieldsProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldValues(dk.briletro.aps.user.view.model.FieldsProfileViewModel FieldValues, int fieldId) {
        // Field id 0 means the whole object changed and dirties all four of its properties through
        // bit 0x1. The other ids each dirty one property, shown by the masks in executeBindings:
        // 30 sets 0x10 (name), 22 sets 0x20 (avatar), 12 sets 0x40 (email) and 26 sets 0x80
        // (phone). Returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 22) {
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

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A change that arrives while this bind
        // runs sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.briletro.aps.user.view.model.FieldsProfileViewModel fieldValues = mFieldValues;
        dk.briletro.aps.service.LogOutClicked logOut = mLogOut;
        dk.briletro.aps.service.OpenNotificationsFragment openNotific = mOpenNotific;
        dk.briletro.aps.user.view.model.ActivityUserViewModel viewModel = mViewModel;
        java.lang.String fieldValuesName = null;
        boolean fieldValuesNameEmpty = false;
        float fieldValuesNameAlpha = 0;
        java.lang.String fieldValuesEmail = null;
        boolean fieldValuesEmailEmpty = false;
        java.lang.String fieldValuesPhone = null;
        java.lang.String fieldValuesPhoneTrim = null;
        boolean fieldValuesPhoneTrimEmpty = false;
        java.lang.String fieldValuesAvatar = null;
        OnClickListenerImpl logOutClickedLogOut = null;
        OnClickListenerImpl1 openNotificOpenNotifications = null;
        dk.briletro.aps.user.UserData viewModelUser = null;
        dk.briletro.aps.utils.Role viewModelUserStatus = null;
        boolean viewModelUserIsVerified = false;
        java.lang.String viewModelUserAddress = null;
        java.lang.String viewModelUserAddressTrim = null;
        boolean viewModelUserAddressTrimEmpty = false;
        boolean viewModelUserStatusIsSubscriber = false;
        dk.briletro.aps.utils.RoleUI viewModelUserStatusRoles = null;
        int viewModelUserStatusRolesColor = 0;
        java.lang.String viewModelUserStatusRolesName = null;
        int viewModelUserIsVerifiedViewVISIBLEViewGONE = 0;
        int viewModelUserStatusIsSubscriberViewGONE = 0;
        java.lang.String userText = null;
        java.lang.String phoneText = null;
        java.lang.String addressText = null;
        java.lang.String emailText = null;

        // 0x1f1 is full rebind, the fields object itself, or any of its four property bits.
        if ((dirtyFlags & 0x1f1L) != 0) {
            // The name is recomputed on 0x100, 0x1 or 0x10. With a null fields object or a null
            // name, fieldValuesNameEmpty stays false, so the text is set to null and alpha stays
            // 1.0 rather than showing the enter-name hint.
            if ((dirtyFlags & 0x111L) != 0) {
                if (fieldValues != null) {
                    // read fieldValues.name
                    fieldValuesName = fieldValues.getName();
                }
                if (fieldValuesName != null) {
                    fieldValuesNameEmpty = fieldValuesName.isEmpty();
                }
                if (fieldValuesNameEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                    }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                    }
                // an empty name is shown dimmed
                fieldValuesNameAlpha = ((fieldValuesNameEmpty) ? (0.4f) : (1.0f));
            }
            // The email is recomputed on 0x100, 0x1 or 0x40. A null email counts as not empty and
            // is shown as null, not as the n_a string.
            if ((dirtyFlags & 0x141L) != 0) {
                if (fieldValues != null) {
                    // read fieldValues.email
                    fieldValuesEmail = fieldValues.getEmail();
                }
                if (fieldValuesEmail != null) {
                    fieldValuesEmailEmpty = fieldValuesEmail.isEmpty();
                }
                if (fieldValuesEmailEmpty) {
                        dirtyFlags |= 0x400000L;
                    }
                else {
                        dirtyFlags |= 0x200000L;
                    }
            }
            // The phone is recomputed on 0x100, 0x1 or 0x80.
            if ((dirtyFlags & 0x181L) != 0) {
                if (fieldValues != null) {
                    // read fieldValues.phone
                    fieldValuesPhone = fieldValues.getPhone();
                }
                if (fieldValuesPhone != null) {
                    // The trim only feeds the emptiness test; the untrimmed phone is what gets
                    // displayed. For example, "  " trims to "" and shows n_a, while " 12" shows "
                    // 12" as is.
                    fieldValuesPhoneTrim = fieldValuesPhone.trim();
                }
                if (fieldValuesPhoneTrim != null) {
                    fieldValuesPhoneTrimEmpty = fieldValuesPhoneTrim.isEmpty();
                }
                if (fieldValuesPhoneTrimEmpty) {
                        dirtyFlags |= 0x10000L;
                    }
                else {
                        dirtyFlags |= 0x8000L;
                    }
            }
            // The avatar is re-read on 0x100, 0x1 or 0x20 and passed to loadImage as is, null
            // included.
            if ((dirtyFlags & 0x121L) != 0) {
                if (fieldValues != null) {
                    // read fieldValues.avatar
                    fieldValuesAvatar = fieldValues.getAvatar();
                }
            }
        }
        // The log-out listener is rebuilt on 0x100 or 0x2. With a null handler the listener stays
        // null, so tvLogOut gets a null click listener.
        if ((dirtyFlags & 0x102L) != 0) {



                if (logOut != null) {
                    // read logOut::clickedLogOut
                    logOutClickedLogOut = (((mLogOutClickedLogOutAndroidViewViewOnClickListener == null) ? (mLogOutClickedLogOutAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mLogOutClickedLogOutAndroidViewViewOnClickListener).setValue(logOut));
                }
        }
        // The same pattern as log-out, on bit 0x4, for the notifications row.
        if ((dirtyFlags & 0x104L) != 0) {



                if (openNotific != null) {
                    // read openNotific::openNotifications
                    openNotificOpenNotifications = (((mOpenNotificOpenNotificationsAndroidViewViewOnClickListener == null) ? (mOpenNotificOpenNotificationsAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mOpenNotificOpenNotificationsAndroidViewViewOnClickListener).setValue(openNotific));
                }
        }
        // With a null view model or null user, every derived value keeps its default: verified
        // false gives llIsVerified GONE, subscriber false gives VISIBLE on the three role views,
        // and the role color is 0 and the name null.
        if ((dirtyFlags & 0x108L) != 0) {



                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                }


                if (viewModelUser != null) {
                    // read viewModel.user.status
                    viewModelUserStatus = viewModelUser.getStatus();
                    // read viewModel.user.is_verified
                    viewModelUserIsVerified = viewModelUser.is_verified();
                    // read viewModel.user.address
                    viewModelUserAddress = viewModelUser.getAddress();
                }
            if((dirtyFlags & 0x108L) != 0) {
                if(viewModelUserIsVerified) {
                        dirtyFlags |= 0x100000L;
                    }
                else {
                        dirtyFlags |= 0x80000L;
                    }
            }


                if (viewModelUserStatus != null) {
                    // read viewModel.user.status.isSubscriber
                    viewModelUserStatusIsSubscriber = viewModelUserStatus.isSubscriber();
                    // read viewModel.user.status.roles
                    viewModelUserStatusRoles = viewModelUserStatus.getRoles();
                }
            if((dirtyFlags & 0x108L) != 0) {
                if(viewModelUserStatusIsSubscriber) {
                        dirtyFlags |= 0x1000L;
                    }
                else {
                        dirtyFlags |= 0x800L;
                    }
            }
                // read viewModel.user.is_verified ? View.VISIBLE : View.GONE
                viewModelUserIsVerifiedViewVISIBLEViewGONE = ((viewModelUserIsVerified) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.user.status.isSubscriber ? View.GONE : View.VISIBLE
                viewModelUserStatusIsSubscriberViewGONE = ((viewModelUserStatusIsSubscriber) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                if (viewModelUserAddress != null) {
                    // read viewModel.user.address.trim()
                    viewModelUserAddressTrim = viewModelUserAddress.trim();
                }


                // A status without roles leaves the color at 0 and the name null, and both are
                // still pushed to tvUserType below.
                if (viewModelUserStatusRoles != null) {
                    // read viewModel.user.status.roles.color
                    viewModelUserStatusRolesColor = viewModelUserStatusRoles.getColor();
                    // read viewModel.user.status.roles.name
                    viewModelUserStatusRolesName = viewModelUserStatusRoles.getName();
                }


                if (viewModelUserAddressTrim != null) {
                    viewModelUserAddressTrimEmpty = viewModelUserAddressTrim.isEmpty();
                }
            if((dirtyFlags & 0x108L) != 0) {
                if(viewModelUserAddressTrimEmpty) {
                        dirtyFlags |= 0x40000L;
                    }
                else {
                        dirtyFlags |= 0x20000L;
                    }
            }
        }
        // On 0x100, 0x1 or 0x10, an empty name becomes the enter_name hint read from tvUser's
        // resources; otherwise the name itself is shown.
        if ((dirtyFlags & 0x111L) != 0) {
                // read fieldValues.name empty ? @string/enter_name : fieldValues.name
                userText = ((fieldValuesNameEmpty) ? (this.tvUser.getResources().getString(R.string.enter_name)) : (fieldValuesName));
        }
        if ((dirtyFlags & 0x181L) != 0) {
                // read fieldValues.phone.trim() empty ? @string/n_a : fieldValues.phone
                phoneText = ((fieldValuesPhoneTrimEmpty) ? (this.tvPhone.getResources().getString(R.string.n_a)) : (fieldValuesPhone));
        }
        // The address text follows only the view model bit, so a whitespace-only address such as "
        // " is shown as n_a.
        if ((dirtyFlags & 0x108L) != 0) {
                // read viewModel.user.address.trim() empty ? @string/n_a : viewModel.user.address
                addressText = ((viewModelUserAddressTrimEmpty) ? (this.tvAddress.getResources().getString(R.string.n_a)) : (viewModelUserAddress));
        }
        if ((dirtyFlags & 0x141L) != 0) {
                // read fieldValues.email empty ? @string/n_a : fieldValues.email
                emailText = ((fieldValuesEmailEmpty) ? (this.tvEmail.getResources().getString(R.string.n_a)) : (fieldValuesEmail));
        }

        // All view-model-driven writes happen together on 0x108. One visibility value drives
        // mboundView7, mboundView9 and tvUserType, so they always appear and disappear together.
        if ((dirtyFlags & 0x108L) != 0) {
            this.llIsVerified.setVisibility(viewModelUserIsVerifiedViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(viewModelUserStatusIsSubscriberViewGONE);
            this.mboundView9.setVisibility(viewModelUserStatusIsSubscriberViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, addressText);
            this.tvUserType.setVisibility(viewModelUserStatusIsSubscriberViewGONE);
            // The role color is passed as a plain int; when roles are null this is 0.
            dk.briletro.aps.utils.BindingUtilsKt.determineBackgroundColor2(this.tvUserType, viewModelUserStatusRolesColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserType, viewModelUserStatusRolesName);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.llNotifications.setOnClickListener(openNotificOpenNotifications);
        }
        // These bindings read only resources and no variable, so they run only on a full rebind
        // (0x100).
        if ((dirtyFlags & 0x100L) != 0) {
            dk.briletro.aps.utils.BindingUtils.capitalize(this.mboundView12, this.mboundView12.getResources().getString(R.string.following));
            // getColorFromResource resolves colorAccent through rlUserContainer's context before
            // it is passed to the project's background helper.
            dk.briletro.aps.utils.BindingUtilsKt.determineBackgroundColor(this.rlUserContainer, getColorFromResource(rlUserContainer, R.color.colorAccent));
            dk.briletro.aps.utils.BindingUtils.capitalize(this.tvNotific, this.tvNotific.getResources().getString(R.string.following));
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // The fields object's avatar value goes to mboundView4 through the project's loadImage
            // helper.
            dk.briletro.aps.utils.BindingUtils.loadImage(this.mboundView4, fieldValuesAvatar);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, emailText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            // A null listener here clears any earlier click handling on tvLogOut.
            this.tvLogOut.setOnClickListener(logOutClickedLogOut);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phoneText);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUser, userText);
            // setAlpha is applied only when the build SDK level is 11 or higher; below that only
            // the text changes.
            if(getBuildSdkInt() >= 11) {
                this.tvUser.setAlpha(fieldValuesNameAlpha);
            }
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of the log-out click; it is replaced on each rebind through setValue.
         */
        private dk.briletro.aps.service.LogOutClicked value;
        /**
         * Returns null for a null target, so the view gets no listener rather than one whose
         * onClick would call a method on null.
         */
        public OnClickListenerImpl setValue(dk.briletro.aps.service.LogOutClicked value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click, with the clicked view, to the handler's clickedLogOut.
            this.value.clickedLogOut(view); 
        }
    }
    /**
     * The same wrapper as OnClickListenerImpl, but it forwards clicks to openNotifications on the
     * notifications handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private dk.briletro.aps.service.OpenNotificationsFragment value;
        public OnClickListenerImpl1 setValue(dk.briletro.aps.service.OpenNotificationsFragment value) {
            this.value = value;
            // A null target again yields a null listener, so llNotifications loses click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.openNotifications(view); 
        }
    }
}
