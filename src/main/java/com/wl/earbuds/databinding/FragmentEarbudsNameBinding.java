/*
 * Holds the typed views of fragment_earbuds_name: a name EditText, a label, and the included
 * toolbar as a nested IncludeToolbarBinding. It declares no bindable variables, so it has no
 * setters or getters beyond these fields. Its inflate and bind overloads all reach ViewDataBinding
 * with R.layout.fragment_earbuds_name and pass DataBindingUtil's default component when none is
 * given.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;

public abstract class FragmentEarbudsNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText etName;

  /**
   * The toolbar is exposed as its own binding, so its views are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvLabel;

  /**
   * The subclass finds the views before calling this. _localFieldCount is the number of observed
   * fields ViewDataBinding tracks.
   */
  protected FragmentEarbudsNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etName, IncludeToolbarBinding toolbar, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarbudsNameBinding>inflateInternal(inflater, R.layout.fragment_earbuds_name, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentEarbudsNameBinding>inflateInternal(inflater, R.layout.fragment_earbuds_name, null, false, component);
  }

  public static FragmentEarbudsNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsNameBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_earbuds_name instead of inflating a new one.
    return (FragmentEarbudsNameBinding)bind(component, view, R.layout.fragment_earbuds_name);
  }
}
