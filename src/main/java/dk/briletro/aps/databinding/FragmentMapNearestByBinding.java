/*
 * Gives typed access to the fragment_map_nearest_by layout through fourteen view references. Among
 * them are a Google Maps MapView, a bottom sheet, a refresh row and a recycler list. It also holds
 * seven layout variables of view-model and listener types. Each variable is a protected field that
 * only the abstract setters in the concrete subclass write and a public getter reads back, and the
 * subclass chooses which setters schedule a rebind. The static inflate and bind methods route
 * through ViewDataBinding with this layout id, and the library passes the views into the
 * constructor in a fixed order.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.CloseBottomSheetListener;
import dk.briletro.aps.closeby.view.model.CloseByListViewModel;
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel;
import dk.briletro.aps.closeby.view.model.NearByMapViewModel;
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel;
import dk.briletro.aps.model.CloseByData;
import dk.briletro.aps.utils.FollowItemStatusListener;

public abstract class FragmentMapNearestByBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoToDenmark;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final ImageButton btnSwitch;

  @NonNull
  public final ConstraintLayout clMapNearestBy;

  @NonNull
  public final CoordinatorLayout clNearestCompanyMap;

  @NonNull
  public final ImageView ivCloseBottomSheet;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout llBottomSheet;

  @NonNull
  public final LinearLayout llNoDenmarkLocale;

  @NonNull
  public final LinearLayout llRefresh;

  /**
   * The MapView is handed out as-is. Nothing here forwards lifecycle calls to it, so the owning
   * fragment has to do that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvCloseByItems;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  /**
   * Variable fields start null. Each getter returns whatever its setter last stored, including
   * null.
   */
  @Bindable
  protected FollowItemStatusListener mFollowItemStatusListener;

  @Bindable
  protected UpdateFollowingViewModel mFollowViewModel;

  @Bindable
  protected NearByMapViewModel mNearByMapViewModel;

  @Bindable
  protected CloseByData mCloseBy;

  @Bindable
  protected CloseByListViewModel mCloseByListViewModel;

  @Bindable
  protected CloseBottomSheetListener mCloseBottomSheet;

  @Bindable
  protected FilterTriggerViewModel mFilter;

  /**
   * _localFieldCount tells the base class how many observed objects it holds registrations for.
   * The remaining arguments are the views, in the order the subclass casts them out of its
   * bindings array.
   */
  protected FragmentMapNearestByBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoToDenmark, Button btnNo, ImageButton btnSwitch,
      ConstraintLayout clMapNearestBy, CoordinatorLayout clNearestCompanyMap,
      ImageView ivCloseBottomSheet, ImageView ivLoading, RelativeLayout llBottomSheet,
      LinearLayout llNoDenmarkLocale, LinearLayout llRefresh, MapView mapView,
      RecyclerView rvCloseByItems, TextView tvAddress, TextView tvDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToDenmark = btnGoToDenmark;
    this.btnNo = btnNo;
    this.btnSwitch = btnSwitch;
    this.clMapNearestBy = clMapNearestBy;
    this.clNearestCompanyMap = clNearestCompanyMap;
    this.ivCloseBottomSheet = ivCloseBottomSheet;
    this.ivLoading = ivLoading;
    this.llBottomSheet = llBottomSheet;
    this.llNoDenmarkLocale = llNoDenmarkLocale;
    this.llRefresh = llRefresh;
    this.mapView = mapView;
    this.rvCloseByItems = rvCloseByItems;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
  }

  public abstract void setFollowItemStatusListener(
      @Nullable FollowItemStatusListener followItemStatusListener);

  @Nullable
  public FollowItemStatusListener getFollowItemStatusListener() {
    return mFollowItemStatusListener;
  }

  public abstract void setFollowViewModel(@Nullable UpdateFollowingViewModel followViewModel);

  @Nullable
  public UpdateFollowingViewModel getFollowViewModel() {
    return mFollowViewModel;
  }

  public abstract void setNearByMapViewModel(@Nullable NearByMapViewModel nearByMapViewModel);

  @Nullable
  public NearByMapViewModel getNearByMapViewModel() {
    return mNearByMapViewModel;
  }

  /**
   * Like the other abstract setters, this one lets the subclass decide whether a change marks
   * dirty bits. getCloseBy just returns the field.
   */
  public abstract void setCloseBy(@Nullable CloseByData closeBy);

  @Nullable
  public CloseByData getCloseBy() {
    return mCloseBy;
  }

  public abstract void setCloseByListViewModel(
      @Nullable CloseByListViewModel closeByListViewModel);

  @Nullable
  public CloseByListViewModel getCloseByListViewModel() {
    return mCloseByListViewModel;
  }

  public abstract void setCloseBottomSheet(
      @Nullable CloseBottomSheetListener closeBottomSheet);

  @Nullable
  public CloseBottomSheetListener getCloseBottomSheet() {
    return mCloseBottomSheet;
  }

  public abstract void setFilter(@Nullable FilterTriggerViewModel filter);

  @Nullable
  public FilterTriggerViewModel getFilter() {
    return mFilter;
  }

  @NonNull
  public static FragmentMapNearestByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the binding component. With attachToRoot false the caller adds the returned root
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapNearestByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated like the other component-taking overloads. The component argument may be null.
    return ViewDataBinding.<FragmentMapNearestByBinding>inflateInternal(inflater, R.layout.fragment_map_nearest_by, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMapNearestByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMapNearestByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the root gets no container layout params.
    return ViewDataBinding.<FragmentMapNearestByBinding>inflateInternal(inflater, R.layout.fragment_map_nearest_by, null, false, component);
  }

  public static FragmentMapNearestByBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMapNearestByBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from fragment_map_nearest_by. The cast assumes the library
    // returns this layout's binding class.
    return (FragmentMapNearestByBinding)bind(component, view, R.layout.fragment_map_nearest_by);
  }
}
