/*
 * Typed view holder for the fragment_about layout. It exposes seven clickable LinearLayout rows
 * and the included toolbar binding as final fields, and it keeps a bound view model and a click
 * handler in bindable fields. The static inflate and bind methods build an instance from
 * R.layout.fragment_about through the default binding component. The concrete subclass supplies
 * the setters, which store these two variables and schedule a rebind.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.about.AboutFragment;
import com.wl.earbuds.ui.about.AboutViewModel;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clAppVersion;

  @NonNull
  public final LinearLayout clDeviceList;

  @NonNull
  public final LinearLayout clPrivacyPolice;

  @NonNull
  public final LinearLayout clRecovery;

  @NonNull
  public final LinearLayout clSelectVoice;

  @NonNull
  public final LinearLayout clUserManual;

  @NonNull
  public final LinearLayout clUserProtocol;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Written only through the subclass's setViewModel, which also marks it dirty so that the three
   * text views are refreshed from the new model.
   */
  @Bindable
  protected AboutViewModel mViewModel;

  /**
   * The subclass reads this handler at the moment a row is tapped, so while it is null, taps do
   * nothing.
   */
  @Bindable
  protected AboutFragment.ProxyClick mClick;

  /**
   * The views arrive already located by the subclass. _localFieldCount tells the base class how
   * many observable slots to reserve for change tracking.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clAppVersion, LinearLayout clDeviceList, LinearLayout clPrivacyPolice, LinearLayout clRecovery, LinearLayout clSelectVoice, LinearLayout clUserManual, LinearLayout clUserProtocol, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAppVersion = clAppVersion;
    this.clDeviceList = clDeviceList;
    this.clPrivacyPolice = clPrivacyPolice;
    this.clRecovery = clRecovery;
    this.clSelectVoice = clSelectVoice;
    this.clUserManual = clUserManual;
    this.clUserProtocol = clUserProtocol;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AboutViewModel viewModel);

  @Nullable
  public AboutViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable AboutFragment.ProxyClick click);

  @Nullable
  public AboutFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View view) {
    return (FragmentAboutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_about);
  }
}
