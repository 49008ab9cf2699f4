/*
 * Gives typed access to the views of the fragment_item_scout layout and holds one layout variable
 * of follow view-model type. The static inflate and bind methods hand this layout id to
 * ViewDataBinding. The library then builds the concrete binding and passes the root coordinator,
 * the recycler view and the empty-state text view into the constructor. The setter is abstract, so
 * the subclass decides what storing the variable triggers.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel;

public abstract class FragmentItemScoutBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout llRootScoutItem;

  @NonNull
  public final RecyclerView rvItemScout;

  @NonNull
  public final TextView tvEmptyNotific;

  /**
   * Only the subclass setter writes this field. getFollowViewModel returns it as stored, which is
   * null until a value is set.
   */
  @Bindable
  protected UpdateFollowingViewModel mFollowViewModel;

  protected FragmentItemScoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout llRootScoutItem, RecyclerView rvItemScout, TextView tvEmptyNotific) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRootScoutItem = llRootScoutItem;
    this.rvItemScout = rvItemScout;
    this.tvEmptyNotific = tvEmptyNotific;
  }

  public abstract void setFollowViewModel(@Nullable UpdateFollowingViewModel followViewModel);

  @Nullable
  public UpdateFollowingViewModel getFollowViewModel() {
    return mFollowViewModel;
  }

  @NonNull
  public static FragmentItemScoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. With attachToRoot false the caller adds the
    // root view itself, while root still supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemScoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentItemScoutBinding>inflateInternal(inflater, R.layout.fragment_item_scout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentItemScoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentItemScoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no container layout params and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentItemScoutBinding>inflateInternal(inflater, R.layout.fragment_item_scout, null, false, component);
  }

  public static FragmentItemScoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentItemScoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already shows this layout. The cast relies on the library returning the
    // binding class made for fragment_item_scout.
    return (FragmentItemScoutBinding)bind(component, view, R.layout.fragment_item_scout);
  }
}
