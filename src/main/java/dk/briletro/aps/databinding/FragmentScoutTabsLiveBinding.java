/*
 * Abstract binding for fragment_scout_tabs_live that exposes six views as final fields and three
 * bindable slots: a tab click listener, a page adapter and a fragment manager. Every static
 * inflate and bind factory goes through ViewDataBinding with R.layout.fragment_scout_tabs_live and
 * returns the concrete subclass. That subclass implements the three setters, and each getter
 * returns what its setter stored, or null before the first call.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.scout.TabItemClickListener;
import dk.briletro.aps.scout.adapter.ScoutPageAdapter;
import dk.briletro.aps.view.CustomViewPager;

public abstract class FragmentScoutTabsLiveBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwipeLeft;

  @NonNull
  public final ConstraintLayout rlScoutContainer;

  @NonNull
  public final TabLayout tlScoutTabs;

  @NonNull
  public final TextView tvTitleScout;

  @NonNull
  public final View vShadow;

  /**
   * A CustomViewPager rather than a platform pager; the concrete binding connects it to
   * tlScoutTabs and gives it the adapter.
   */
  @NonNull
  public final CustomViewPager viewpagerScout;

  /**
   * Each bindable slot stays null until its setter or setVariable assigns it.
   */
  @Bindable
  protected TabItemClickListener mTabClickListener;

  @Bindable
  protected ScoutPageAdapter mAdapter;

  @Bindable
  protected FragmentManager mManager;

  /**
   * Stores the views in the order the concrete binding passes them. _localFieldCount is the number
   * of observable fields the subclass tracks.
   */
  protected FragmentScoutTabsLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSwipeLeft, ConstraintLayout rlScoutContainer, TabLayout tlScoutTabs,
      TextView tvTitleScout, View vShadow, CustomViewPager viewpagerScout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwipeLeft = ivSwipeLeft;
    this.rlScoutContainer = rlScoutContainer;
    this.tlScoutTabs = tlScoutTabs;
    this.tvTitleScout = tvTitleScout;
    this.vShadow = vShadow;
    this.viewpagerScout = viewpagerScout;
  }

  public abstract void setTabClickListener(@Nullable TabItemClickListener tabClickListener);

  @Nullable
  public TabItemClickListener getTabClickListener() {
    return mTabClickListener;
  }

  /**
   * The concrete binding decides whether a new adapter schedules a rebind.
   */
  public abstract void setAdapter(@Nullable ScoutPageAdapter adapter);

  @Nullable
  public ScoutPageAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setManager(@Nullable FragmentManager manager);

  @Nullable
  public FragmentManager getManager() {
    return mManager;
  }

  /**
   * Uses DataBindingUtil's default component. attachToRoot follows the same rule as in
   * LayoutInflater.
   */
  @NonNull
  public static FragmentScoutTabsLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentScoutTabsLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_scout_tabs_live and returns the binding for that layout.
    return ViewDataBinding.<FragmentScoutTabsLiveBinding>inflateInternal(inflater, R.layout.fragment_scout_tabs_live, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching the view.
   */
  @NonNull
  public static FragmentScoutTabsLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentScoutTabsLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScoutTabsLiveBinding>inflateInternal(inflater, R.layout.fragment_scout_tabs_live, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_scout_tabs_live.
   */
  public static FragmentScoutTabsLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentScoutTabsLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (FragmentScoutTabsLiveBinding)bind(component, view, R.layout.fragment_scout_tabs_live);
  }
}
