/*
 * Connects the upgrade layout to EarbudsUpgradeViewModel. Five observable strings (status,
 * version, date, size, description) are shown in five TextViews, and the button's tap is forwarded
 * to the click proxy. Each setter and field-change callback sets a bit in mDirtyFlags and requests
 * a rebind. executeBindings later takes a snapshot of the bits and updates only the views whose
 * masks match, then binds the included toolbar. Observable fields are tracked in registration
 * slots 0–4 and the toolbar in slot 5. onFieldChange maps those slot numbers back to dirty bits.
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

public class FragmentEarbudsUpgradeBindingImpl extends FragmentEarbudsUpgradeBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine binding slots in total; slot 7 holds the include_toolbar layout included under the root
    // at slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {7},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // iv_product sits in slot 8 because it has an id but no bound expression, so it is only
    // exposed as a field.
    sViewsWithIds.put(R.id.iv_product, 8);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public FragmentEarbudsUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 9-element array indexed by the slot numbers
    // above; the private constructor then picks views out of it by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentEarbudsUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields: the five StringObservableFields plus the toolbar binding, matching the
    // registration ids 0–5 used below.
    super(bindingComponent, root, 6
      , (androidx.appcompat.widget.AppCompatButton) bindings[6]
      , (android.widget.ImageView) bindings[8]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[7]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clearing the tags removes the layout markers that mapBindings relied on; they are not needed
    // once the views are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.btnUpgradeStatus.setTag(null);
    // Registers the toolbar as a child binding so its rebinds and lifecycle follow this one.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    // Must run last, after every field is set, because the rebind it schedules reads those fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. Bit 0x100 belongs to every mask in executeBindings, so the next
      // pass rewrites all five texts and reinstalls the button listener.
      mDirtyFlags = 0x100L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, or pending work in the toolbar, means a rebind is still owed.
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
      setClick((com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // No mask in executeBindings includes 0x80; the listener reads mClick at tap time, so a new
      // click proxy takes effect without rebinding any view.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x40 is in all five text masks, so swapping the view model re-reads every string and moves
      // every registration to the new fields.
      mDirtyFlags |= 0x40L;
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
    // localFieldId is the slot passed to updateRegistration; a true return tells the base class to
    // schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatusStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 1 :
        return onChangeViewModelVersionStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 2 :
        return onChangeViewModelDateStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 3 :
        return onChangeViewModelSizeStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 4 :
        return onChangeViewModelDescStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 5 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelStatusStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelStatusStr, int fieldId) {
    // Only a whole-object change (BR._all) marks the status text dirty; any other field id returns
    // false and triggers nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelVersionStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDateStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelDateStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelSizeStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSizeStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelDescStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelDescStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means a change that arrives during this pass sets a
      // fresh bit and gets its own rebind, instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.upgrade.EarbudsUpgradeViewModel viewModel = mViewModel;
    java.lang.String viewModelStatusStrGet = null;
    java.lang.String viewModelVersionStrGet = null;
    java.lang.String viewModelDateStrGet = null;
    java.lang.String viewModelSizeStrGet = null;
    java.lang.String viewModelDescStrGet = null;
    // 0x141 = 0x100 | 0x40 | 0x1, so the status text is refreshed on a full invalidation, a new
    // view model, or a change to statusStr itself.
    if ((dirtyFlags & 0x141L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelStatusStr = null;
      if (viewModel != null) {
        viewModelStatusStr = viewModel.getStatusStr();
      }
      // With a null field, for example when viewModel is null, the old listener on slot 0 is
      // dropped rather than left on a stale object.
      updateRegistration(0, viewModelStatusStr);
      if (viewModelStatusStr != null) {
        viewModelStatusStrGet = viewModelStatusStr.get();
      }
    }
    if ((dirtyFlags & 0x142L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
      if (viewModel != null) {
        viewModelVersionStr = viewModel.getVersionStr();
      }
      updateRegistration(1, viewModelVersionStr);
      if (viewModelVersionStr != null) {
        viewModelVersionStrGet = viewModelVersionStr.get();
      }
    }
    if ((dirtyFlags & 0x144L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDateStr = null;
      if (viewModel != null) {
        viewModelDateStr = viewModel.getDateStr();
      }
      updateRegistration(2, viewModelDateStr);
      if (viewModelDateStr != null) {
        viewModelDateStrGet = viewModelDateStr.get();
      }
    }
    if ((dirtyFlags & 0x148L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSizeStr = null;
      if (viewModel != null) {
        viewModelSizeStr = viewModel.getSizeStr();
      }
      updateRegistration(3, viewModelSizeStr);
      if (viewModelSizeStr != null) {
        viewModelSizeStrGet = viewModelSizeStr.get();
      }
    }
    if ((dirtyFlags & 0x150L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDescStr = null;
      if (viewModel != null) {
        viewModelDescStr = viewModel.getDescStr();
      }
      updateRegistration(4, viewModelDescStr);
      if (viewModelDescStr != null) {
        viewModelDescStrGet = viewModelDescStr.get();
      }
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // Installed only on a full invalidation, because mCallback1 is final and always dispatches
      // through the current mClick.
      this.btnUpgradeStatus.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x141L) != 0) {
      // With no view model the string stays null, and the adapter is given null for the TextView.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStatusStrGet);
    }
    if ((dirtyFlags & 0x142L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelVersionStrGet);
    }
    if ((dirtyFlags & 0x144L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDateStrGet);
    }
    if ((dirtyFlags & 0x148L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelSizeStrGet);
    }
    if ((dirtyFlags & 0x150L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDescStrGet);
    }
    // Runs the toolbar's pending bindings in the same pass, after this layout's own views are
    // updated.
    executeBindingsOn(toolbar);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Copied to a local once so the null check and the call use the same proxy even if setClick
    // runs meanwhile.
    com.wl.earbuds.ui.upgrade.EarbudsUpgradeFragment.ProxyClick click = mClick;
    if (click == null) {
      return;
    }
    // Only source id 1 exists; any other id falls through and does nothing.
    switch(sourceId) {
      case 1:
        click.downloadAndInstall();
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.statusStr
      flag 1 (0x2L): viewModel.versionStr
      flag 2 (0x4L): viewModel.dateStr
      flag 3 (0x8L): viewModel.sizeStr
      flag 4 (0x10L): viewModel.descStr
      flag 5 (0x20L): toolbar
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): click
      flag 8 (0x100L): null
    flag mapping end*/
}
