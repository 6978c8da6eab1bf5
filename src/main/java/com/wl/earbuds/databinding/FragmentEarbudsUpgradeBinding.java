/*
 * Gives typed access to the upgrade screen's button, product image and included toolbar binding.
 * It also holds two bindable variables, a view model and a click proxy. The static inflate and
 * bind methods all route through ViewDataBinding with the fragment_earbuds_upgrade layout and the
 * default binding component. The concrete subclass returned by those calls supplies the setters
 * that store a variable, mark it dirty and schedule a rebind.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment;
import com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel;

public abstract class FragmentEarbudsUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnUpgradeStatus;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Written only through setViewModel, so getViewModel returns null until a view model has been
   * set.
   */
  @Bindable
  protected EarbudsUpgradeViewModel mViewModel;

  /**
   * Read by the implementing class at tap time; while it is null, taps on the upgrade button do
   * nothing.
   */
  @Bindable
  protected EarbudsUpgradeFragment.ProxyClick mClick;

  protected FragmentEarbudsUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnUpgradeStatus, ImageView ivProduct, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpgradeStatus = btnUpgradeStatus;
    this.ivProduct = ivProduct;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can set its own dirty bit and request a rebind along with storing the
   * value.
   */
  public abstract void setViewModel(@Nullable EarbudsUpgradeViewModel viewModel);

  @Nullable
  public EarbudsUpgradeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable EarbudsUpgradeFragment.ProxyClick click);

  @Nullable
  public EarbudsUpgradeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the inflated root stays detached and is not
    // given a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarbudsUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id picks which binding class is built, and the default component is the one used
    // at every entry point here.
    return ViewDataBinding.<FragmentEarbudsUpgradeBinding>inflateInternal(inflater, R.layout.fragment_earbuds_upgrade, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEarbudsUpgradeBinding bind(@NonNull View view) {
    // The cast holds because the view must have been inflated from fragment_earbuds_upgrade; bind
    // looks the binding up by that layout id.
    return (FragmentEarbudsUpgradeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_earbuds_upgrade);
  }
}
