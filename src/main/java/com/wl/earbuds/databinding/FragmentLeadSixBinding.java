/*
 * Abstract binding type for the fragment_lead_six layout, exposing its image view as a final field
 * assigned in the constructor. The static inflate and bind factories delegate to ViewDataBinding
 * with the default component from DataBindingUtil, which chooses the concrete subclass for this
 * layout.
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
 * Binding for fragment_lead_six: the tutorial image.
 */
public abstract class FragmentLeadSixBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected FragmentLeadSixBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static FragmentLeadSixBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false leaves the returned tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeadSixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentLeadSixBinding>inflateInternal(inflater, R.layout.fragment_lead_six, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLeadSixBinding bind(@NonNull View view) {
    // The cast holds only for a view from fragment_lead_six.
    return (FragmentLeadSixBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_lead_six);
  }
}
