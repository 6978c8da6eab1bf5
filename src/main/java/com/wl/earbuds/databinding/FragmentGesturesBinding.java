/*
 * Typed access to the fragment_gestures layout: left and right earbud images, two radio buttons, a
 * RecyclerView and the included toolbar binding. Two bindable variables, a GesturesViewModel and a
 * click handler from GesturesFragment, are assigned by subclasses through the abstract setters and
 * read through the getters. The static factories inflate or wrap this layout through
 * ViewDataBinding library calls.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.gestures.GesturesFragment;
import com.wl.earbuds.ui.gestures.GesturesViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentGesturesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEarbudsLeft;

  @NonNull
  public final ImageView ivEarbudsRight;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Its accessors spell it viewmodel with a lowercase m, unlike viewModel in the find-earbuds
   * binding, so callers must use setViewmodel and getViewmodel here.
   */
  @Bindable
  protected GesturesViewModel mViewmodel;

  /**
   * Null until setClick runs in a subclass; getClick returns it as stored.
   */
  @Bindable
  protected GesturesFragment.ProxyClick mClick;

  /**
   * Subclasses hand in the views found in the inflated layout, and each final field is assigned
   * once.
   */
  protected FragmentGesturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEarbudsLeft, ImageView ivEarbudsRight, RadioButton rbLeft, RadioButton rbRight,
      RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEarbudsLeft = ivEarbudsLeft;
    this.ivEarbudsRight = ivEarbudsRight;
    this.rbLeft = rbLeft;
    this.rbRight = rbRight;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  public abstract void setViewmodel(@Nullable GesturesViewModel viewmodel);

  @Nullable
  public GesturesFragment.ProxyClick getClick() {
    return mClick;
  }

  public abstract void setClick(@Nullable GesturesFragment.ProxyClick click);

  @Nullable
  public GesturesViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGesturesBinding>inflateInternal(inflater, R.layout.fragment_gestures, null, false, component);
  }

  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGesturesBinding>inflateInternal(inflater, R.layout.fragment_gestures, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGesturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGesturesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_gestures.
    return (FragmentGesturesBinding)bind(component, view, R.layout.fragment_gestures);
  }
}
