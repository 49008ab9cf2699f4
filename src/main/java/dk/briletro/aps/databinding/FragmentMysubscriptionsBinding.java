/*
 * Declares the typed views and the two bindable variables of the subscriptions tab, plus the
 * static inflate and bind entry points that create it. The inflate overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which inflate
 * R.layout.fragment_mysubscriptions through ViewDataBinding. The setters are abstract, so
 * FragmentMysubscriptionsBindingImpl decides how each variable reaches the views.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.briletro.aps.R;
import dk.briletro.aps.model.FollowedItems;
import dk.briletro.aps.user.view.model.UserListViewModel;

/**
 * Binding for R.layout.fragment_mysubscriptions: one tab of followed items. The list shows
 * userListViewModel.items; followedItems is the tab's data as handed to the fragment.
 */
public abstract class FragmentMysubscriptionsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSubscrMain;

  @NonNull
  public final RecyclerView rcMySubscriptions;

  /**
   * Only the setters write this field, and the getter returns it unchanged; it is null until a
   * value is set.
   */
  @Bindable
  protected FollowedItems mFollowedItems;

  @Bindable
  protected UserListViewModel mUserListViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable values the subclass may register;
   * the Impl passes 1, for userListViewModel.
   */
  protected FragmentMysubscriptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSubscrMain, RecyclerView rcMySubscriptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSubscrMain = llSubscrMain;
    this.rcMySubscriptions = rcMySubscriptions;
  }

  /**
   * In the Impl this only stores the value and requests no rebind, because no expression in the
   * layout reads it.
   */
  public abstract void setFollowedItems(@Nullable FollowedItems followedItems);

  @Nullable
  public FollowedItems getFollowedItems() {
    return mFollowedItems;
  }

  /**
   * The model is observed: a change of its items (BR.items) rebinds the list.
   */
  public abstract void setUserListViewModel(@Nullable UserListViewModel userListViewModel);

  @Nullable
  public UserListViewModel getUserListViewModel() {
    return mUserListViewModel;
  }

  @NonNull
  public static FragmentMysubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMysubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so each overload always builds this layout; root and
    // attachToRoot pass straight through to the inflater.
    return ViewDataBinding.<FragmentMysubscriptionsBinding>inflateInternal(inflater, R.layout.fragment_mysubscriptions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMysubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMysubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached to any view
    // group.
    return ViewDataBinding.<FragmentMysubscriptionsBinding>inflateInternal(inflater, R.layout.fragment_mysubscriptions, null, false, component);
  }

  public static FragmentMysubscriptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMysubscriptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of fragment_mysubscriptions, because the layout id
    // selects which binding class is created.
    return (FragmentMysubscriptionsBinding)bind(component, view, R.layout.fragment_mysubscriptions);
  }
}
