/*
 * Binds a layout with a LinearLayoutCompat root and a Button, and routes button clicks to the
 * LeadSevenFragment.ProxyClick given to setClick. Construction maps both views and creates a click
 * listener that reports back to this binding with source id 1. It then requests a full rebind. On
 * the first executeBindings, that listener is attached to the button through
 * CustomBindAdapter.setSingleClick. The handler is only looked up when a click arrives, so
 * replacing it through setClick takes effect without attaching the listener again.
 */
package com.wl.earbuds.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.data.bindadapter.CustomBindAdapter;
import com.wl.earbuds.generated.callback.OnClickListener;

public class FragmentLeadSevenBindingImpl extends FragmentLeadSevenBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id. The root and the button fill indices 0 and 1 of the mapped
        // array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentLeadSevenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentLeadSevenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because the click handler is a plain variable, not an
        // observed field.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // This runs after mCallback1 exists, because the full rebind it schedules hands that
        // listener to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, and it is the only bit that makes executeBindings attach
            // the listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the click variable is accepted, and any other id returns false.
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.learn.LeadSevenFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.learn.LeadSevenFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only 0x1 is set, so with flags 0x1 the next executeBindings finds 0x1 & 0x2 == 0 and
            // skips the attach. That is enough because _internalCallbackOnClick reads mClick at
            // click time.
            mDirtyFlags |= 0x1L;
        }
        // Callbacks registered for BR.click are notified before the rebind is requested.
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This is true after construction or invalidateAll. A call to setClick on its own leaves
        // the button's listener as it was.
        if ((dirtyFlags & 0x2L) != 0) {
            CustomBindAdapter.setSingleClick(this.mboundView1, mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The handler is copied once, so the null check and the call use the same handler even if
        // setClick runs in between.
        com.wl.earbuds.ui.learn.LeadSevenFragment.ProxyClick Click = mClick;
        switch(sourceId) {
            // Source id 1 is the id given to mCallback1, and no other id is created in this
            // binding.
            case 1: {
                // A click before setClick, or after setClick(null), does nothing.
                if (Click != null) {
                    Click.learnFinish();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
