/*
 * Declares the abstract binding type for the fragment_company_list layout. It holds three views
 * and four bindable variables, and leaves each setter to a concrete subclass. Its static inflate
 * and bind factories go through ViewDataBinding with that layout id, and the overloads without a
 * binding component fill in DataBindingUtil's default component and delegate to the deprecated
 * forms.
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
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel;
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel;
import dk.briletro.aps.model.CompaniesCloseByResponse;
import dk.briletro.aps.utils.FollowItemStatusListener;

public abstract class FragmentCompanyListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout cl;

  @NonNull
  public final RecyclerView rcNearestCompanies;

  @NonNull
  public final TextView tvEmptyCompanies;

  @Bindable
  protected FollowItemStatusListener mFollowItemStatusListener;

  @Bindable
  protected CompaniesCloseByResponse mNearestCompany;

  @Bindable
  protected UpdateFollowingViewModel mFollowViewModel;

  @Bindable
  protected FilterTriggerViewModel mFilter;

  protected FragmentCompanyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout cl, RecyclerView rcNearestCompanies, TextView tvEmptyCompanies) {
    // Passes _localFieldCount through unchanged before storing the three views the caller found in
    // the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.cl = cl;
    this.rcNearestCompanies = rcNearestCompanies;
    this.tvEmptyCompanies = tvEmptyCompanies;
  }

  public abstract void setFollowItemStatusListener(
      @Nullable FollowItemStatusListener followItemStatusListener);

  @Nullable
  public FollowItemStatusListener getFollowItemStatusListener() {
    return mFollowItemStatusListener;
  }

  public abstract void setNearestCompany(@Nullable CompaniesCloseByResponse nearestCompany);

  @Nullable
  public CompaniesCloseByResponse getNearestCompany() {
    return mNearestCompany;
  }

  public abstract void setFollowViewModel(@Nullable UpdateFollowingViewModel followViewModel);

  @Nullable
  public UpdateFollowingViewModel getFollowViewModel() {
    return mFollowViewModel;
  }

  public abstract void setFilter(@Nullable FilterTriggerViewModel filter);

  @Nullable
  public FilterTriggerViewModel getFilter() {
    return mFilter;
  }

  @NonNull
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so that callers that set none still get one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates fragment_company_list with root as the parent. attachToRoot decides whether the new
    // view is added to root, and the generic call returns the binding as this type.
    return ViewDataBinding.<FragmentCompanyListBinding>inflateInternal(inflater, R.layout.fragment_company_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the view is inflated with a null root and attachToRoot false and is
    // left unattached.
    return ViewDataBinding.<FragmentCompanyListBinding>inflateInternal(inflater, R.layout.fragment_company_list, null, false, bindingComponent);
  }

  public static FragmentCompanyListBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of a fragment_company_list layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompanyListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which layout the view came from, and the result is then cast
    // to this type.
    return (FragmentCompanyListBinding)bind(bindingComponent, view, R.layout.fragment_company_list);
  }
}
