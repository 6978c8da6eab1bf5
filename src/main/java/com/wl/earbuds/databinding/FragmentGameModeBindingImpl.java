/*
 * Connects the game-mode layout, whose only bound expression attaches the click proxy's
 * check-change listener to the switch. Setting the click variable or invalidating everything sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then passes the listener, or null, to
 * CustomBindAdapter.checkChange and binds the included toolbar. The toolbar is tracked in
 * registration slot 0.
 */
package com.wl.earbuds.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;

public class FragmentGameModeBindingImpl extends FragmentGameModeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: the root (0), switchBtn (1), the toolbar include (2) and four id-only TextViews
    // (3–6).
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // These hint and support TextViews carry ids but no expressions, so they are only handed to
    // the superclass constructor.
    sViewsWithIds.put(R.id.tv_game_mode_hint_1, 3);
    sViewsWithIds.put(R.id.tv_game_mode_hint_2, 4);
    sViewsWithIds.put(R.id.tv_support_1, 5);
    sViewsWithIds.put(R.id.tv_support_2, 6);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public FragmentGameModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentGameModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the toolbar at registration id 0; the switch is bindings[1] because it
    // carries a bound expression.
    super(bindingComponent, root, 1
      , (androidx.appcompat.widget.SwitchCompat) bindings[1]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    // The switch's tag is cleared because it is bound by expression; the id-only TextViews keep
    // theirs.
    this.switchBtn.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is part of mask 0x6, so the first pass always calls checkChange even before a click
      // proxy is set.
      mDirtyFlags = 0x4L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      // click is the only accepted variable; any other id returns false.
      setClick((com.wl.earbuds.ui.game.GameModeFragment.ProxyClick) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.game.GameModeFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // Unlike the other screens, this bit is consumed: mask 0x6 includes 0x2, so a new proxy
      // re-fetches its listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    // Only BR._all marks the toolbar dirty; other field ids return false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock so changes arriving mid-pass get their own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.game.GameModeFragment.ProxyClick click = mClick;
    android.widget.CompoundButton.OnCheckedChangeListener clickCheckChangeListener = null;
    // 0x6 = 0x4 | 0x2, so the listener is applied on full invalidation or when setClick runs.
    if ((dirtyFlags & 0x6L) != 0) {
      // With no proxy the listener stays null, and checkChange is called with null for the switch.
      if (click != null) {
        clickCheckChangeListener = click.getCheckChangeListener();
      }
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.checkChange(this.switchBtn, clickCheckChangeListener);
    }
    // The toolbar is bound in every pass, after the switch.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): click
      flag 2 (0x4L): null
    flag mapping end*/
}
