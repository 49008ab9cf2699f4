/*
 * Declares the typed handle for the fragment_scout_tabs_peers layout. Final fields expose the
 * swipe arrow, container, tab strip, title, shadow and pager views, and three bindable variables
 * hold a pager adapter, a fragment manager and a tab click listener. Each static inflate and bind
 * method ends in ViewDataBinding's inflateInternal or bind with this layout id and returns the
 * concrete subclass. The setters are left to that subclass.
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

/**
 * Abstract so that the setters, which must mark dirty state and schedule a rebind, live in the
 * implementing class; this type only stores variables and exposes views.
 */
public abstract class FragmentScoutTabsPeersBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwipeLeft;

  @NonNull
  public final ConstraintLayout rlScoutContainerPeers;

  @NonNull
  public final TabLayout tlScoutTabs;

  @NonNull
  public final TextView tvTitleScout;

  @NonNull
  public final View vShadow;

  @NonNull
  public final CustomViewPager viewpagerScout;

  /**
   * Protected so the implementation's setters can write them; each starts null and the getters
   * return the last stored value unchanged.
   */
  @Bindable
  protected ScoutPageAdapter mAdapter;

  @Bindable
  protected FragmentManager mManager;

  @Bindable
  protected TabItemClickListener mTabClickListener;

  /**
   * Views arrive already located in the inflated hierarchy; the local field count is passed
   * straight through to ViewDataBinding.
   */
  protected FragmentScoutTabsPeersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSwipeLeft, ConstraintLayout rlScoutContainerPeers, TabLayout tlScoutTabs,
      TextView tvTitleScout, View vShadow, CustomViewPager viewpagerScout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwipeLeft = ivSwipeLeft;
    this.rlScoutContainerPeers = rlScoutContainerPeers;
    this.tlScoutTabs = tlScoutTabs;
    this.tvTitleScout = tvTitleScout;
    this.vShadow = vShadow;
    this.viewpagerScout = viewpagerScout;
  }

  /**
   * Abstract; whether a new adapter schedules a rebind is decided by the implementation.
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

  public abstract void setTabClickListener(@Nullable TabItemClickListener tabClickListener);

  @Nullable
  public TabItemClickListener getTabClickListener() {
    return mTabClickListener;
  }

  /**
   * Uses the default component set on DataBindingUtil, which is null unless one was installed.
   */
  @NonNull
  public static FragmentScoutTabsPeersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScoutTabsPeersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentScoutTabsPeersBinding>inflateInternal(inflater, R.layout.fragment_scout_tabs_peers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScoutTabsPeersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root view gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScoutTabsPeersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScoutTabsPeersBinding>inflateInternal(inflater, R.layout.fragment_scout_tabs_peers, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentScoutTabsPeersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScoutTabsPeersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (FragmentScoutTabsPeersBinding)bind(component, view, R.layout.fragment_scout_tabs_peers);
  }
}
