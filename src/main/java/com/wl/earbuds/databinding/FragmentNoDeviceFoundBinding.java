/*
 * Gives typed access to the loading image and the included toolbar of the fragment_no_device_found
 * layout, and holds the click handler variable that the layout's button uses. Both inflate
 * overloads and bind go through ViewDataBinding with the default binding component, which returns
 * the concrete binding for this layout. setClick is abstract. The concrete binding stores the
 * handler in mClick and schedules a rebind.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.NoDeviceFoundFragment;

/**
 * Binding for fragment_no_device_found. The rescan button calls ProxyClick.rescan.
 */
public abstract class FragmentNoDeviceFoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Read by the concrete binding only at click time, so a handler set at any point after inflation
   * takes effect on the next click. While it is null, clicks do nothing.
   */
  @Bindable
  protected NoDeviceFoundFragment.ProxyClick mClick;

  protected FragmentNoDeviceFoundBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLoading, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoading = ivLoading;
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable NoDeviceFoundFragment.ProxyClick click);

  @Nullable
  public NoDeviceFoundFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentNoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentNoDeviceFoundBinding>inflateInternal(inflater, R.layout.fragment_no_device_found, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoDeviceFoundBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_no_device_found layout, because the lookup is keyed
    // by that layout id before the cast.
    return (FragmentNoDeviceFoundBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_no_device_found);
  }
}
