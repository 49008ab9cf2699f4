/*
 * Declares the binding type for the general try-again layout. It holds the retry button and the
 * warning text, along with bindable message, button name, text colour and permissions view model
 * properties. The static inflate methods create the layout and its binding in one step, and bind
 * attaches a binding to a view already inflated from the same layout. Variants without a component
 * use DataBindingUtil's default component. The setters are abstract, while the getters here only
 * return the stored fields.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;
import dk.briletro.aps.closeby.view.model.PermissionsViewModel;

public abstract class LayoutTryAgainDataBindingGeneralBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryAgain;
  @NonNull
  public final TextView tvWarningMes;
  @Bindable
  protected String mMessage;
  @Bindable
  protected String mBtnName;
  @Bindable
  protected int mColorText;
  @Bindable
  protected PermissionsViewModel mViewModelInclude;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments come from the subclass's mapping of the inflated layout.
   */
  protected LayoutTryAgainDataBindingGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnTryAgain, TextView tvWarningMes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTryAgain = btnTryAgain;
    this.tvWarningMes = tvWarningMes;
  }

  public abstract void setMessage(@Nullable String Message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setBtnName(@Nullable String BtnName);

  @Nullable
  public String getBtnName() {
    return mBtnName;
  }

  public abstract void setColorText(int ColorText);

  public int getColorText() {
    return mColorText;
  }

  public abstract void setViewModelInclude(@Nullable PermissionsViewModel ViewModelInclude);

  @Nullable
  public PermissionsViewModel getViewModelInclude() {
    return mViewModelInclude;
  }

  @NonNull
  public static LayoutTryAgainDataBindingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both paths inflate the same layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTryAgainDataBindingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTryAgainDataBindingGeneralBinding>inflateInternal(inflater, R.layout.layout_try_again_data_binding_general, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTryAgainDataBindingGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTryAgainDataBindingGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<LayoutTryAgainDataBindingGeneralBinding>inflateInternal(inflater, R.layout.layout_try_again_data_binding_general, null, false, component);
  }

  public static LayoutTryAgainDataBindingGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTryAgainDataBindingGeneralBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id argument makes the lookup specific to layout_try_again_data_binding_general
    // before the result is cast.
    return (LayoutTryAgainDataBindingGeneralBinding)bind(component, view, R.layout.layout_try_again_data_binding_general);
  }
}
