/*
 * Abstract binding type for the fragment_my_device_list layout. It exposes the RecyclerView rvItem
 * and the binding of the included toolbar layout, both as final fields set once in the
 * constructor. It declares no variables. Its static inflate and bind factories resolve the
 * concrete subclass through the default component from DataBindingUtil.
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
 * Binding for fragment_my_device_list: the included toolbar and the saved device list.
 */
public abstract class FragmentMyDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  /**
   * This is a nested binding rather than a plain view, so the toolbar's own views are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentMyDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentMyDeviceListBinding>inflateInternal(inflater, R.layout.fragment_my_device_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyDeviceListBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_my_device_list.
    return (FragmentMyDeviceListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_my_device_list);
  }
}
