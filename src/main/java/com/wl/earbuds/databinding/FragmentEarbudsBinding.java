/*
 * Holds typed references for the fragment_earbuds layout: an add-device button, five card widgets,
 * an empty-device panel with its image, a device content container, and the included toolbar as a
 * nested IncludeToolbarBinding. It also holds a bindable EarbudsFragment.ProxyClick. Every static
 * inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_earbuds, which builds the concrete subclass. Overloads without a component
 * pass DataBindingUtil's default. The subclass stores the handler through the abstract setClick.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.earbuds.EarbudsFragment;
import com.wl.earbuds.weight.card.AncCard;
import com.wl.earbuds.weight.card.BatteryAndTipsCard;
import com.wl.earbuds.weight.card.LearnCard;
import com.wl.earbuds.weight.card.MenuCard;
import com.wl.earbuds.weight.card.ProductCard;

public abstract class FragmentEarbudsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddDevice;

  @NonNull
  public final AncCard cardAnc;

  @NonNull
  public final BatteryAndTipsCard cardBatteryAndTip;

  @NonNull
  public final LearnCard cardLearn;

  @NonNull
  public final MenuCard cardMenu;

  @NonNull
  public final ProductCard cardProduct;

  @NonNull
  public final ConstraintLayout clEmptyDevice;

  @NonNull
  public final LinearLayoutCompat deviceContent;

  @NonNull
  public final AppCompatImageView ivEmptyDevice;

  /**
   * The included toolbar is exposed as its own binding rather than as a view, so its views and
   * state are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Only a subclass's setClick writes this field. getClick returns it as is, possibly null.
   */
  @Bindable
  protected EarbudsFragment.ProxyClick mClick;

  /**
   * The subclass finds the views before calling this. _localFieldCount is the number of observed
   * fields ViewDataBinding tracks, and the subclass passes 1, for the toolbar binding.
   */
  protected FragmentEarbudsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddDevice, AncCard cardAnc, BatteryAndTipsCard cardBatteryAndTip, LearnCard cardLearn,
      MenuCard cardMenu, ProductCard cardProduct, ConstraintLayout clEmptyDevice,
      LinearLayoutCompat deviceContent, AppCompatImageView ivEmptyDevice,
      IncludeToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddDevice = btnAddDevice;
    this.cardAnc = cardAnc;
    this.cardBatteryAndTip = cardBatteryAndTip;
    this.cardLearn = cardLearn;
    this.cardMenu = cardMenu;
    this.cardProduct = cardProduct;
    this.clEmptyDevice = clEmptyDevice;
    this.deviceContent = deviceContent;
    this.ivEmptyDevice = ivEmptyDevice;
    this.toolbar = toolbar;
  }

  /**
   * Null is allowed. getClick reads back the value this setter stored.
   */
  public abstract void setClick(@Nullable EarbudsFragment.ProxyClick click);

  @Nullable
  public EarbudsFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEarbudsBinding>inflateInternal(inflater, R.layout.fragment_earbuds, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEarbudsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated root gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentEarbudsBinding>inflateInternal(inflater, R.layout.fragment_earbuds, null, false, component);
  }

  public static FragmentEarbudsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEarbudsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_earbuds instead of inflating a new one. The cast
    // relies on that layout id.
    return (FragmentEarbudsBinding)bind(component, view, R.layout.fragment_earbuds);
  }
}
