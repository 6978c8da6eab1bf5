/*
 * Exposes the withdraw text button, the included toolbar and the web view of fragment_protocol_web
 * as final fields, and holds the bindable click handler. The inflate and bind factories resolve
 * the concrete binding through ViewDataBinding with the default component. setClick is implemented
 * by that concrete binding, which stores the handler in mClick and schedules a rebind.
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
import com.wl.earbuds.ui.web.ProtocolWebFragment;

public abstract class FragmentProtocolWebBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnWithdraw;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * No expression in the layout drives the web view; callers set it up directly.
   */
  @NonNull
  public final WebView webview;

  /**
   * Consulted when btnWithdraw is clicked. While it is null, the click returns without doing
   * anything.
   */
  @Bindable
  protected ProtocolWebFragment.ProxyClick mClick;

  protected FragmentProtocolWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWithdraw, IncludeToolbarBinding toolbar, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWithdraw = btnWithdraw;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  public abstract void setClick(@Nullable ProtocolWebFragment.ProxyClick click);

  @Nullable
  public ProtocolWebFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtocolWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentProtocolWebBinding>inflateInternal(inflater, R.layout.fragment_protocol_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProtocolWebBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_protocol_web layout, because the lookup uses that
    // layout id.
    return (FragmentProtocolWebBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_protocol_web);
  }
}
