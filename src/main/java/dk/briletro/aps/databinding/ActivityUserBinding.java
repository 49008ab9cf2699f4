/*
 * Declares the binding for the activity_user layout: one final field per view with an id, plus
 * four bindable variables, a user view model, a log-out handler, a notifications opener and a
 * profile-fields view model. Getters return the stored variables, and the setters are abstract,
 * left to a concrete subclass. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * the activity_user layout id, and bind wraps a view already inflated from that layout.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.service.LogOutClicked;
import dk.briletro.aps.service.OpenNotificationsFragment;
import dk.briletro.aps.user.view.model.ActivityUserViewModel;
import dk.briletro.aps.user.view.model.FieldsProfileViewModel;

public abstract class ActivityUserBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout activityLogin;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackLogin;

  @NonNull
  public final ImageView ivCloseLogin;

  @NonNull
  public final LinearLayout llIsVerified;

  @NonNull
  public final LinearLayout llLogOut;

  @NonNull
  public final RelativeLayout llNotifications;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlProfile;

  @NonNull
  public final RelativeLayout rlUserContainer;

  @NonNull
  public final RelativeLayout rlUserRoot;

  @NonNull
  public final Toolbar toolbarLogin;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvNotific;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvUserType;

  /**
   * Stays null until setViewModel is called on a concrete binding; getViewModel returns whatever
   * was stored last.
   */
  @Bindable
  protected ActivityUserViewModel mViewModel;

  /**
   * The log-out handler made available to the layout's expressions; getLogOut returns it as
   * stored, possibly null.
   */
  @Bindable
  protected LogOutClicked mLogOut;

  /**
   * The handler that opens notifications, made available to the layout; it stays null until
   * setOpenNotific stores one.
   */
  @Bindable
  protected OpenNotificationsFragment mOpenNotific;

  /**
   * A view model separate from mViewModel, holding profile field values for the layout;
   * getFieldValues returns it unchanged.
   */
  @Bindable
  protected FieldsProfileViewModel mFieldValues;

  /**
   * Receives views already located by the subclass; the parameter order must match the order in
   * which that subclass passes them.
   */
  protected ActivityUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout activityLogin, AppBarLayout appbar, ImageView ivAvatar,
      ImageView ivBackLogin, ImageView ivCloseLogin, LinearLayout llIsVerified,
      LinearLayout llLogOut, RelativeLayout llNotifications, RelativeLayout rlAvatar,
      RelativeLayout rlProfile, RelativeLayout rlUserContainer, RelativeLayout rlUserRoot,
      Toolbar toolbarLogin, TextView tvAddress, TextView tvAppVersion, TextView tvEditProfile,
      TextView tvEmail, TextView tvLogOut, TextView tvNotific, TextView tvPhone, TextView tvUser,
      TextView tvUserType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityLogin = activityLogin;
    this.appbar = appbar;
    this.ivAvatar = ivAvatar;
    this.ivBackLogin = ivBackLogin;
    this.ivCloseLogin = ivCloseLogin;
    this.llIsVerified = llIsVerified;
    this.llLogOut = llLogOut;
    this.llNotifications = llNotifications;
    this.rlAvatar = rlAvatar;
    this.rlProfile = rlProfile;
    this.rlUserContainer = rlUserContainer;
    this.rlUserRoot = rlUserRoot;
    this.toolbarLogin = toolbarLogin;
    this.tvAddress = tvAddress;
    this.tvAppVersion = tvAppVersion;
    this.tvEditProfile = tvEditProfile;
    this.tvEmail = tvEmail;
    this.tvLogOut = tvLogOut;
    this.tvNotific = tvNotific;
    this.tvPhone = tvPhone;
    this.tvUser = tvUser;
    this.tvUserType = tvUserType;
  }

  @Nullable
  public ActivityUserViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so the concrete subclass decides how storing a view model reaches the views.
   */
  public abstract void setViewModel(@Nullable ActivityUserViewModel viewModel);

  @Nullable
  public LogOutClicked getLogOut() {
    return mLogOut;
  }

  public abstract void setLogOut(@Nullable LogOutClicked logOut);

  @Nullable
  public OpenNotificationsFragment getOpenNotific() {
    return mOpenNotific;
  }

  public abstract void setOpenNotific(@Nullable OpenNotificationsFragment openNotific);

  @Nullable
  public FieldsProfileViewModel getFieldValues() {
    return mFieldValues;
  }

  public abstract void setFieldValues(@Nullable FieldsProfileViewModel fieldValues);

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component to the two-argument overload, which inflates without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view comes back detached, with no parent layout
    // params.
    return ViewDataBinding.<ActivityUserBinding>inflateInternal(inflater, R.layout.activity_user, null, false, component);
  }

  public static ActivityUserBinding bind(@NonNull View view) {
    // Supplies DataBindingUtil's default component when binding an existing view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_user for this cast to hold.
    return (ActivityUserBinding)bind(component, view, R.layout.activity_user);
  }
}
