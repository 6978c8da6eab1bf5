/*
 * Keeps the gestures screen in step with a GesturesViewModel and a click proxy. It drives the
 * alpha of two earbud images, the checked state of two radio buttons and the visibility of four
 * indicator images from observable fields. Setters and field-change callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock, and updates only the views whose own bit, the viewmodel bit or the full-refresh
 * bit is set. The radio buttons also write back into the viewmodel through inverse listeners. The
 * included toolbar binding is invalidated, polled, given the lifecycle owner and executed together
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

public class FragmentGesturesBindingImpl extends FragmentGesturesBinding {

  /**
   * Describes the layouts included in the root view (slot 0): include_toolbar fills binding slot
   * 9, and 11 is the total slot count, the same number passed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0,
        new String[] {"include_toolbar"},
        new int[] {9},
        new int[] {R.layout.include_toolbar});
    // The RecyclerView is located by its view id and stored in slot 10, rather than by a binding
    // tag like the other views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_item, 10);
  }
  // views
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
  /**
   * Four indicator images, taken from slots 3, 4, 6 and 7, that are bound only to visibility
   * values.
   */
  @NonNull
  private final android.widget.ImageView mboundView3;
  @NonNull
  private final android.widget.ImageView mboundView4;
  @NonNull
  private final android.widget.ImageView mboundView6;
  @NonNull
  private final android.widget.ImageView mboundView7;
  /**
   * Inverse listener for rbLeft: on each checked-state change it copies isChecked into
   * viewmodel.leftChecked. It reads mViewmodel at call time, so it follows a viewmodel set after
   * wiring. It does nothing when no viewmodel is set or its field is null.
   */
  private androidx.databinding.InverseBindingListener rbLeftandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = rbLeft.isChecked();
      com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
      if (viewmodel != null && viewmodel.getLeftChecked() != null) {
        viewmodel.getLeftChecked().set(callbackArg_0);
      }
    }
  };
  /**
   * Mirror of the left listener for rbRight and rightChecked, with the same null guards.
   */
  private androidx.databinding.InverseBindingListener rbRightandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      boolean callbackArg_0 = rbRight.isChecked();
      com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
      if (viewmodel != null && viewmodel.getRightChecked() != null) {
        viewmodel.getRightChecked().set(callbackArg_0);
      }
    }
  };

  /**
   * mapBindings walks the root view and fills an 11-slot array from tags, sIncludes and
   * sViewsWithIds, then hands that array to the private constructor.
   */
  public FragmentGesturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentGesturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 9 is the number of observable slots (0 to 8) used by onFieldChange. The array indices here
    // must match the slot numbers in sIncludes and sViewsWithIds, or the casts fail.
    super(bindingComponent, root, 9
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.RadioButton) bindings[5]
      , (android.widget.RadioButton) bindings[8]
      , (androidx.recyclerview.widget.RecyclerView) bindings[10]
      , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[9]
      );
    this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clearing each tag removes the marker that was used to find the view during mapping.
    this.mboundView0.setTag(null);
    this.ivEarbudsLeft.setTag(null);
    this.ivEarbudsRight.setTag(null);
    this.mboundView3 = (android.widget.ImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.ImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.rbLeft.setTag(null);
    this.mboundView6 = (android.widget.ImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.rbRight.setTag(null);
    // Marks the toolbar as contained in this binding, so its rebinds run from this binding's
    // executeBindings pass.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    // Runs last, so the first pass sees every field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask tested in executeBindings includes 0x800, so setting this bit alone makes every
      // branch run. Using assignment instead of OR also replaces any partial bits.
      mDirtyFlags = 0x800L;
    }
    // The toolbar keeps its own flags, so it has to be invalidated separately.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Work is pending if any bit here is set or the included toolbar still has pending work.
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
    // Routes a variable to its typed setter by BR id and returns false for any other id. A value
    // of the wrong type for click or viewmodel throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.click == variableId) {
      setClick((com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick) variable);
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((com.wl.earbuds.ui.gestures.GesturesViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x400 is tested only by the listener branches (mask 0xc00). The new proxy's listeners are
   * therefore attached on the next executeBindings pass, not immediately.
   */
  public void setClick(@Nullable com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick click) {
    this.mClick = click;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  /**
   * Bit 0x200 is part of every viewmodel mask (0xa01 through 0xa80). Swapping the viewmodel
   * therefore reruns all eight view updates and moves every observer onto the new viewmodel's
   * fields.
   */
  public void setViewmodel(@Nullable com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel) {
    this.mViewmodel = viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  /**
   * Passes the owner on to the toolbar too, so lifecycle-aware data in the included layout is
   * observed as well.
   */
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration (0 to 7 for viewmodel fields, 8 for the
    // toolbar). Each handler sets the matching bit and returns true so the base class schedules a
    // rebind; any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelLeftAlpha((me.hgj.jetpackmvvm.callback.databind.FloatObservableField) object, fieldId);
      case 1 :
        return onChangeViewmodelRightAlpha((me.hgj.jetpackmvvm.callback.databind.FloatObservableField) object, fieldId);
      case 2 :
        return onChangeViewmodelLeftChecked((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
      case 3 :
        return onChangeViewmodelRightChecked((me.hgj.jetpackmvvm.callback.databind.BooleanObservableField) object, fieldId);
      case 4 :
        return onChangeViewmodelLeftEarbudsVisible((androidx.databinding.ObservableInt) object, fieldId);
      case 5 :
        return onChangeViewmodelLeftEarbudsCheckedVisible((androidx.databinding.ObservableInt) object, fieldId);
      case 6 :
        return onChangeViewmodelRightEarbudsVisible((androidx.databinding.ObservableInt) object, fieldId);
      case 7 :
        return onChangeViewmodelRightEarbudsCheckedVisible((androidx.databinding.ObservableInt) object, fieldId);
      case 8 :
        return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewmodelLeftAlpha(me.hgj.jetpackmvvm.callback.databind.FloatObservableField ViewmodelLeftAlpha, int fieldId) {
    // Only a whole-value change (BR._all) counts. A notification for a specific property id
    // returns false and leaves the flags alone. The handlers below follow the same pattern, each
    // with its own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelRightAlpha(me.hgj.jetpackmvvm.callback.databind.FloatObservableField ViewmodelRightAlpha, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelLeftChecked(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewmodelLeftChecked, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelRightChecked(me.hgj.jetpackmvvm.callback.databind.BooleanObservableField ViewmodelRightChecked, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelLeftEarbudsVisible(androidx.databinding.ObservableInt ViewmodelLeftEarbudsVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelLeftEarbudsCheckedVisible(androidx.databinding.ObservableInt ViewmodelLeftEarbudsCheckedVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelRightEarbudsVisible(androidx.databinding.ObservableInt ViewmodelRightEarbudsVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewmodelRightEarbudsCheckedVisible(androidx.databinding.ObservableInt ViewmodelRightEarbudsCheckedVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 0x100 is in none of the masks in executeBindings. It only makes hasPendingBindings report
   * work; the toolbar itself is refreshed by the executeBindingsOn call at the end.
   */
  private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear the flags under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reading each variable once keeps a setter running mid-pass from mixing two viewmodels in one
    // update.
    com.wl.earbuds.ui.gestures.GesturesViewModel viewmodel = mViewmodel;
    com.wl.earbuds.ui.gestures.GesturesFragment.ProxyClick click = mClick;
    // These defaults stand when the viewmodel or a field is null: null boxed values, 0 for the
    // visibility ints and null listeners.
    java.lang.Float viewmodelLeftAlphaGet = null;
    java.lang.Float viewmodelRightAlphaGet = null;
    java.lang.Boolean viewmodelLeftCheckedGet = null;
    java.lang.Boolean viewmodelRightCheckedGet = null;
    int viewmodelLeftEarbudsVisibleGet = 0;
    int viewmodelLeftEarbudsCheckedVisibleGet = 0;
    int viewmodelRightEarbudsVisibleGet = 0;
    int viewmodelRightEarbudsCheckedVisibleGet = 0;
    android.widget.CompoundButton.OnCheckedChangeListener clickOnLeftCheckChange = null;
    android.widget.CompoundButton.OnCheckedChangeListener clickOnRightCheckChange = null;
    // 0xa01 = 0x800 full refresh | 0x200 viewmodel | 0x1 leftAlpha. After setViewmodel alone
    // (0x200), all eight viewmodel blocks run and the click block (0xc00) is skipped. After only
    // leftAlpha changes (0x1), just this block and its setAlpha run.
    if ((dirtyFlags & 0xa01L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.FloatObservableField viewmodelLeftAlpha = null;
      if (viewmodel != null) {
        viewmodelLeftAlpha = viewmodel.getLeftAlpha();
      }
      // Points slot 0's observer at the current field and drops the one on a replaced field;
      // passing null unregisters the slot.
      updateRegistration(0, viewmodelLeftAlpha);
      if (viewmodelLeftAlpha != null) {
        viewmodelLeftAlphaGet = viewmodelLeftAlpha.get();
      }
    }
    if ((dirtyFlags & 0xa02L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.FloatObservableField viewmodelRightAlpha = null;
      if (viewmodel != null) {
        viewmodelRightAlpha = viewmodel.getRightAlpha();
      }
      updateRegistration(1, viewmodelRightAlpha);
      if (viewmodelRightAlpha != null) {
        viewmodelRightAlphaGet = viewmodelRightAlpha.get();
      }
    }
    if ((dirtyFlags & 0xa04L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelLeftChecked = null;
      if (viewmodel != null) {
        viewmodelLeftChecked = viewmodel.getLeftChecked();
      }
      updateRegistration(2, viewmodelLeftChecked);
      if (viewmodelLeftChecked != null) {
        viewmodelLeftCheckedGet = viewmodelLeftChecked.get();
      }
    }
    if ((dirtyFlags & 0xa08L) != 0) {
      me.hgj.jetpackmvvm.callback.databind.BooleanObservableField viewmodelRightChecked = null;
      if (viewmodel != null) {
        viewmodelRightChecked = viewmodel.getRightChecked();
      }
      updateRegistration(3, viewmodelRightChecked);
      if (viewmodelRightChecked != null) {
        viewmodelRightCheckedGet = viewmodelRightChecked.get();
      }
    }
    // The visibility fields are plain ints passed straight to setVisibility below, so they must
    // hold View visibility constants.
    if ((dirtyFlags & 0xa10L) != 0) {
      androidx.databinding.ObservableInt viewmodelLeftEarbudsVisible = null;
      if (viewmodel != null) {
        viewmodelLeftEarbudsVisible = viewmodel.getLeftEarbudsVisible();
      }
      updateRegistration(4, viewmodelLeftEarbudsVisible);
      if (viewmodelLeftEarbudsVisible != null) {
        viewmodelLeftEarbudsVisibleGet = viewmodelLeftEarbudsVisible.get();
      }
    }
    if ((dirtyFlags & 0xa20L) != 0) {
      androidx.databinding.ObservableInt viewmodelLeftEarbudsCheckedVisible = null;
      if (viewmodel != null) {
        viewmodelLeftEarbudsCheckedVisible = viewmodel.getLeftEarbudsCheckedVisible();
      }
      updateRegistration(5, viewmodelLeftEarbudsCheckedVisible);
      if (viewmodelLeftEarbudsCheckedVisible != null) {
        viewmodelLeftEarbudsCheckedVisibleGet = viewmodelLeftEarbudsCheckedVisible.get();
      }
    }
    if ((dirtyFlags & 0xa40L) != 0) {
      androidx.databinding.ObservableInt viewmodelRightEarbudsVisible = null;
      if (viewmodel != null) {
        viewmodelRightEarbudsVisible = viewmodel.getRightEarbudsVisible();
      }
      updateRegistration(6, viewmodelRightEarbudsVisible);
      if (viewmodelRightEarbudsVisible != null) {
        viewmodelRightEarbudsVisibleGet = viewmodelRightEarbudsVisible.get();
      }
    }
    if ((dirtyFlags & 0xa80L) != 0) {
      androidx.databinding.ObservableInt viewmodelRightEarbudsCheckedVisible = null;
      if (viewmodel != null) {
        viewmodelRightEarbudsCheckedVisible = viewmodel.getRightEarbudsCheckedVisible();
      }
      updateRegistration(7, viewmodelRightEarbudsCheckedVisible);
      if (viewmodelRightEarbudsCheckedVisible != null) {
        viewmodelRightEarbudsCheckedVisibleGet = viewmodelRightEarbudsCheckedVisible.get();
      }
    }
    // Both listeners come from the click proxy; with no proxy they stay null.
    if ((dirtyFlags & 0xc00L) != 0) {
      if (click != null) {
        clickOnLeftCheckChange = click.getOnLeftCheckChange();
        clickOnRightCheckChange = click.getOnRightCheckChange();
      }
    }
    if ((dirtyFlags & 0xa01L) != 0) {
      // safeUnbox turns a null Float into 0f, so without a viewmodel the earbud image becomes
      // fully transparent.
      this.ivEarbudsLeft.setAlpha(androidx.databinding.ViewDataBinding.safeUnbox(viewmodelLeftAlphaGet));
    }
    if ((dirtyFlags & 0xa02L) != 0) {
      this.ivEarbudsRight.setAlpha(androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRightAlphaGet));
    }
    if ((dirtyFlags & 0xa04L) != 0) {
      // safeUnbox maps null to false. CompoundButtonBindingAdapter.setChecked skips the call when
      // the state already matches, which keeps the inverse listener from writing the same value
      // back in a loop.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbLeft, androidx.databinding.ViewDataBinding.safeUnbox(viewmodelLeftCheckedGet));
    }
    if ((dirtyFlags & 0xa08L) != 0) {
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbRight, androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRightCheckedGet));
    }
    if ((dirtyFlags & 0xa10L) != 0) {
      // With no viewmodel the value is 0, which is View.VISIBLE, so the indicator is shown.
      this.mboundView3.setVisibility(viewmodelLeftEarbudsVisibleGet);
    }
    if ((dirtyFlags & 0xa20L) != 0) {
      this.mboundView4.setVisibility(viewmodelLeftEarbudsCheckedVisibleGet);
    }
    if ((dirtyFlags & 0xa40L) != 0) {
      this.mboundView6.setVisibility(viewmodelRightEarbudsVisibleGet);
    }
    if ((dirtyFlags & 0xa80L) != 0) {
      this.mboundView7.setVisibility(viewmodelRightEarbudsCheckedVisibleGet);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
      // Installs the proxy's listener together with the inverse listener, so a tap both reaches
      // the proxy and updates leftChecked and rightChecked.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbLeft, clickOnLeftCheckChange, rbLeftandroidCheckedAttrChanged);
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbRight, clickOnRightCheckChange, rbRightandroidCheckedAttrChanged);
    }
    // Runs any pending toolbar bindings as part of this pass, whatever the toolbar bit says.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.leftAlpha
      flag 1 (0x2L): viewmodel.rightAlpha
      flag 2 (0x4L): viewmodel.leftChecked
      flag 3 (0x8L): viewmodel.rightChecked
      flag 4 (0x10L): viewmodel.leftEarbudsVisible
      flag 5 (0x20L): viewmodel.leftEarbudsCheckedVisible
      flag 6 (0x40L): viewmodel.rightEarbudsVisible
      flag 7 (0x80L): viewmodel.rightEarbudsCheckedVisible
      flag 8 (0x100L): toolbar
      flag 9 (0x200L): viewmodel
      flag 10 (0x400L): click
      flag 11 (0x800L): null
    flag mapping end*/
}
