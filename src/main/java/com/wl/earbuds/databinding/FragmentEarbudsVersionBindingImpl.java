/*
 * Connects the version layout to EarbudsVersionViewModel. One observable string, versionDesc, is
 * shown in a TextView, and the button's tap is forwarded to the click proxy's checkAndUpgrade.
 * Setters and field-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * applies the matching updates and then binds the included toolbar. Registration slot 0 tracks
 * versionDesc and slot 1 tracks the toolbar.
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

public class FragmentEarbudsVersionBindingImpl extends FragmentEarbudsVersionBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five binding slots; the toolbar include is slot 3 under the root in slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {3},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = new SparseIntArray();
    // rv_item has an id but no expression, so slot 4 only feeds the public field.
    sViewsWithIds.put(R.id.rv_item, 4);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public FragmentEarbudsVersionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentEarbudsVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: versionDesc at registration id 0 and the toolbar at id 1.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.AppCompatButton) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[4]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[3]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.btnCheckAndUpdate.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 appears in both masks in executeBindings, so the first pass sets the text and
      // installs the listener.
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
      setClick((com.wl.earbuds.ui.upgrade.EarbudsVersionFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.upgrade.EarbudsVersionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.upgrade.EarbudsVersionFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // No mask includes 0x8; the listener reads mClick when tapped, so a new proxy needs no view
      // update.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.wl.earbuds.ui.upgrade.EarbudsVersionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x4 is in mask 0x15, so a new view model re-reads versionDesc and moves the registration
      // to its field.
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
        return onChangeViewModelVersionDesc((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 1 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelVersionDesc(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionDesc, int fieldId) {
    // Only BR._all marks the text dirty; any other field id is ignored and returns false.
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
      // The snapshot and clear happen together under the lock, so changes made during binding
      // leave new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.upgrade.EarbudsVersionViewModel viewModel = mViewModel;
    java.lang.String viewModelVersionDescGet = null;
    // 0x15 = 0x10 | 0x4 | 0x1, so the text updates on full invalidation, a view model change, or a
    // versionDesc change.
    if ((dirtyFlags & 0x15L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionDesc = null;
      if (viewModel != null) {
        viewModelVersionDesc = viewModel.getVersionDesc();
      }
      // A null field drops any listener previously registered in slot 0.
      updateRegistration(0, viewModelVersionDesc);
      if (viewModelVersionDesc != null) {
        viewModelVersionDescGet = viewModelVersionDesc.get();
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Set once on full invalidation; the callback always dispatches through the current mClick.
      this.btnCheckAndUpdate.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelVersionDescGet);
    }
    executeBindingsOn(toolbar);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Read once into a local so the check and the call see the same proxy.
    com.wl.earbuds.ui.upgrade.EarbudsVersionFragment.ProxyClick click = mClick;
    if (click == null) {
      return;
    }
    switch(sourceId) {
      case 1:
        click.checkAndUpgrade();
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.versionDesc
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): click
      flag 4 (0x10L): null
    flag mapping end*/
}
