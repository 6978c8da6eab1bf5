/*
 * Holds typed references to the views of the fragment_device layout (three buttons, an info image,
 * a list and a title) and a bindable DeviceFragment.ProxyClick. Every static factory ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_device, and that call builds
 * the concrete subclass that fills these fields. The shorter overloads only add DataBindingUtil's
 * default component. Storing the click handler is left to the subclass through the abstract
 * setClick, and getClick reads back whatever that setter last stored.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.device.DeviceFragment;

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView title;

  /**
   * Written only by a subclass's setClick and read by getClick, so it may be null until a handler
   * is set.
   */
  @Bindable
  protected DeviceFragment.ProxyClick mClick;

  /**
   * The subclass locates every view before calling this. _localFieldCount is the number of
   * observable fields ViewDataBinding will watch for this binding.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddDevice, Button btnCancel, Button btnDelete, AppCompatImageView ivInfo,
      RecyclerView rvItem, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.ivInfo = ivInfo;
    this.rvItem = rvItem;
    this.title = title;
  }

  /**
   * Null is allowed. getClick returns whatever this setter stored in mClick.
   */
  public abstract void setClick(@Nullable DeviceFragment.ProxyClick click);

  @Nullable
  public DeviceFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the caller must add
    // the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_device instead of inflating a new one. The cast
    // relies on that layout id.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
