/*
 * Abstract binding for activity_device_about that exposes no views and no variables. It provides
 * only the typed inflate and bind entry points.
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
 * Binding for activity_device_about, which only hosts device_about_navigation.
 */
public abstract class ActivityDeviceAboutBinding extends ViewDataBinding {
  /**
   * The local field count tells the base class how many observables this binding can watch. The
   * concrete subclass passes 0.
   */
  protected ActivityDeviceAboutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so a container's layout params are not applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityDeviceAboutBinding>inflateInternal(inflater, R.layout.activity_device_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceAboutBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_device_about. The cast assumes the binding found for
    // that view is of this type.
    return (ActivityDeviceAboutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_device_about);
  }
}
