/*
 * Abstract binding for activity_device_list that holds no views and no variables, only the typed
 * inflate and bind entry points.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Binding for activity_device_list, which only hosts device_scan_navigation.
 */
public abstract class ActivityDeviceListBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 as the local field count, so the base class watches no observables for
   * this layout.
   */
  protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so a container's layout params are not applied and the root stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_device_list. The cast assumes the binding found for it
    // is of this type.
    return (ActivityDeviceListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_list);
  }
}
