/*
 * Gives typed access to the loading image and the included toolbar of fragment_seaching_device,
 * with inflate and bind factories for that layout. The layout declares no variables, so there is
 * no setter or bindable field. Both factories resolve the concrete binding through ViewDataBinding
 * with the default component.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Binding for fragment_seaching_device: the included toolbar and the spinning image.
 */
public abstract class FragmentSeachingDeviceBinding extends ViewDataBinding {
  /**
   * No expression touches this image; any animation or state must be set on it directly.
   */
  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  protected FragmentSeachingDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLoading, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentSeachingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeachingDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentSeachingDeviceBinding>inflateInternal(inflater, R.layout.fragment_seaching_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSeachingDeviceBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_seaching_device layout, because the lookup uses that
    // layout id.
    return (FragmentSeachingDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_seaching_device);
  }
}
