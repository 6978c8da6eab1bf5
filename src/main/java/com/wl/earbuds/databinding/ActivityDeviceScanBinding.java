/*
 * Abstract binding for activity_device_scan with no view fields and no variables, offering only
 * typed inflate and bind entry points that name that layout.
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
 * Binding for activity_device_scan. Its root is the container the activity swaps fragments in.
 */
public abstract class ActivityDeviceScanBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes 0 as the local field count, so no observable fields are tracked.
   */
  protected ActivityDeviceScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, a container's layout params are not applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityDeviceScanBinding>inflateInternal(inflater, R.layout.activity_device_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceScanBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_device_scan. The cast assumes the binding found for it
    // is of this type.
    return (ActivityDeviceScanBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_scan);
  }
}
