/*
 * Declares the binding for the activity_popup_filter layout: one final field per view that has an
 * id, plus two bindable variables, a chip-click listener and a Filter, that feed the layout's
 * expressions. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id,
 * and bind attaches to a view already inflated from it. The concrete
 * ActivityPopupFilterBindingImpl supplies the setters, which store the variable and schedule a
 * rebind. The view fields are fixed once built, so changing what the views show goes through
 * setChipListener and setFilter.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.ChipSelectListener;
import dk.briletro.aps.model.Filter;
import dk.briletro.aps.view.CustomTextView;

public abstract class ActivityPopupFilterBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ConstraintLayout clPopUpFilter;

  @NonNull
  public final ImageView ivDummy;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llParentChips;

  @NonNull
  public final SwitchCompat scPrivateCompanies;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SeekBar seekBarLimit;

  @NonNull
  public final CustomTextView tvChipDistance;

  @NonNull
  public final CustomTextView tvChipEquity;

  @NonNull
  public final TextView tvDistanceFilter;

  @NonNull
  public final CustomTextView tvProfitLossBeforeTax;

  @NonNull
  public final View vActionBarPadding;

  @NonNull
  public final View vBackgroundColor;

  /**
   * Read by getChipListener and written by the subclass setter, which also marks the binding dirty
   * so the close and save buttons get new click handlers.
   */
  @Bindable
  protected ChipSelectListener mChipListener;

  /**
   * Source of the label, seek bar positions, switch state and chip states that the subclass binds;
   * when it is null those views take the default values chosen in executeBindings.
   */
  @Bindable
  protected Filter mFilter;

  /**
   * The subclass passes views pulled from the layout by slot index, so the order of these
   * parameters must match the casts in ActivityPopupFilterBindingImpl.
   */
  protected ActivityPopupFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnClose, MaterialButton btnSave, ConstraintLayout clPopUpFilter,
      ImageView ivDummy, LinearLayout llFilter, LinearLayout llParentChips,
      SwitchCompat scPrivateCompanies, SeekBar seekBar, SeekBar seekBarLimit,
      CustomTextView tvChipDistance, CustomTextView tvChipEquity, TextView tvDistanceFilter,
      CustomTextView tvProfitLossBeforeTax, View vActionBarPadding, View vBackgroundColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.clPopUpFilter = clPopUpFilter;
    this.ivDummy = ivDummy;
    this.llFilter = llFilter;
    this.llParentChips = llParentChips;
    this.scPrivateCompanies = scPrivateCompanies;
    this.seekBar = seekBar;
    this.seekBarLimit = seekBarLimit;
    this.tvChipDistance = tvChipDistance;
    this.tvChipEquity = tvChipEquity;
    this.tvDistanceFilter = tvDistanceFilter;
    this.tvProfitLossBeforeTax = tvProfitLossBeforeTax;
    this.vActionBarPadding = vActionBarPadding;
    this.vBackgroundColor = vBackgroundColor;
  }

  /**
   * Implemented in the subclass, where storing the listener sets dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setChipListener(@Nullable ChipSelectListener chipListener);

  @Nullable
  public ChipSelectListener getChipListener() {
    return mChipListener;
  }

  /**
   * Implemented in the subclass, where storing the filter sets dirty bit 0x2 and requests a
   * rebind.
   */
  public abstract void setFilter(@Nullable Filter filter);

  @Nullable
  public Filter getFilter() {
    return mFilter;
  }

  @NonNull
  public static ActivityPopupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPopupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityPopupFilterBinding>inflateInternal(inflater, R.layout.activity_popup_filter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPopupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPopupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached anywhere and carries no
    // parent layout params.
    return ViewDataBinding.<ActivityPopupFilterBinding>inflateInternal(inflater, R.layout.activity_popup_filter, null, false, component);
  }

  public static ActivityPopupFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPopupFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_popup_filter for this cast to hold.
    return (ActivityPopupFilterBinding)bind(component, view, R.layout.activity_popup_filter);
  }
}
