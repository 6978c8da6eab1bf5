/*
 * Gives typed access to the version screen's check button, item list and included toolbar binding.
 * It also holds two bindable variables, an EarbudsVersionViewModel and a click proxy. The static
 * inflate and bind methods use the fragment_earbuds_version layout with the default binding
 * component. The subclass they return implements the setters that mark state dirty and schedule a
 * rebind.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.upgrade.EarbudsVersionFragment;
import com.wl.earbuds.ui.upgrade.EarbudsVersionViewModel;

public abstract class FragmentEarbudsVersionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCheckAndUpdate;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Set only through setViewModel, so getViewModel returns null until a value is supplied.
   */
  @Bindable
  protected EarbudsVersionViewModel mViewModel;

  /**
   * While this is null, taps on the check button are ignored by the implementing class.
   */
  @Bindable
  protected EarbudsVersionFragment.ProxyClick mClick;

  protected FragmentEarbudsVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCheckAndUpdate, RecyclerView rvItem, IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckAndUpdate = btnCheckAndUpdate;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can record a dirty bit and request a rebind along with storing the
   * value.
   */
  public abstract void setViewModel(@Nullable EarbudsVersionViewModel viewModel);

  @Nullable
  public EarbudsVersionViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClick(@Nullable EarbudsVersionFragment.ProxyClick click);

  @Nullable
  public EarbudsVersionFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the returned root is detached and has no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarbudsVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id decides which concrete binding inflateInternal builds; every entry point here
    // uses the default component.
    return ViewDataBinding.<FragmentEarbudsVersionBinding>inflateInternal(inflater, R.layout.fragment_earbuds_version, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEarbudsVersionBinding bind(@NonNull View view) {
    // The cast is valid only for a view inflated from fragment_earbuds_version.
    return (FragmentEarbudsVersionBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_earbuds_version);
  }
}
