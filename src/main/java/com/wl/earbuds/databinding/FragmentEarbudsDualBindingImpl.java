/*
 * Binds a layout whose switch shows the view model's observable isDual flag. The switch's touch
 * listener is taken from the click handler's getSwitchDualListener. Setting either variable, or a
 * change to the isDual field, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then clears the bits, updates only the switch properties whose masks match, and runs the toolbar
 * binding. The recycler view and the four text views are only located, never bound.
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

public class FragmentEarbudsDualBindingImpl extends FragmentEarbudsDualBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: root 0, switch 1 and toolbar 2 from include_toolbar. The views at 3 to 7 are
    // found by the ids listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {2},
        new int[] {R.layout.include_toolbar});
    // mapBindings finds these views by their ids and places each one at the slot given here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_earbuds_dual_hint_1, 3);
    sViewsWithIds.put(R.id.tv_earbuds_dual_hint_2, 4);
    sViewsWithIds.put(R.id.tv_support_1, 5);
    sViewsWithIds.put(R.id.tv_support_2, 6);
    sViewsWithIds.put(R.id.rv_item, 7);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

  public FragmentEarbudsDualBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentEarbudsDualBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots, matching the two cases in onFieldChange: 0 is isDual and 1 is the
    // toolbar.
    super(bindingComponent, root, 2
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (androidx.appcompat.widget.SwitchCompat) bindings[1]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.switchBtn.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x10 is in both masks, 0x15 and 0x18, so a full refresh recomputes the checked state
      // and reattaches the touch listener.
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
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.earbuds.EarbudsDualFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.earbuds.EarbudsDualViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.earbuds.EarbudsDualFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // Bit 0x8 selects only mask 0x18, so a new handler just re-fetches and reattaches the touch
      // listener.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.wl.earbuds.ui.earbuds.EarbudsDualViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 selects mask 0x15. That pass re-reads isDual from the new model and moves the
      // slot-0 registration to the new model's field.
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
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsDual((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
      case 1 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIsDual(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewModelIsDual, int fieldId) {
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
        mDirtyFlags |= 0x2L;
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
    com.wl.earbuds.ui.earbuds.EarbudsDualViewModel viewModel = mViewModel;
    com.wl.earbuds.ui.earbuds.EarbudsDualFragment.ProxyClick click = mClick;
    java.lang.Boolean viewModelIsDualGet = null;
    android.view.View.OnTouchListener clickSwitchDualListener = null;
    // Mask 0x15 is 0x10 (full refresh), plus 0x4 (new model), plus 0x1 (isDual changed). For
    // example, flags 0x8 from setClick give 0x8 & 0x15 = 0, so this read is skipped.
    if ((dirtyFlags & 0x15L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewModelIsDual = null;
      if (viewModel != null) {
        viewModelIsDual = viewModel.isDual();
      }
      // Registers slot 0 on the current field, or unregisters it when the model or the field is
      // null.
      updateRegistration(0, viewModelIsDual);
      if (viewModelIsDual != null) {
        viewModelIsDualGet = viewModelIsDual.get();
      }
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // With no handler the listener stays null, and that null is still passed to checkClick
      // below.
      if (click != null) {
        clickSwitchDualListener = click.getSwitchDualListener();
      }
    }
    if ((dirtyFlags & 0x15L) != 0) {
      // safeUnbox turns a null Boolean into false, so a missing model or field shows the switch
      // unchecked.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchBtn, androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsDualGet));
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // Hands whatever listener was read above to CustomBindAdapter.checkClick for this switch.
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.checkClick(this.switchBtn, clickSwitchDualListener);
    }
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.isDual
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): click
      flag 4 (0x10L): null
    flag mapping end*/
}
