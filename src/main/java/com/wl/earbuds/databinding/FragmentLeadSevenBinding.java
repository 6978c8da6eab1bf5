/*
 * Abstract binding type for the fragment_lead_seven layout. It holds no view references and one
 * bindable variable, the LeadSevenFragment.ProxyClick handler. The concrete subclass implements
 * setClick, which stores the handler in mClick, flags it and schedules a rebind. getClick reads it
 * back, and the static inflate and bind factories resolve the concrete binding through the default
 * component from DataBindingUtil.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.learn.LeadSevenFragment;

/**
 * Binding for fragment_lead_seven. The finish button calls ProxyClick.learnFinish.
 */
public abstract class FragmentLeadSevenBinding extends ViewDataBinding {
  /**
   * Stays null until setClick runs, and the click path checks for null before calling it.
   */
  @Bindable
  protected LeadSevenFragment.ProxyClick mClick;

  protected FragmentLeadSevenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable LeadSevenFragment.ProxyClick click);

  @Nullable
  public LeadSevenFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentLeadSevenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false give a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeadSevenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLeadSevenBinding>inflateInternal(inflater, R.layout.fragment_lead_seven, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLeadSevenBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from fragment_lead_seven.
    return (FragmentLeadSevenBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_lead_seven);
  }
}
