/*
 * Exposes the device list RecyclerView and the included toolbar of fragment_select_device, with
 * inflate and bind factories that resolve the concrete binding through ViewDataBinding and the
 * default component. No variables are declared, so callers must set the list's adapter and layout
 * directly on rvItem.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;

/**
 * Binding for fragment_select_device: the included toolbar and the found device list.
 */
public abstract class FragmentSelectDeviceBinding extends ViewDataBinding {
  /**
   * Nothing in the layout binds to this list; callers must supply its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentSelectDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentSelectDeviceBinding>inflateInternal(inflater, R.layout.fragment_select_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSelectDeviceBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_select_device layout, because the lookup uses that
    // layout id.
    return (FragmentSelectDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_select_device);
  }
}
