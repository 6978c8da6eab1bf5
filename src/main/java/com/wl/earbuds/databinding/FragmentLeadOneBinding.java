/*
 * Abstract binding type for the fragment_lead_one layout, exposing its image view as a final field
 * set once in the constructor. The static inflate and bind factories pass the work to
 * ViewDataBinding and the default component from DataBindingUtil, which pick the concrete subclass
 * for this layout id.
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
 * Binding for fragment_lead_one: the tutorial image.
 */
public abstract class FragmentLeadOneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected FragmentLeadOneBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static FragmentLeadOneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached view tree with no parent layout
    // params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeadOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLeadOneBinding>inflateInternal(inflater, R.layout.fragment_lead_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLeadOneBinding bind(@NonNull View view) {
    // The cast assumes the view comes from fragment_lead_one, so the lookup yields this binding
    // type.
    return (FragmentLeadOneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_lead_one);
  }
}
