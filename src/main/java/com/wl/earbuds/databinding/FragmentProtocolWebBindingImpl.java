/*
 * Connects fragment_protocol_web to its click handler. Clicks on btnWithdraw (slot 1) pass through
 * one OnClickListener with id 1 to the handler's onWithDraw, and the included toolbar is rebound
 * on every pass. mDirtyFlags, guarded by synchronized(this), records pending work. invalidateAll
 * sets the 0x4 bit that attaches the listener, setClick and toolbar changes set other bits, and
 * executeBindings clears all bits at once before acting.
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

public class FragmentProtocolWebBindingImpl extends FragmentProtocolWebBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots: 0 is the root, 1 the withdraw button, 2 the toolbar include and 3 the web view.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // The web view has no expressions, so it is found by its id and stored in slot 3.
    sViewsWithIds.put(R.id.webview, 3);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public FragmentProtocolWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentProtocolWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[1]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[2]
      , (android.webkit.WebView) bindings[3]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    // btnWithdraw is a base-class field, so its lookup tag is cleared through that field instead
    // of a private view field.
    this.btnWithdraw.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with 0x4, the only bit executeBindings acts on.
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
    // With no bits of its own set, the binding is still pending if the included toolbar is.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.click maps to a field. Any other id returns false.
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.web.ProtocolWebFragment.ProxyClick) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.web.ProtocolWebFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // executeBindings never tests 0x2. The new handler takes effect because the callback reads
      // mClick at click time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included toolbar the same lifecycle owner.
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
    // Only a whole-object change marks the toolbar bit. Specific property ids return false.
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
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the bits together under the lock keeps changes made during the pass
      // for the next one.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Attached with a plain setOnClickListener, and only on a pass that carries bit 0x4.
      this.btnWithdraw.setOnClickListener(mCallback1);
    }
    // The toolbar is rebound on every pass, regardless of which bits were set.
    executeBindingsOn(toolbar);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    com.wl.earbuds.ui.web.ProtocolWebFragment.ProxyClick click = mClick;
    // With no handler, the click is ignored before the source id is checked.
    if (click == null) {
      return;
    }
    // Only source id 1 exists, so any other id falls through and does nothing.
    switch(sourceId) {
      case 1:
        click.onWithDraw();
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): click
      flag 2 (0x4L): null
    flag mapping end*/
}
