/*
 * Holds the typed views of fragment_earbuds_dual (a list, a switch, the included toolbar as a
 * nested binding, and four text views) together with two bindable variables, an
 * EarbudsDualViewModel and an EarbudsDualFragment.ProxyClick. All static inflate and bind
 * overloads reach ViewDataBinding with R.layout.fragment_earbuds_dual, and the overloads without a
 * component pass DataBindingUtil's default. Storing each variable is left to a subclass through
 * the abstract setters, and each getter returns the matching field.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.earbuds.EarbudsDualFragment;
import com.wl.earbuds.ui.earbuds.EarbudsDualViewModel;

public abstract class FragmentEarbudsDualBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final SwitchCompat switchBtn;

  /**
   * The included toolbar is reached as its own binding object, not as a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvEarbudsDualHint1;

  @NonNull
  public final TextView tvEarbudsDualHint2;

  @NonNull
  public final TextView tvSupport1;

  @NonNull
  public final TextView tvSupport2;

  /**
   * Written only through a subclass's setViewModel and returned by getViewModel, so it may be
   * null.
   */
  @Bindable
  protected EarbudsDualViewModel mViewModel;

  /**
   * Set through setClick in a subclass and read by getClick, and may be null.
   */
  @Bindable
  protected EarbudsDualFragment.ProxyClick mClick;

  /**
   * The subclass locates each view before calling this. _localFieldCount is the number of observed
   * fields ViewDataBinding will track.
   */
  protected FragmentEarbudsDualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem, SwitchCompat switchBtn, IncludeToolbarBinding toolbar,
      TextView tvEarbudsDualHint1, TextView tvEarbudsDualHint2, TextView tvSupport1,
      TextView tvSupport2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
    this.switchBtn = switchBtn;
    this.toolbar = toolbar;
    this.tvEarbudsDualHint1 = tvEarbudsDualHint1;
    this.tvEarbudsDualHint2 = tvEarbudsDualHint2;
    this.tvSupport1 = tvSupport1;
    this.tvSupport2 = tvSupport2;
  }

  /**
   * Null is allowed by the annotation. getViewModel returns what was last stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable EarbudsDualViewModel viewModel);

  @Nullable
  public EarbudsDualViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable EarbudsDualFragment.ProxyClick Click);

  @Nullable
  public EarbudsDualFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarbudsDualBinding>inflateInternal(inflater, R.layout.fragment_earbuds_dual, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsDualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragmentEarbudsDualBinding>inflateInternal(inflater, R.layout.fragment_earbuds_dual, null, false, component);
  }

  public static FragmentEarbudsDualBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsDualBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_earbuds_dual. The cast relies on that layout id.
    return (FragmentEarbudsDualBinding)bind(component, view, R.layout.fragment_earbuds_dual);
  }
}
