/*
 * Declares the public binding for the HQ decode screen: a switch, the included toolbar binding,
 * and two bindable variables, a HQDecodeViewModel and a click proxy. The setters are abstract and
 * filled in by FragmentHQDecodeBindingImpl, while the getters return the stored fields. The static
 * inflate and bind methods create or attach the binding for fragment_h_q_decode through the
 * default binding component.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.hq.HQDecodeFragment;
import com.wl.earbuds.ui.hq.HQDecodeViewModel;

public abstract class FragmentHQDecodeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Written by the subclass's setViewModel and read by getViewModel and the subclass's
   * executeBindings.
   */
  @Bindable
  protected HQDecodeViewModel mViewModel;

  @Bindable
  protected HQDecodeFragment.ProxyClick mClick;

  protected FragmentHQDecodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchBtn, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBtn = switchBtn;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable HQDecodeViewModel viewModel);

  @Nullable
  public HQDecodeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable HQDecodeFragment.ProxyClick click);

  @Nullable
  public HQDecodeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentHQDecodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the view, so no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHQDecodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentHQDecodeBinding>inflateInternal(inflater, R.layout.fragment_h_q_decode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHQDecodeBinding bind(@NonNull View view) {
    // The view must come from fragment_h_q_decode, because the result is cast to this type.
    return (FragmentHQDecodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_h_q_decode);
  }
}
