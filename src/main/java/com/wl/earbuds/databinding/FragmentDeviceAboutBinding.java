/*
 * Holds typed references to the views of fragment_device_about: four ConstraintLayout containers,
 * a header image, the included toolbar binding and six text views. It also holds two bindable
 * variables, a view model and a click proxy. Inflate and bind overloads without a component
 * argument pass the default binding component to the deprecated overloads, which hand the layout
 * id to the data binding runtime. The subclass implements the abstract setters and chooses which
 * inflated views fill these final fields.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.about.DeviceAboutFragment;
import com.wl.earbuds.ui.about.DeviceAboutViewModel;

public abstract class FragmentDeviceAboutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAppVersion;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clUserProtocol;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvFeedbackLabel;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPrivacyPolicyLabel;

  @NonNull
  public final TextView tvUserProtocolLabel;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionLabel;

  @Bindable
  protected DeviceAboutViewModel mViewModel;

  @Bindable
  protected DeviceAboutFragment.ProxyClick mClick;

  /**
   * _localFieldCount sizes the base class's observer slots; the subclass passes 2.
   */
  protected FragmentDeviceAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAppVersion, ConstraintLayout clFeedback, ConstraintLayout clPrivacyPolicy,
      ConstraintLayout clUserProtocol, ImageView ivHeader, IncludeToolbarBinding toolbar,
      TextView tvFeedbackLabel, TextView tvMail, TextView tvPrivacyPolicyLabel,
      TextView tvUserProtocolLabel, TextView tvVersion, TextView tvVersionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppVersion = clAppVersion;
    this.clFeedback = clFeedback;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clUserProtocol = clUserProtocol;
    this.ivHeader = ivHeader;
    this.toolbar = toolbar;
    this.tvFeedbackLabel = tvFeedbackLabel;
    this.tvMail = tvMail;
    this.tvPrivacyPolicyLabel = tvPrivacyPolicyLabel;
    this.tvUserProtocolLabel = tvUserProtocolLabel;
    this.tvVersion = tvVersion;
    this.tvVersionLabel = tvVersionLabel;
  }

  /**
   * The subclass stores the value, sets its dirty bit and requests a rebind; getViewModel returns
   * whatever was last stored, null until set.
   */
  public abstract void setViewModel(@Nullable DeviceAboutViewModel viewModel);

  @Nullable
  public DeviceAboutViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same pattern as setViewModel; the stored proxy is what click callbacks read when a tap
   * happens.
   */
  public abstract void setClick(@Nullable DeviceAboutFragment.ProxyClick click);

  @Nullable
  public DeviceAboutFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<FragmentDeviceAboutBinding>inflateInternal(inflater, R.layout.fragment_device_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view is always returned detached.
    return ViewDataBinding.<FragmentDeviceAboutBinding>inflateInternal(inflater, R.layout.fragment_device_about, null, false, component);
  }

  public static FragmentDeviceAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding built for an already inflated view, which is why the cast
    // to this type holds.
    return (FragmentDeviceAboutBinding)bind(component, view, R.layout.fragment_device_about);
  }
}
