/*
 * Keeps the HQ decode screen in step with its viewmodel and click proxy. The codecStr observable
 * field sets a TextView's text, and the proxy's check-change listener is attached to the switch
 * through CustomBindAdapter.checkChange. Setters and field callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock and reruns only the
 * branches they select. The included toolbar binding is invalidated, polled and executed together
 * with this one.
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

public class FragmentHQDecodeBindingImpl extends FragmentHQDecodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four binding slots in all; the toolbar layout included in the root fills slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {3},
        new int[] {R.layout.include_toolbar});
    // No view is found by id; every bound view is located by its tag.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;

  public FragmentHQDecodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills the 4-slot array; slot 0 is the root, 1 the switch, 2 the TextView and 3
    // the toolbar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentHQDecodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots: 0 for codecStr and 1 for the toolbar.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.SwitchCompat) bindings[1]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[3]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.switchBtn.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is part of both masks (0x15 and 0x18), so a full invalidate runs both branches.
      mDirtyFlags = 0x10L;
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
    // Work is also pending when only the toolbar has it.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than click or viewModel.
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.hq.HQDecodeFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.hq.HQDecodeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.hq.HQDecodeFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // Bit 0x8 selects only the listener branch (mask 0x18).
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.wl.earbuds.ui.hq.HQDecodeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 selects only the text branch (mask 0x15), which also moves the observer onto the
      // new viewmodel's codecStr.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is codecStr and slot 1 the toolbar; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCodecStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 1 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelCodecStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelCodecStr, int fieldId) {
    // Only a whole-value change (BR._all) marks the text dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 0x2 is in neither mask; the toolbar is refreshed by the executeBindingsOn call
        // instead.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.hq.HQDecodeViewModel viewModel = mViewModel;
    com.wl.earbuds.ui.hq.HQDecodeFragment.ProxyClick click = mClick;
    java.lang.String viewModelCodecStrGet = null;
    android.widget.CompoundButton.OnCheckedChangeListener clickCheckChangeListener = null;
    // 0x15 = 0x10 | 0x4 | 0x1, so this runs on a full refresh, a viewmodel swap or a codecStr
    // change. With no viewmodel, slot 0 is unregistered and the text is set to null.
    if ((dirtyFlags & 0x15L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelCodecStr = null;
      if (viewModel != null) {
        viewModelCodecStr = viewModel.getCodecStr();
      }
      updateRegistration(0, viewModelCodecStr);
      if (viewModelCodecStr != null) {
        viewModelCodecStrGet = viewModelCodecStr.get();
      }
    }
    // 0x18 = 0x10 | 0x8. The adapter is called even when no proxy is set, and then it receives a
    // null listener.
    if ((dirtyFlags & 0x18L) != 0) {
      if (click != null) {
        clickCheckChangeListener = click.getCheckChangeListener();
      }
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.checkChange(this.switchBtn, clickCheckChangeListener);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCodecStrGet);
    }
    // Runs the toolbar's pending bindings in the same pass.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.codecStr
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): click
      flag 4 (0x10L): null
    flag mapping end*/
}
