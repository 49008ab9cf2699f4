/*
 * Declares the typed handle for the fragment_edit_profile layout: fourteen view references fixed
 * at construction and two bindable model fields whose setters are left to a subclass. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_edit_profile. The shorter overloads pass DataBindingUtil.getDefaultComponent()
 * as the component. Callers reach views through the public final fields and reach the models
 * through getters, which return whatever the subclass setters last stored.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.user.view.model.FieldsProfileViewModel;
import dk.briletro.aps.user.view.model.UpdateUserViewModel;

public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEditProfile;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhoneNumber;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackLogin;

  @NonNull
  public final ImageView ivGrayAvatar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvSave;

  /**
   * Written by the subclass setter and returned as-is by getFieldValues. It is null until a value
   * is set.
   */
  @Bindable
  protected FieldsProfileViewModel mFieldValues;

  /**
   * Written by the subclass setter and returned by getViewModelUpdate. It stays null until set.
   */
  @Bindable
  protected UpdateUserViewModel mViewModelUpdate;

  /**
   * The views arrive already located and cast by the subclass. _localFieldCount is handed to the
   * base class as the number of observable slots the subclass will use.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEditProfile, TextInputEditText etEmail, TextInputEditText etName,
      TextInputEditText etPhoneNumber, Guideline guideline, ImageView ivAvatar,
      ImageView ivBackLogin, ImageView ivGrayAvatar, ProgressBar progressBar,
      RelativeLayout rlAvatar, TextInputLayout tilEmail, TextInputLayout tilName,
      TextInputLayout tilPhoneNumber, TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEditProfile = clEditProfile;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhoneNumber = etPhoneNumber;
    this.guideline = guideline;
    this.ivAvatar = ivAvatar;
    this.ivBackLogin = ivBackLogin;
    this.ivGrayAvatar = ivGrayAvatar;
    this.progressBar = progressBar;
    this.rlAvatar = rlAvatar;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvSave = tvSave;
  }

  /**
   * The implementation decides whether the object is observed and which views are marked for
   * rebinding.
   */
  public abstract void setFieldValues(@Nullable FieldsProfileViewModel fieldValues);

  @Nullable
  public FieldsProfileViewModel getFieldValues() {
    return mFieldValues;
  }

  /**
   * As with setFieldValues, observation and rebinding depend on the implementation.
   */
  public abstract void setViewModelUpdate(@Nullable UpdateUserViewModel viewModelUpdate);

  @Nullable
  public UpdateUserViewModel getViewModelUpdate() {
    return mViewModelUpdate;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root is
    // used only as the parent for the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every result of this overload is this layout's binding, typed
    // through the generic parameter.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with the default component. The result has no parent until the caller
    // adds its root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means no parent layout parameters are applied to the root
    // view.
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  public static FragmentEditProfileBinding bind(@NonNull View view) {
    // Uses the default component. It expects view to be the root of an already inflated
    // fragment_edit_profile layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding found for view belongs to this layout. For a view
    // from another layout, the cast throws ClassCastException.
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
