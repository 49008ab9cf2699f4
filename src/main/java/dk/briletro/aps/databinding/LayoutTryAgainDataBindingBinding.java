/*
 * Declares the binding type for the try-again layout. It holds the retry button and the warning
 * text, bindable message, button title, text colour and notifications view model properties, and
 * static ways to obtain an instance. The inflate overloads inflate the layout and return its
 * binding, while bind wraps a view that is already inflated. Overloads that take no component fall
 * back to the default component held by DataBindingUtil.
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
import dk.briletro.aps.user.view.model.NotificationsViewModel;

public abstract class LayoutTryAgainDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTryAgain;
  @NonNull
  public final TextView tvWarningMes;
  @Bindable
  protected String mMessage;
  @Bindable
  protected String mBtnTitle;
  @Bindable
  protected int mColorText;
  @Bindable
  protected NotificationsViewModel mViewModelInclude;

  /**
   * Only stores the view references. The subclass passes the number of observable fields it
   * watches as _localFieldCount.
   */
  protected LayoutTryAgainDataBindingBinding(Object _bindingComponent, View _root,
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

  public abstract void setBtnTitle(@Nullable String BtnTitle);

  @Nullable
  public String getBtnTitle() {
    return mBtnTitle;
  }

  public abstract void setColorText(int ColorText);

  public int getColorText() {
    return mColorText;
  }

  public abstract void setViewModelInclude(@Nullable NotificationsViewModel ViewModelInclude);

  @Nullable
  public NotificationsViewModel getViewModelInclude() {
    return mViewModelInclude;
  }

  @NonNull
  public static LayoutTryAgainDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root still supplies layout parameters, but the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTryAgainDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTryAgainDataBindingBinding>inflateInternal(inflater, R.layout.layout_try_again_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTryAgainDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutTryAgainDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated view is not attached and gets no parent layout parameters.
    return ViewDataBinding.<LayoutTryAgainDataBindingBinding>inflateInternal(inflater, R.layout.layout_try_again_data_binding, null, false, component);
  }

  public static LayoutTryAgainDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTryAgainDataBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id argument ties the lookup to layout_try_again_data_binding, and the result is
    // cast to this binding type.
    return (LayoutTryAgainDataBindingBinding)bind(component, view, R.layout.layout_try_again_data_binding);
  }
}
