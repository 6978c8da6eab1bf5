/*
 * Concrete binding for fragment_find_earbuds: it maps the inflated views into the fields, links
 * the toolbar binding and turns taps on the left and right RingPlayView into calls on the click
 * handler. Both listener objects are made once in the constructor and attached in the first
 * executeBindings pass. _internalCallbackOnClick reads mClick on every call, so replacing the
 * handler needs no reattachment. mDirtyFlags records what changed and is guarded by a lock on this
 * object; each pass reads and clears it before rebinding the toolbar.
 */
package com.wl.earbuds.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;
import com.wl.earbuds.ui.find.FindEarbudsFragment;

public class FragmentFindEarbudsBindingImpl extends FragmentFindEarbudsBinding implements com.wl.earbuds.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: the root at 0, the two RingPlayViews at 1 and 2, the toolbar
        // include at 3, and the views with ids at 4 through 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {3},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_warnings, 4);
        sViewsWithIds.put(R.id.iv_earbuds_left, 5);
        sViewsWithIds.put(R.id.iv_earbuds_right, 6);
        sViewsWithIds.put(R.id.cl_hint, 7);
        sViewsWithIds.put(R.id.tv_find_earbuds_hint, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback13;

    public FragmentFindEarbudsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFindEarbudsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.wl.earbuds.weight.RingPlayView) bindings[1]
            , (com.wl.earbuds.weight.RingPlayView) bindings[2]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // The RingPlayViews are found by their binding tags, and those tags are cleared here once
        // the views are mapped.
        this.rpvLeft.setTag(null);
        this.rpvRight.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback14 = new com.wl.earbuds.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.wl.earbuds.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 is the full-rebind bit, and it is the only bit that makes executeBindings
                // attach the click listeners.
                mDirtyFlags = 0x8L;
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
        // Returns true for click or viewModel and false for any other id, so a caller can tell
        // whether this layout declares the variable.
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.wl.earbuds.ui.find.FindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable FindEarbudsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 1 marks the handler as changed. executeBindings does not test it, because the
            // click callback reads mClick at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.wl.earbuds.ui.find.FindViewModel ViewModel) {
        // Only stores the model for getViewModel; it sets no flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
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
        // Only a whole-object change of the toolbar sets flag 0 and counts as handled.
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
            // Copying and then zeroing under the lock means a change made during this pass sets
            // fresh flags, which are kept for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick click = mClick;
        // For example, after the constructor's invalidateAll the flags are 0x8, so 0x8 & 0x8 is
        // nonzero and both listeners are attached. A later setClick leaves only 0x2, and 0x2 & 0x8
        // is 0, so this block is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rpvLeft.setOnClickListener(mCallback13);
            this.rpvRight.setOnClickListener(mCallback14);
        }
        executeBindingsOn(toolbar);
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.wl.earbuds.ui.find.FindEarbudsFragment.ProxyClick click = mClick;



        switch(sourceId) {
            case 2: {
                // With no handler set, a tap does nothing.
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickRight();
                }
                break;
            }
            case 1: {
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {


                    click.clickLeft();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
