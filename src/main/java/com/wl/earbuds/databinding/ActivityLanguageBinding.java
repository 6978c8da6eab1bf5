/*
 * Abstract binding for activity_language that exposes the item list's RecyclerView and the
 * included toolbar's binding, with no bindable variables. The static inflate and bind methods
 * resolve to that layout through the default binding component, so callers receive the concrete
 * subclass for it.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;

public abstract class ActivityLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * The subclass passes 1 as the local field count, for the toolbar binding, along with both
   * views.
   */
  protected ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so a container's layout params are not applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLanguageBinding>inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_language. The cast assumes the binding found for it is
    // of this type.
    return (ActivityLanguageBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_language);
  }
}
