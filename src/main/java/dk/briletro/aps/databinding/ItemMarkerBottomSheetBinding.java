/*
 * Declares the typed handle for the item_marker_bottom_sheet layout. It exposes the follow chip,
 * new-company chip, progress bar, equity and profit-loss rows with their labels, two placeholder
 * texts, a constraint group and the title. Two bindable variables, a CloseByData record and an
 * UpdateLocationViewModel, are stored here and written by abstract setters in the implementing
 * class. The static inflate and bind factories resolve the concrete binding through
 * ViewDataBinding with this layout id, with or without an explicit component.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.view.model.UpdateLocationViewModel;
import dk.briletro.aps.model.CloseByData;

/**
 * Views are public final fields, so callers reach them directly; the annotations mark each one as
 * non-null after construction.
 */
public abstract class ItemMarkerBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Chip chipFollow;

  /**
   * A ConstraintLayout Group applies one visibility value to every view it references.
   */
  @NonNull
  public final Group groupMarker;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlEquity;

  @NonNull
  public final ConstraintLayout rlFollow;

  @NonNull
  public final RelativeLayout rlProfitLossBeforeTax;

  @NonNull
  public final TextView tvEProfitLossBeforeTaxLabel;

  @NonNull
  public final TextView tvEquity;

  @NonNull
  public final TextView tvEquityLabel;

  /**
   * Despite its tv prefix this field is a Chip, like chipFollow.
   */
  @NonNull
  public final Chip tvNewCompany;

  @NonNull
  public final TextView tvNoFinancialReportProvided;

  @NonNull
  public final TextView tvPrivateCompany;

  @NonNull
  public final TextView tvProfitLossBeforeTax;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both variables start null; each getter returns whatever its setter last stored.
   */
  @Bindable
  protected CloseByData mCloseByData;

  @Bindable
  protected UpdateLocationViewModel mViewModel;

  /**
   * The order of the view parameters must match the implementation's call, which passes views by
   * bindings-array slot.
   */
  protected ItemMarkerBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip chipFollow, Group groupMarker, ProgressBar progressBar, RelativeLayout rlEquity,
      ConstraintLayout rlFollow, RelativeLayout rlProfitLossBeforeTax,
      TextView tvEProfitLossBeforeTaxLabel, TextView tvEquity, TextView tvEquityLabel,
      Chip tvNewCompany, TextView tvNoFinancialReportProvided, TextView tvPrivateCompany,
      TextView tvProfitLossBeforeTax, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipFollow = chipFollow;
    this.groupMarker = groupMarker;
    this.progressBar = progressBar;
    this.rlEquity = rlEquity;
    this.rlFollow = rlFollow;
    this.rlProfitLossBeforeTax = rlProfitLossBeforeTax;
    this.tvEProfitLossBeforeTaxLabel = tvEProfitLossBeforeTaxLabel;
    this.tvEquity = tvEquity;
    this.tvEquityLabel = tvEquityLabel;
    this.tvNewCompany = tvNewCompany;
    this.tvNoFinancialReportProvided = tvNoFinancialReportProvided;
    this.tvPrivateCompany = tvPrivateCompany;
    this.tvProfitLossBeforeTax = tvProfitLossBeforeTax;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract; the implementation decides whether a new record triggers a rebind.
   */
  public abstract void setCloseByData(@Nullable CloseByData closeByData);

  @Nullable
  public CloseByData getCloseByData() {
    return mCloseByData;
  }

  public abstract void setViewModel(@Nullable UpdateLocationViewModel viewModel);

  @Nullable
  public UpdateLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemMarkerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMarkerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ItemMarkerBottomSheetBinding>inflateInternal(inflater, R.layout.item_marker_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMarkerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root view gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMarkerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMarkerBottomSheetBinding>inflateInternal(inflater, R.layout.item_marker_bottom_sheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemMarkerBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMarkerBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (ItemMarkerBottomSheetBinding)bind(component, view, R.layout.item_marker_bottom_sheet);
  }
}
