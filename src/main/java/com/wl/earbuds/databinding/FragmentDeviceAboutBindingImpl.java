/*
 * Shows the view model's version string in tvVersion and sends taps on three containers to
 * matching methods of the click proxy. Setters and the observed version field only set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock and
 * updates only the views whose bits are set. Each click listener carries a source id that
 * _internalCallbackOnClick switches on. The included toolbar binding is invalidated, checked for
 * pending work, given the lifecycle owner and rebound together with this one.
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

public class FragmentDeviceAboutBindingImpl extends FragmentDeviceAboutBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 13 slots; the root in slot 0 includes include_toolbar, whose binding is placed in slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"include_toolbar"},
        new int[] {5},
        new int[] {com.wl.earbuds.R.layout.include_toolbar});
    // Views reached only by id fill slots 6 to 12; clFeedback is among them, so no click listener
    // is bound to it here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_header, 6);
    sViewsWithIds.put(R.id.tv_user_protocol_label, 7);
    sViewsWithIds.put(R.id.tv_privacy_policy_label, 8);
    sViewsWithIds.put(R.id.tv_version_label, 9);
    sViewsWithIds.put(R.id.cl_feedback, 10);
    sViewsWithIds.put(R.id.tv_feedback_label, 11);
    sViewsWithIds.put(R.id.tv_mail, 12);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback23;
  @Nullable
  private final android.view.View.OnClickListener mCallback21;
  @Nullable
  private final android.view.View.OnClickListener mCallback22;

  public FragmentDeviceAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentDeviceAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observable slots: 0 toolbar, 1 versionStr. Slots 1 to 4 hold the user protocol, privacy
    // policy and app version containers, then tvVersion.
    super(bindingComponent, root, 2
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (android.widget.ImageView) bindings[6]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[5]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[9]
      );
    this.clAppVersion.setTag(null);
    this.clPrivacyPolicy.setTag(null);
    this.clUserProtocol.setTag(null);
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    this.tvVersion.setTag(null);
    setRootTag(root);
    // listeners
    mCallback23 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
    mCallback21 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    mCallback22 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
    // Replaces the all-ones initial flags with 0x10, which every mask below includes, so the first
    // pass sets tvVersion and all three listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment drops other pending bits, since 0x10 already forces a full rebind.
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
      setClick((com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.about.DeviceAboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click) {
    this.mClick = Click;
    synchronized(this) {
      // 0x4 is in none of executeBindings' masks; the proxy is read at tap time, so a new one
      // needs no view update.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.wl.earbuds.ui.about.DeviceAboutViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x8 is part of mask 0x1a, so a new view model has its version field fetched and registered
      // again.
      mDirtyFlags |= 0x8L;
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
    // Slot 0 is the toolbar and slot 1 the version field registered in executeBindings; only
    // BR._all changes set a bit and return true.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelVersionStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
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
  private boolean onChangeViewModelVersionStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionStr, int fieldId) {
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
      // Reading and clearing under the lock means changes made during binding set new bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click = mClick;
    com.wl.earbuds.ui.about.DeviceAboutViewModel viewModel = mViewModel;
    java.lang.String viewModelVersionStrGet = null;
    me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;

    // 0x1a is bits 1, 3 and 4: the version field changed, the view model was replaced, or
    // everything was invalidated. For example, setViewModel leaves 0x8, and 0x8 & 0x1a is nonzero,
    // so the field is fetched again.
    if ((dirtyFlags & 0x1aL) != 0) {


        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.versionStr
                    viewModelVersionStr = viewModel.getVersionStr();
                }
                // Re-registering slot 1 with the current field keeps tvVersion following whichever
                // view model is set now; a null view model gives null text.
                updateRegistration(1, viewModelVersionStr);


                if (viewModelVersionStr != null) {
                    // read viewModel.versionStr.get()
                    viewModelVersionStrGet = viewModelVersionStr.get();
                }
        }
    }
    // Listeners are set only on full invalidation, since the callback objects never change.
    if ((dirtyFlags & 0x10L) != 0) {

        com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clAppVersion, mCallback23);
        com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clPrivacyPolicy, mCallback22);
        com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clUserProtocol, mCallback21);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionStrGet);
    }
    // Runs the included toolbar's own pending bindings in the same pass.
    executeBindingsOn(toolbar);
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // For example, a tap on clAppVersion fires mCallback23, which was built with id 3, so case 3
    // calls goAppVersion.
    switch(sourceId) {
      case 3: {
        // localize variables for thread safety
        // Click
        com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;



        // mClick is copied to a local once, so the null check and the call see the same object;
        // with no proxy set, the tap is ignored.
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            Click.goAppVersion();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull_1 = false;
        // Click
        com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click_1 = mClick;



        ClickJavaLangObjectNull_1 = (Click_1) != (null);
        if (ClickJavaLangObjectNull_1) {




            Click_1.goPrivacyPolice();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull_2 = false;
        // Click
        com.wl.earbuds.ui.about.DeviceAboutFragment.ProxyClick Click_2 = mClick;



        ClickJavaLangObjectNull_2 = (Click_2) != (null);
        if (ClickJavaLangObjectNull_2) {




            Click_2.goUserProtocol();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.versionStr
      flag 2 (0x4L): click
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
