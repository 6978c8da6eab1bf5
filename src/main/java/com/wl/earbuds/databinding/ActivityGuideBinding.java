/*
 * Abstract binding for activity_guide that exposes the view pager and its circle indicator as
 * fields, with no bindable variables. The static inflate and bind methods resolve to that layout
 * through the default binding component.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wl.earbuds.R;
import me.relex.circleindicator.CircleIndicator3;

/**
 * Binding for activity_guide: the guide pages and their indicator.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator3 circleIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The fields are fixed at construction. The subclass passes the indicator first and the view
   * pager second, in this parameter order rather than in layout slot order.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleIndicator3 circleIndicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so a container's layout params are not applied and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_guide. The cast assumes the binding found for it is of
    // this type.
    return (ActivityGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_guide);
  }
}
