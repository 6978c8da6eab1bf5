/*
 * Abstract binding for activity_learn that exposes the view pager and its circle indicator as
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
 * Binding for activity_learn: the tutorial pages and their indicator.
 */
public abstract class ActivityLearnBinding extends ViewDataBinding {
  @NonNull
  public final CircleIndicator3 circleIndicator;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The fields are fixed here. The subclass passes the indicator first and the view pager second,
   * in this parameter order rather than in layout slot order.
   */
  protected ActivityLearnBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleIndicator3 circleIndicator, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, a container's layout params are not applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityLearnBinding>inflateInternal(inflater, R.layout.activity_learn, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLearnBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_learn. The cast assumes the binding found for it is of
    // this type.
    return (ActivityLearnBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_learn);
  }
}
