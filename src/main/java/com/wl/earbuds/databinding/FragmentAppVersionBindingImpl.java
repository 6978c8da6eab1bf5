/*
 * Maps the inflated fragment_app_version views into fields, shows a view model's size, version and
 * description strings in three text views, and routes taps on the check-and-update button to the
 * click proxy. Setters and observed-field callbacks only set bits in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose bits are set. The included toolbar binding is kept in step through invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindingsOn.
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
import com.wl.earbuds.generated.callback.OnClickListener;

public class FragmentAppVersionBindingImpl extends FragmentAppVersionBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots in the bindings array; the root in slot 0 includes include_toolbar, whose binding
    // is placed in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {5},
        new int[] {com.wl.earbuds.R.layout.include_toolbar});
    // Views with ids but no expressions take slots 6 to 8, after the expression views in 1 to 4
    // and the include in 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 6);
    sViewsWithIds.put(R.id.iv_product, 7);
    sViewsWithIds.put(R.id.tv_upgrade_desc, 8);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback28;

  public FragmentAppVersionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentAppVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 observable slots: 0 sizeStr, 1 toolbar, 2 versionStr, 3 descStr, matching the cases in
    // onFieldChange.
    super(bindingComponent, root, 4
      , (androidx.appcompat.widget.AppCompatButton) bindings[4]
      , (androidx.constraintlayout.widget.Guideline) bindings[6]
      , (android.widget.ImageView) bindings[7]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[1]
      );
    // Views located by their binding tag have that tag cleared once mapped; the root is tagged
    // with this binding by setRootTag instead.
    this.btnCheckAndUpdate.setTag(null);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    this.tvSize.setTag(null);
    this.tvUpgradeDescContent.setTag(null);
    this.tvVersion.setTag(null);
    setRootTag(root);
    // listeners
    mCallback28 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    // The field initializer sets every flag, and this replaces them with 0x40 alone; every mask in
    // executeBindings includes it, so the first pass sets all three texts and the button listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR drops other pending bits, since 0x40 already forces every view
        // to rebind.
        mDirtyFlags = 0x40L;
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
    // Pending work in the included toolbar counts as pending for this binding too.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.upgrade.AppVersionFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.upgrade.AppVersionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.upgrade.AppVersionFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
      // Flag 0x10 is in none of executeBindings' masks; the proxy is read at tap time, so changing
      // it updates no view.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.wl.earbuds.ui.upgrade.AppVersionViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Flag 0x20 is in all three text masks (0x61, 0x64, 0x68), so a new view model has all three
      // string fields re-read and re-registered.
      mDirtyFlags |= 0x20L;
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
    // localFieldId is the slot passed to updateRegistration; each handler sets that slot's bit
    // only when fieldId is BR._all and returns whether it did.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSizeStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 1 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
      case 2 :
        return onChangeViewModelVersionStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 3 :
        return onChangeViewModelDescStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelSizeStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelSizeStr, int fieldId) {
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
  private boolean onChangeViewModelVersionStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDescStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelDescStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a change that arrives while views
      // are updating sets fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.upgrade.AppVersionFragment.ProxyClick Click = mClick;
    com.wl.earbuds.ui.upgrade.AppVersionViewModel viewModel = mViewModel;
    java.lang.String viewModelSizeStrGet = null;
    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelSizeStr = null;
    java.lang.String viewModelVersionStrGet = null;
    java.lang.String viewModelDescStrGet = null;
    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelDescStr = null;

    // 0x6d covers bits 0, 2, 3, 5 and 6. For example, a descStr change sets 0x8, which passes here
    // and then only the 0x68 block, so only the description text is re-read and set.
    if ((dirtyFlags & 0x6dL) != 0) {


        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sizeStr
                    viewModelSizeStr = viewModel.getSizeStr();
                }
                // Registering the current field in slot 0 routes its later changes to
                // onFieldChange case 0; with a null view model the field stays null and tvSize is
                // set to null.
                updateRegistration(0, viewModelSizeStr);


                if (viewModelSizeStr != null) {
                    // read viewModel.sizeStr.get()
                    viewModelSizeStrGet = viewModelSizeStr.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read viewModel.versionStr
                    viewModelVersionStr = viewModel.getVersionStr();
                }
                updateRegistration(2, viewModelVersionStr);


                if (viewModelVersionStr != null) {
                    // read viewModel.versionStr.get()
                    viewModelVersionStrGet = viewModelVersionStr.get();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read viewModel.descStr
                    viewModelDescStr = viewModel.getDescStr();
                }
                updateRegistration(3, viewModelDescStr);


                if (viewModelDescStr != null) {
                    // read viewModel.descStr.get()
                    viewModelDescStrGet = viewModelDescStr.get();
                }
        }
    }
    // The listener is attached only on full invalidation (0x40), since mCallback28 never changes.
    if ((dirtyFlags & 0x40L) != 0) {

        this.btnCheckAndUpdate.setOnClickListener(mCallback28);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, viewModelSizeStrGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDescContent, viewModelDescStrGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionStrGet);
    }
    // The toolbar's own pending bindings run as part of this pass.
    executeBindingsOn(toolbar);
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // Click
    com.wl.earbuds.ui.upgrade.AppVersionFragment.ProxyClick Click = mClick;
    // Click != null
    boolean ClickJavaLangObjectNull = false;



    // mClick was copied to a local once, so the null check and the call see the same object; with
    // no proxy the tap does nothing, and sourceId is not checked because only one listener exists.
    ClickJavaLangObjectNull = (Click) != (null);
    if (ClickJavaLangObjectNull) {




        Click.clickCheck();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.sizeStr
      flag 1 (0x2L): toolbar
      flag 2 (0x4L): viewModel.versionStr
      flag 3 (0x8L): viewModel.descStr
      flag 4 (0x10L): click
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
