/*
 * Abstract binding for the fragment_person_details layout. It holds final references to that
 * layout's views, so callers reach them as fields instead of looking them up, and it has one
 * bindable view-model slot. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_person_details.
 * Those calls return the concrete subclass, which passes the located views to the protected
 * constructor. Only the subclass decides how setPersonRequest stores the model; getPersonRequest
 * returns whatever it stored, or null before any call.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.detail.view.model.DetailRequestViewModel;

public abstract class FragmentPersonDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarDetails;

  @NonNull
  public final CoordinatorLayout clPersonContent;

  @NonNull
  public final Guideline guideline;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lTryAgain;

  @NonNull
  public final LinearLayout llAddressHeader;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDirectlyOwned;

  @NonNull
  public final LinearLayout llHiddenAssociations;

  @NonNull
  public final LinearLayout llIndirectlyOwned;

  @NonNull
  public final LinearLayout llRoles;

  @NonNull
  public final LinearLayout llRolesCount;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlDirectlyOwned;

  @NonNull
  public final RelativeLayout rlHiddenAssociations;

  @NonNull
  public final RelativeLayout rlIndirectlyOwned;

  /**
   * In the concrete binding this field receives slot 0 of the mapped views, which is the layout
   * root.
   */
  @NonNull
  public final RelativeLayout rlPersonContainer;

  @NonNull
  public final RelativeLayout rlRoles;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvCompanies;

  @NonNull
  public final TextView tvDOAmount;

  @NonNull
  public final TextView tvDOCLabel;

  @NonNull
  public final TextView tvHAAmount;

  @NonNull
  public final TextView tvHALabel;

  @NonNull
  public final TextView tvIDOAmount;

  @NonNull
  public final TextView tvIOCLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoles;

  @NonNull
  public final TextView tvRolesAmount;

  @NonNull
  public final TextView tvRolesLabel;

  /**
   * Bindable model slot, written through the subclass's setPersonRequest or through setVariable;
   * it stays null until one of them runs.
   */
  @Bindable
  protected DetailRequestViewModel mPersonRequest;

  /**
   * The concrete binding calls this with views it has already located, and each argument is stored
   * unchanged. Several parameters share a type, such as the many LinearLayout and TextView
   * arguments, so a swap of two of them would still compile but put a view in the wrong field.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected FragmentPersonDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarDetails, CoordinatorLayout clPersonContent, Guideline guideline, View lTryAgain,
      LinearLayout llAddressHeader, LinearLayout llContent, LinearLayout llDirectlyOwned,
      LinearLayout llHiddenAssociations, LinearLayout llIndirectlyOwned, LinearLayout llRoles,
      LinearLayout llRolesCount, NestedScrollView nsvRoot, ProgressBar progressBar,
      RelativeLayout rlDirectlyOwned, RelativeLayout rlHiddenAssociations, RelativeLayout rlIndirectlyOwned,
      RelativeLayout rlPersonContainer, RelativeLayout rlRoles, CollapsingToolbarLayout toolbarLayout,
      TextView tvAddressInfo, TextView tvCompanies, TextView tvDOAmount, TextView tvDOCLabel, TextView tvHAAmount,
      TextView tvHALabel, TextView tvIDOAmount, TextView tvIOCLabel, TextView tvName, TextView tvRoles,
      TextView tvRolesAmount, TextView tvRolesLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarDetails = appbarDetails;
    this.clPersonContent = clPersonContent;
    this.guideline = guideline;
    this.lTryAgain = lTryAgain;
    this.llAddressHeader = llAddressHeader;
    this.llContent = llContent;
    this.llDirectlyOwned = llDirectlyOwned;
    this.llHiddenAssociations = llHiddenAssociations;
    this.llIndirectlyOwned = llIndirectlyOwned;
    this.llRoles = llRoles;
    this.llRolesCount = llRolesCount;
    this.nsvRoot = nsvRoot;
    this.progressBar = progressBar;
    this.rlDirectlyOwned = rlDirectlyOwned;
    this.rlHiddenAssociations = rlHiddenAssociations;
    this.rlIndirectlyOwned = rlIndirectlyOwned;
    this.rlPersonContainer = rlPersonContainer;
    this.rlRoles = rlRoles;
    this.toolbarLayout = toolbarLayout;
    this.tvAddressInfo = tvAddressInfo;
    this.tvCompanies = tvCompanies;
    this.tvDOAmount = tvDOAmount;
    this.tvDOCLabel = tvDOCLabel;
    this.tvHAAmount = tvHAAmount;
    this.tvHALabel = tvHALabel;
    this.tvIDOAmount = tvIDOAmount;
    this.tvIOCLabel = tvIOCLabel;
    this.tvName = tvName;
    this.tvRoles = tvRoles;
    this.tvRolesAmount = tvRolesAmount;
    this.tvRolesLabel = tvRolesLabel;
  }

  /**
   * Abstract, so the concrete binding alone decides what setting the model does beyond storing it.
   */
  public abstract void setPersonRequest(@Nullable DetailRequestViewModel personRequest);

  @Nullable
  public DetailRequestViewModel getPersonRequest() {
    return mPersonRequest;
  }

  /**
   * Delegates to the four-argument form with DataBindingUtil's default component. When
   * attachToRoot is true, the inflated view is added to root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_person_details and returns the binding for it. The type
    // argument assumes that layout is bound to this class.
    return ViewDataBinding.<FragmentPersonDetailsBinding>inflateInternal(inflater, R.layout.fragment_person_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the resulting root view
   * to a container itself.
   */
  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentPersonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonDetailsBinding>inflateInternal(inflater, R.layout.fragment_person_details, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view must come from
   * fragment_person_details, because that layout id is what the lookup uses.
   */
  public static FragmentPersonDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentPersonDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (FragmentPersonDetailsBinding)bind(component, view, R.layout.fragment_person_details);
  }
}
