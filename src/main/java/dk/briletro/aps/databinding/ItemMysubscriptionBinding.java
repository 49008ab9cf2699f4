/*
 * Declares the typed handle for the item_mysubscription layout, exposing a guideline, a switch and
 * two text views, plus bindable variables for an Item and a CompoundButton checked-change
 * listener. Setters are abstract and left to the implementing class, getters return the stored
 * fields, and the static inflate and bind factories create or wrap views of this layout through
 * ViewDataBinding.
 */
package dk.briletro.aps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import dk.briletro.aps.R;
import dk.briletro.aps.model.Item;

public abstract class ItemMysubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  /**
   * SwitchCompat is a CompoundButton, so it can accept the OnCheckedChangeListener type held in
   * mOnEmailChange.
   */
  @NonNull
  public final SwitchCompat switcher;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDesc;

  @Bindable
  protected Item mItem;

  /**
   * Both variables start null; each getter returns the value its setter last stored.
   */
  @Bindable
  protected CompoundButton.OnCheckedChangeListener mOnEmailChange;

  /**
   * Views arrive already located in the inflated hierarchy; the local field count goes straight to
   * ViewDataBinding.
   */
  protected ItemMysubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, SwitchCompat switcher, TextView tvCompanyName, TextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.switcher = switcher;
    this.tvCompanyName = tvCompanyName;
    this.tvDesc = tvDesc;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  public abstract void setOnEmailChange(@Nullable CompoundButton.OnCheckedChangeListener OnEmailChange);

  @Nullable
  public CompoundButton.OnCheckedChangeListener getOnEmailChange() {
    return mOnEmailChange;
  }

  @NonNull
  public static ItemMysubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMysubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMysubscriptionBinding>inflateInternal(inflater, R.layout.item_mysubscription, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMysubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root view gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMysubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMysubscriptionBinding>inflateInternal(inflater, R.layout.item_mysubscription, null, false, component);
  }

  public static ItemMysubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMysubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (ItemMysubscriptionBinding)bind(component, view, R.layout.item_mysubscription);
  }
}
