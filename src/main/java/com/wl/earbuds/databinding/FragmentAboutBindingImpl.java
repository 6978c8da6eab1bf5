/*
 * Binds the fragment_about layout. It caches the views found in the inflated tree, shows the view
 * model's mac, language and version strings in three text views, and routes taps on seven rows to
 * the click handler. All change tracking goes through the mDirtyFlags bit set: setters and field
 * callbacks set bits and request a rebind. executeBindings then takes and clears the bits under
 * the lock and updates only the views whose bits are set, before running the included toolbar
 * binding. Click listeners are built once, each with a numeric id that _internalCallbackOnClick
 * maps to a handler method.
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

public class FragmentAboutBindingImpl extends FragmentAboutBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Twelve slots cover the root, the seven rows, the three text views and the toolbar.
    // include_toolbar is placed at slot 11 under the root at slot 0, and since sViewsWithIds is
    // null, no slot is filled by view id.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {11},
        new int[] {R.layout.include_toolbar});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView6;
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
  @Nullable
  private final android.view.View.OnClickListener mCallback6;
  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  public FragmentAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and returns the views in slot order. The private constructor
    // then casts each slot to its field.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from field order: for example, slot 5 becomes clAppVersion and slot 1
    // becomes clDeviceList. The four local fields are the toolbar and the three string fields
    // handled in onFieldChange.
    super(bindingComponent, root, 4
      , (android.widget.LinearLayout) bindings[5]
      , (android.widget.LinearLayout) bindings[1]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[10]
      , (android.widget.LinearLayout) bindings[3]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[7]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[11]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mboundView0.setTag(null);
    this.clDeviceList.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.clSelectVoice.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.clAppVersion.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.clUserProtocol.setTag(null);
    this.clPrivacyPolice.setTag(null);
    this.clUserManual.setTag(null);
    this.clRecovery.setTag(null);
    // Registers the toolbar as a child binding; each pass later runs it through executeBindingsOn.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // listeners
    mCallback1 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.wl.earbuds.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.wl.earbuds.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.wl.earbuds.generated.callback.OnClickListener(this, 5);
    mCallback6 = new com.wl.earbuds.generated.callback.OnClickListener(this, 6);
    mCallback7 = new com.wl.earbuds.generated.callback.OnClickListener(this, 7);
    // Replaces the all-ones initial flag value with the single bit 0x40. Every mask in
    // executeBindings includes that bit, so the first pass sets every text and listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, because 0x40 alone already selects every view update.
      mDirtyFlags = 0x40L;
    }
    // The toolbar keeps its own flags, so it has to be invalidated separately.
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
    // Any id other than click or viewModel leaves this false, telling the caller that this layout
    // has no such variable.
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.about.AboutFragment.ProxyClick) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.wl.earbuds.ui.about.AboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.wl.earbuds.ui.about.AboutFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      // Bit 0x10 appears in no mask in executeBindings. The listeners read mClick when tapped, so
      // a new handler takes effect without rebinding the rows.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.wl.earbuds.ui.about.AboutViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x20 is part of masks 0x62, 0x64 and 0x68, so replacing the model refreshes all three
      // texts and moves the field registrations to the new model's fields.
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
    // localFieldId is the slot number used with updateRegistration: slot 0 is the toolbar, and
    // slots 1 to 3 are the model's mac, language and version fields.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
      case 1 :
        return onChangeViewModelMacStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 2 :
        return onChangeViewModelLanguageStr((me.hgj.jetpackmvvm.callback.databind.StringObservableField) object, fieldId);
      case 3 :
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

  private boolean onChangeViewModelMacStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelMacStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelLanguageStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelLanguageStr, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelVersionStr(me.hgj.jetpackmvvm.callback.databind.StringObservableField ViewModelVersionStr, int fieldId) {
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
      // Copying and clearing under the lock means a change that arrives during the pass sets fresh
      // bits and causes another pass, instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.wl.earbuds.ui.about.AboutViewModel viewModel = mViewModel;
    java.lang.String viewModelMacStrGet = null;
    java.lang.String viewModelLanguageStrGet = null;
    java.lang.String viewModelVersionStrGet = null;
    // Mask 0x62 is 0x40 (full refresh), plus 0x20 (new model), plus 0x2 (macStr changed). For
    // example, a mac change alone gives flags 0x2, and 0x2 & 0x62 is nonzero, so only this read
    // and its setText run.
    if ((dirtyFlags & 0x62L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelMacStr = null;
      if (viewModel != null) {
        viewModelMacStr = viewModel.getMacStr();
      }
      // Moves the slot-1 listener to the current field, or drops it when the model or the field is
      // null; in that case the text stays null.
      updateRegistration(1, viewModelMacStr);
      if (viewModelMacStr != null) {
        viewModelMacStrGet = viewModelMacStr.get();
      }
    }
    if ((dirtyFlags & 0x64L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelLanguageStr = null;
      if (viewModel != null) {
        viewModelLanguageStr = viewModel.getLanguageStr();
      }
      updateRegistration(2, viewModelLanguageStr);
      if (viewModelLanguageStr != null) {
        viewModelLanguageStrGet = viewModelLanguageStr.get();
      }
    }
    if ((dirtyFlags & 0x68L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.StringObservableField viewModelVersionStr = null;
      if (viewModel != null) {
        viewModelVersionStr = viewModel.getVersionStr();
      }
      updateRegistration(3, viewModelVersionStr);
      if (viewModelVersionStr != null) {
        viewModelVersionStrGet = viewModelVersionStr.get();
      }
    }
    // Listeners are attached only on a full refresh, which the constructor's invalidateAll
    // guarantees for the first pass.
    if ((dirtyFlags & 0x40L) != 0) {
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clDeviceList, mCallback1);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clSelectVoice, mCallback2);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clAppVersion, mCallback3);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clUserProtocol, mCallback4);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clPrivacyPolice, mCallback5);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clUserManual, mCallback6);
      com.wl.earbuds.data.bindadapter.CustomBindAdapter.setSingleClick(this.clRecovery, mCallback7);
    }
    // Uses the same mask as the read above, so the text is set only when its value was just
    // computed and the null default never blanks the view.
    if ((dirtyFlags & 0x62L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMacStrGet);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelLanguageStrGet);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelVersionStrGet);
    }
    // Runs pending toolbar work on every pass, whether or not toolbar bit 0x1 is set.
    executeBindingsOn(toolbar);
  }

  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // Read once into a local, so the null check and the call use the same handler. A tap made
    // while no handler is set is ignored.
    com.wl.earbuds.ui.about.AboutFragment.ProxyClick click = mClick;
    if (click == null) {
      return;
    }
    // sourceId is the id given to the listener in the constructor. For example, 2 comes from
    // clSelectVoice and calls goVoice, while 5 comes from clPrivacyPolice.
    switch(sourceId) {
      case 1:
        click.goDeviceList();
        break;
      case 2:
        click.goVoice();
        break;
      case 3:
        click.goAppVersion();
        break;
      case 4:
        click.goUserProtocol();
        break;
      case 5:
        click.goPrivacyPolice();
        break;
      case 6:
        click.goUserManual();
        break;
      case 7:
        click.recovery();
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): viewModel.macStr
      flag 2 (0x4L): viewModel.languageStr
      flag 3 (0x8L): viewModel.versionStr
      flag 4 (0x10L): click
      flag 5 (0x20L): viewModel
      flag 6 (0x40L): null
    flag mapping end*/
}
