/*
 * Abstract binding for activity_content that exposes the withdraw button, the included toolbar's
 * own binding, the web view and a bindable click handler, which the concrete subclass stores and
 * reacts to. The static inflate and bind methods resolve to the activity_content layout through
 * the default binding component, so callers get whichever concrete subclass the data binding
 * library maps to that layout.
 */
package com.wl.earbuds.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.R;
import com.wl.earbuds.ui.web.ContentActivity;

public abstract class ActivityContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Written only through setClick in the subclass, which also marks it dirty. It may be null, and
   * clicks arriving while it is null are dropped.
   */
  @Bindable
  protected ContentActivity.ProxyClick mClick;

  protected ActivityContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWithdraw, IncludeToolbarBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  public abstract void setClick(@Nullable ContentActivity.ProxyClick click);

  @Nullable
  public ContentActivity.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params from a container are not applied and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityContentBinding>inflateInternal(inflater, R.layout.activity_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_content. The cast assumes the binding found for that
    // view is of this type.
    return (ActivityContentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_content);
  }
}
