/*
 * Connects fragment_earbuds to an EarbudsFragment.ProxyClick and drives the nested toolbar binding
 * alongside its own work. Only the add-device button gets a listener, attached in executeBindings
 * when dirty bit 0x4 is set, which invalidateAll does at construction. A click goes through
 * _internalCallbackOnClick to goSearching on whichever handler is set at that moment. The toolbar
 * is registered as contained binding 0: invalidation, pending checks, the lifecycle owner and
 * executeBindings are all forwarded to it, and a whole-object change it reports sets bit 0x1.
 */
package com.wl.earbuds.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wl.earbuds.BR;
import com.wl.earbuds.R;
import com.wl.earbuds.data.bindadapter.CustomBindAdapter;
import com.wl.earbuds.generated.callback.OnClickListener;

public class FragmentEarbudsBindingImpl extends FragmentEarbudsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include table covers 11 slots. The include_toolbar layout placed directly in the
        // root (slot 0) lands in slot 2 and becomes an IncludeToolbarBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {2},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 are views found by ID. Slots 0 to 2 are the root, the tagged button and
        // the include.
        sViewsWithIds.put(R.id.device_content, 3);
        sViewsWithIds.put(R.id.card_learn, 4);
        sViewsWithIds.put(R.id.card_product, 5);
        sViewsWithIds.put(R.id.card_battery_and_tip, 6);
        sViewsWithIds.put(R.id.card_anc, 7);
        sViewsWithIds.put(R.id.card_menu, 8);
        sViewsWithIds.put(R.id.cl_empty_device, 9);
        sViewsWithIds.put(R.id.iv_empty_device, 10);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;

    public FragmentEarbudsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 11 entries in the slot order described above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEarbudsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar binding, which matches the
        // only case in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (com.wl.earbuds.weight.card.AncCard) bindings[7]
            , (com.wl.earbuds.weight.card.BatteryAndTipsCard) bindings[6]
            , (com.wl.earbuds.weight.card.LearnCard) bindings[4]
            , (com.wl.earbuds.weight.card.MenuCard) bindings[8]
            , (com.wl.earbuds.weight.card.ProductCard) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.wl.earbuds.databinding.IncludeToolbarBinding) bindings[2]
            );
        this.btnAddDevice.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the toolbar lets a change it reports arrive in onFieldChange as field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x4, the bit that attaches the listener. The toolbar keeps its own
            // flags, so it is invalidated separately.
            mDirtyFlags = 0x4L;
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
        // Pending work in the toolbar counts as pending here, so waiting on this binding also
        // waits on the toolbar.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.click returns false, meaning this layout has no such variable.
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.wl.earbuds.ui.earbuds.EarbudsFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable com.wl.earbuds.ui.earbuds.EarbudsFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x2 drives no work in executeBindings. The listener reads mClick when clicked,
            // so the new handler applies anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the toolbar's bindings on the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the toolbar, is handled. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.wl.earbuds.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.wl.earbuds.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and asks for a rebind. Any other
        // field id returns false, and bit 0x1 itself drives no work in executeBindings.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        com.wl.earbuds.ui.earbuds.EarbudsFragment.ProxyClick Click = mClick;

        // For example, after invalidateAll dirtyFlags is 0x4 and the listener is attached. After
        // setClick alone it is 0x2 and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

                    CustomBindAdapter.setSingleClick(this.btnAddDevice, this.mCallback25);
        }
        // Runs on every pass, even with no local bits set, so the toolbar always flushes its own
        // pending bindings.
        executeBindingsOn(toolbar);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.wl.earbuds.ui.earbuds.EarbudsFragment.ProxyClick Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;



        // A null handler makes the click do nothing, and any other sourceId is ignored.
        switch(sourceId) {
            case 1: {
                ClickJavaLangObjectNull = (Click) != (null);
                if (ClickJavaLangObjectNull) {



                    Click.goSearching();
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
        flag 2 (0x4L): null
    flag mapping end*/
}
