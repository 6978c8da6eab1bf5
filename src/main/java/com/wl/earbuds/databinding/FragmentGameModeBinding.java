/*
 * Typed access to the fragment_game_mode layout: a SwitchCompat, four text views and the included
 * toolbar binding, plus one bindable click handler from GameModeFragment. Subclasses store the
 * handler through the abstract setClick, and getClick reads it back. The static factories inflate
 * or wrap the layout through ViewDataBinding library calls bound to this single layout resource.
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

import com.wl.earbuds.R;
import com.wl.earbuds.ui.game.GameModeFragment;

@SuppressWarnings("unchecked")
public abstract class FragmentGameModeBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvGameModeHint1;

  @NonNull
  public final TextView tvGameModeHint2;

  @NonNull
  public final TextView tvSupport1;

  @NonNull
  public final TextView tvSupport2;

  /**
   * Null until a subclass assigns it through setClick; getClick returns it unchanged.
   */
  @Bindable
  protected GameModeFragment.ProxyClick mClick;

  /**
   * Called only from subclasses, with the views already found in the layout; all six view fields
   * are final and are set here once.
   */
  protected FragmentGameModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat switchBtn, IncludeToolbarBinding toolbar, TextView tvGameModeHint1,
      TextView tvGameModeHint2, TextView tvSupport1, TextView tvSupport2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBtn = switchBtn;
    this.toolbar = toolbar;
    this.tvGameModeHint1 = tvGameModeHint1;
    this.tvGameModeHint2 = tvGameModeHint2;
    this.tvSupport1 = tvSupport1;
    this.tvSupport2 = tvSupport2;
  }

  public abstract void setClick(@Nullable GameModeFragment.ProxyClick click);

  @Nullable
  public GameModeFragment.ProxyClick getClick() {
    return mClick;
  }

  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the returned root is not attached to
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGameModeBinding>inflateInternal(inflater, R.layout.fragment_game_mode, null, false, component);
  }

  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the four-argument form with the default component; when attachToRoot is true, the
    // new root becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGameModeBinding>inflateInternal(inflater, R.layout.fragment_game_mode, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGameModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGameModeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast assumes it was inflated from fragment_game_mode.
    return (FragmentGameModeBinding)bind(component, view, R.layout.fragment_game_mode);
  }
}
