/*
 * Declares the notifications screen's views, the included try-again binding and the bindable view
 * model, plus the static inflate and bind entry points. The component-less overloads pass
 * DataBindingUtil's default component to the deprecated ones, which inflate
 * R.layout.fragment_notifications. The constructor links the included binding before the other
 * views are stored, and FragmentNotificationsBindingImpl implements setViewModel.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dk.briletro.aps.R;
import dk.briletro.aps.user.view.model.NotificationsViewModel;

/**
 * Binding for R.layout.fragment_notifications: the followed companies and persons tabs, a loading
 * indicator and the included try-again block, all driven by the NotificationsViewModel.
 */
public abstract class FragmentNotificationsBinding extends ViewDataBinding {
  /**
   * Holds a full binding object rather than a view, so the outer binding drives it through its
   * setters, such as setMessage and setViewModelInclude.
   */
  @NonNull
  public final LayoutTryAgainDataBindingBinding lTryAgain;

  @NonNull
  public final TabLayout resultTabs;

  @NonNull
  public final ViewPager viewpagerNotifications;

  /**
   * Written only by setViewModel; the getter returns null until a model is set.
   */
  @Bindable
  protected NotificationsViewModel mViewModel;

  /**
   * The Impl passes a _localFieldCount of 3: the two LiveData values and the included binding.
   */
  protected FragmentNotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTryAgainDataBindingBinding lTryAgain, TabLayout resultTabs,
      ViewPager viewpagerNotifications) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lTryAgain = lTryAgain;
    // The included binding sends its rebind requests through this one.
    setContainedBinding(this.lTryAgain);
    this.resultTabs = resultTabs;
    this.viewpagerNotifications = viewpagerNotifications;
  }

  /**
   * In the Impl this sets dirty bit 0x8. The next rebind then re-reads loadingVisibility and
   * message and hands the model to lTryAgain.
   */
  public abstract void setViewModel(@Nullable NotificationsViewModel viewModel);

  @Nullable
  public NotificationsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so each overload always builds this layout; root and
    // attachToRoot pass straight through.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached.
    return ViewDataBinding.<FragmentNotificationsBinding>inflateInternal(inflater, R.layout.fragment_notifications, null, false, component);
  }

  public static FragmentNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of fragment_notifications.
    return (FragmentNotificationsBinding)bind(component, view, R.layout.fragment_notifications);
  }
}
