/*
 * Gives typed access to the views of the fragment_equlizer layout: a RecyclerView and an included
 * toolbar that has its own binding. Each static factory either inflates that layout or wraps a
 * view that was already inflated. Every path ends in a ViewDataBinding library call that builds
 * the concrete subclass.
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

@SuppressWarnings("unchecked")
public abstract class FragmentEqulizerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Only subclasses call this constructor, passing the views they found in the layout, so both
   * final fields are set once here.
   */
  protected FragmentEqulizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached, and uses the app-wide default binding
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEqulizerBinding>inflateInternal(inflater, R.layout.fragment_equlizer, null, false, component);
  }

  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEqulizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEqulizerBinding>inflateInternal(inflater, R.layout.fragment_equlizer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEqulizerBinding bind(@NonNull View view) {
    // Wraps a view whose hierarchy was already inflated from fragment_equlizer; the cast in the
    // two-argument form relies on that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEqulizerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEqulizerBinding)bind(component, view, R.layout.fragment_equlizer);
  }
}
