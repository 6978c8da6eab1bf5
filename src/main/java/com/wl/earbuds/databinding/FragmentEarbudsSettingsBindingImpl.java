/*
 * Attaches a click listener to each of five rows and routes each tap to the matching method of the
 * click handler. The constructor locates the views, creates listeners with ids 1 to 5 and calls
 * invalidateAll. The first pass that follows, selected by bit 0x4, is the only place the listeners
 * are attached. Later changes, such as a new handler or a toolbar change, only set bits and rerun
 * the toolbar binding, because the handler is read fresh on each tap.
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

public class FragmentEarbudsSettingsBindingImpl extends FragmentEarbudsSettingsBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: root 0, the five rows at 1 to 5 and the toolbar at 6 from include_toolbar. No
    // view is mapped by id.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {6},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;
  @Nullable
  private final android.view.View.OnClickListener mCallback4;
  @Nullable
  private final android.view.View.OnClickListener mCallback5;

  public FragmentEarbudsSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentEarbudsSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from argument order: slot 4 is clAddDevice, 5 is clDeleteDevice, 3 is
    // clDisconnect, 1 is clEarbudsName and 2 is clSelectVoice.
    super(bindingComponent, root, 1
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[2]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[6]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.clEarbudsName.setTag(null);
    this.clSelectVoice.setTag(null);
    this.clDisconnect.setTag(null);
    this.clAddDevice.setTag(null);
    this.clDeleteDevice.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.wl.earbuds.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.wl.earbuds.generated.callback.OnClickListener(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setClick((com.wl.earbuds.ui.earbuds.EarbudsSettingsFragment.ProxyClick) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.earbuds.EarbudsSettingsFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // No mask tests bit 0x2. The listeners look up mClick at tap time, so the new handler is
      // used without being reattached.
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
      mDirtyFlags = 0;
    }
    // Only a full refresh (0x4) attaches the listeners. Passes started by setClick (0x2) or by the
    // toolbar (0x1) skip this block.
    if ((dirtyFlags & 0x4L) != 0) {
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clEarbudsName, mCallback1);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clSelectVoice, mCallback2);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clDisconnect, mCallback3);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clAddDevice, mCallback4);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clDeleteDevice, mCallback5);
    }
    executeBindingsOn(toolbar);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Read once, so the null check and the call use the same handler. With no handler set, the tap
    // is ignored.
    com.wl.earbuds.ui.earbuds.EarbudsSettingsFragment.ProxyClick click = mClick;
    if (click == null) {
      return;
    }
    // For example, a tap on clSelectVoice arrives as id 2 and calls goLanguage, while id 5 from
    // clDeleteDevice calls deleteDevice.
    switch(sourceId) {
      case 1:
        click.goEarbudsName();
        break;
      case 2:
        click.goLanguage();
        break;
      case 3:
        click.disconnectDevice();
        break;
      case 4:
        click.goSearchDevice();
        break;
      case 5:
        click.deleteDevice();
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
