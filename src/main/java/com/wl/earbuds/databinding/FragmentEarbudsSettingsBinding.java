/*
 * Typed view holder for the fragment_earbuds_settings layout. It exposes five clickable
 * LinearLayout rows and the included toolbar binding, and keeps a bindable click handler. The
 * static inflate and bind methods create an instance through the default binding component. The
 * concrete subclass implements setClick and wires the rows to the handler.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.earbuds.EarbudsSettingsFragment;

public abstract class FragmentEarbudsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clAddDevice;

  @NonNull
  public final LinearLayout clDeleteDevice;

  @NonNull
  public final LinearLayout clDisconnect;

  @NonNull
  public final LinearLayout clEarbudsName;

  @NonNull
  public final LinearLayout clSelectVoice;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Handler for the row taps. It is set through setClick and read by the subclass each time a row
   * is tapped.
   */
  @Bindable
  protected EarbudsSettingsFragment.ProxyClick mClick;

  /**
   * The subclass passes views already located in the layout. _localFieldCount sizes the base
   * class's change-tracking slots.
   */
  protected FragmentEarbudsSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clAddDevice, LinearLayout clDeleteDevice, LinearLayout clDisconnect, LinearLayout clEarbudsName, LinearLayout clSelectVoice, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAddDevice = clAddDevice;
    this.clDeleteDevice = clDeleteDevice;
    this.clDisconnect = clDisconnect;
    this.clEarbudsName = clEarbudsName;
    this.clSelectVoice = clSelectVoice;
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable EarbudsSettingsFragment.ProxyClick click);

  @Nullable
  public EarbudsSettingsFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarbudsSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentEarbudsSettingsBinding>inflateInternal(inflater, R.layout.fragment_earbuds_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEarbudsSettingsBinding bind(@NonNull View view) {
    return (FragmentEarbudsSettingsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_earbuds_settings);
  }
}
