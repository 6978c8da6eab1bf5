/*
 * Declares typed view handles and two bindable variables, a view model and a click proxy, for the
 * fragment_app_version layout, and offers static entry points that inflate or attach that layout.
 * Each inflate or bind overload without a component argument forwards to the one that takes it,
 * passing the default binding component. That overload hands the layout id to the data binding
 * runtime. The concrete subclass fills the final view fields through the protected constructor and
 * implements the abstract setters, which store a variable and schedule a rebind.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.upgrade.AppVersionFragment;
import com.wl.earbuds.ui.upgrade.AppVersionViewModel;

public abstract class FragmentAppVersionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCheckAndUpdate;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvUpgradeDesc;

  @NonNull
  public final TextView tvUpgradeDescContent;

  @NonNull
  public final TextView tvVersion;

  @Bindable
  protected AppVersionViewModel mViewModel;

  @Bindable
  protected AppVersionFragment.ProxyClick mClick;

  /**
   * Only stores the views it is given; the subclass picks them out of the array built from the
   * layout, and _localFieldCount tells the base class how many observable slots that subclass will
   * register.
   */
  protected FragmentAppVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCheckAndUpdate, Guideline guideline, ImageView ivProduct,
      IncludeToolbarBinding toolbar, TextView tvSize, TextView tvUpgradeDesc,
      TextView tvUpgradeDescContent, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckAndUpdate = btnCheckAndUpdate;
    this.guideline = guideline;
    this.ivProduct = ivProduct;
    this.toolbar = toolbar;
    this.tvSize = tvSize;
    this.tvUpgradeDesc = tvUpgradeDesc;
    this.tvUpgradeDescContent = tvUpgradeDescContent;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind; getViewModel just
   * returns the stored field, null until something is set.
   */
  public abstract void setViewModel(@Nullable AppVersionViewModel viewModel);

  @Nullable
  public AppVersionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable AppVersionFragment.ProxyClick click);

  @Nullable
  public AppVersionFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters and the caller adds the returned root view.
    return ViewDataBinding.<FragmentAppVersionBinding>inflateInternal(inflater, R.layout.fragment_app_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view comes back detached, so the caller must place binding.getRoot() in a
    // container itself.
    return ViewDataBinding.<FragmentAppVersionBinding>inflateInternal(inflater, R.layout.fragment_app_version, null, false, component);
  }

  public static FragmentAppVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for an already inflated view, which
    // is why the result can be cast to this type.
    return (FragmentAppVersionBinding)bind(component, view, R.layout.fragment_app_version);
  }
}
