/*
 * Holds the inflated include_toolbar_fit view tree, with its back icon, Toolbar and title as final
 * fields. inflate creates the layout through the data binding runtime with the default component.
 * bind wraps a view that is already inflated. Both return the concrete subclass, whose constructor
 * hands each child view to the protected constructor here.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

/**
 * Binding for include_toolbar_fit, the title bar that fits the system windows.
 */
public abstract class IncludeToolbarFitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  protected IncludeToolbarFitBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static IncludeToolbarFitBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarFitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<IncludeToolbarFitBinding>inflateInternal(inflater, R.layout.include_toolbar_fit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeToolbarFitBinding bind(@NonNull View view) {
    return (IncludeToolbarFitBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_toolbar_fit);
  }
}
