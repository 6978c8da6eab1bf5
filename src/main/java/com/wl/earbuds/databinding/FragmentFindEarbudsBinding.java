/*
 * Typed handle on the fragment_find_earbuds layout: the earbud images, two RingPlayView controls,
 * the hint group and its text, and the included toolbar binding. It also holds two bindable
 * variables, a FindViewModel and a click handler from FindEarbudsFragment. Subclasses assign them
 * through the abstract setters, and the getters here read them back. The static inflate and bind
 * factories all end in ViewDataBinding library calls tied to this one layout.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.find.FindEarbudsFragment;
import com.wl.earbuds.ui.find.FindViewModel;
import com.wl.earbuds.weight.RingPlayView;

@SuppressWarnings("unchecked")
public abstract class FragmentFindEarbudsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHint;

  @NonNull
  public final ImageView icWarnings;

  @NonNull
  public final ImageView ivEarbudsLeft;

  @NonNull
  public final ImageView ivEarbudsRight;

  @NonNull
  public final RingPlayView rpvLeft;

  @NonNull
  public final RingPlayView rpvRight;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvFindEarbudsHint;

  /**
   * Read by getViewModel; it stays null until a subclass setter assigns it.
   */
  @Bindable
  protected FindViewModel mViewModel;

  /**
   * Read back by getClick. In the concrete binding, taps on the two RingPlayViews call into it and
   * are ignored while it is null.
   */
  @Bindable
  protected FindEarbudsFragment.ProxyClick mClick;

  /**
   * Subclasses pass the views found in the inflated layout, and each final field is assigned
   * exactly once here.
   */
  protected FragmentFindEarbudsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHint, ImageView icWarnings, ImageView ivEarbudsLeft,
      ImageView ivEarbudsRight, RingPlayView rpvLeft, RingPlayView rpvRight,
      IncludeToolbarBinding toolbar, TextView tvFindEarbudsHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHint = clHint;
    this.icWarnings = icWarnings;
    this.ivEarbudsLeft = ivEarbudsLeft;
    this.ivEarbudsRight = ivEarbudsRight;
    this.rpvLeft = rpvLeft;
    this.rpvRight = rpvRight;
    this.toolbar = toolbar;
    this.tvFindEarbudsHint = tvFindEarbudsHint;
  }

  /**
   * In the concrete binding, setVariable routes the viewModel variable to this setter.
   */
  public abstract void setViewModel(@Nullable FindViewModel viewModel);

  @Nullable
  public FindEarbudsFragment.ProxyClick getClick() {
    return mClick;
  }

  /**
   * setVariable routes the click variable here as well.
   */
  public abstract void setClick(@Nullable FindEarbudsFragment.ProxyClick click);

  @Nullable
  public FindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view comes back unattached.
    return ViewDataBinding.<FragmentFindEarbudsBinding>inflateInternal(inflater, R.layout.fragment_find_earbuds, null, false, component);
  }

  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFindEarbudsBinding>inflateInternal(inflater, R.layout.fragment_find_earbuds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFindEarbudsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFindEarbudsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_find_earbuds; the cast relies on that.
    return (FragmentFindEarbudsBinding)bind(component, view, R.layout.fragment_find_earbuds);
  }
}
