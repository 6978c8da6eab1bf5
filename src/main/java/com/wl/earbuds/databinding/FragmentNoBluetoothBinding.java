/*
 * Abstract binding type for the fragment_no_bluetooth layout. It exposes the included toolbar's
 * binding and holds one bindable variable, the NoBluetoothFragment.ProxyClick handler. The
 * concrete subclass implements setClick, which stores the handler in mClick, flags the change and
 * schedules a rebind. getClick returns the handler, and the static inflate and bind factories
 * resolve the concrete binding for this layout through the default component from DataBindingUtil.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.NoBluetoothFragment;

/**
 * Binding for fragment_no_bluetooth. The rescan button calls ProxyClick.rescan.
 */
public abstract class FragmentNoBluetoothBinding extends ViewDataBinding {
  /**
   * This is a nested binding, so the toolbar's views are reached through it rather than directly.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Stays null until setClick runs, and while it is null, clicks are dropped.
   */
  @Bindable
  protected NoBluetoothFragment.ProxyClick mClick;

  protected FragmentNoBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable NoBluetoothFragment.ProxyClick click);

  @Nullable
  public NoBluetoothFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentNoBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoBluetoothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentNoBluetoothBinding>inflateInternal(inflater, R.layout.fragment_no_bluetooth, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoBluetoothBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from fragment_no_bluetooth.
    return (FragmentNoBluetoothBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_no_bluetooth);
  }
}
