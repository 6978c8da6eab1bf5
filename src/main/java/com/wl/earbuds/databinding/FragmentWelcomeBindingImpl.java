/*
 * Keeps the visibility of the TextView in slot 1 in step with viewModel.protocolVisibility, an
 * ObservableInt. executeBindings re-reads the model and the field whenever bit 0x1 (field
 * changed), 0x2 (model replaced) or 0x4 (full refresh) is set. It re-registers observer slot 0 on
 * whichever ObservableInt the model now returns, so later changes to that field mark bit 0x1
 * through onFieldChange. mDirtyFlags is guarded by synchronized(this) and is cleared at the start
 * of each pass.
 */
package com.wl.earbuds.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import com.wl.earbuds.BR;
import com.wl.earbuds.ui.home.WelcomeViewModel;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding {

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public FragmentWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has no includes and no id-only views, so both tables are null and the two
        // slots hold the root and the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private FragmentWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is viewModel.protocolVisibility, watched through onFieldChange.
        super(bindingComponent, root, 1);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x4. That bit falls inside the 0x7 mask, so the
            // next pass re-reads everything.
            mDirtyFlags = 0x4L;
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
        // There is no included binding, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WelcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so replacing the model triggers a re-read and a
            // re-registration on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the protocolVisibility field registered in executeBindings.
                return onChangeViewModelProtocolVisibility((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProtocolVisibility(ObservableInt ViewModelProtocolVisibility, int fieldId) {
        // A whole-object change, which is how an ObservableInt reports a new value, marks bit 0x1.
        // Other ids return false.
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
            mDirtyFlags = 0;
        }
        WelcomeViewModel viewModel = mViewModel;
        ObservableInt viewModelProtocolVisibility = null;
        int viewModelProtocolVisibilityGet = 0;

        // Any of the three bits runs the block. For example, a field change alone gives 0x1 & 0x7
        // = 1, while zero flags skip the block and leave the text untouched.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelProtocolVisibility = viewModel.getProtocolVisibility();
                }
                // Registering null, when the model or its field is missing, drops observation of
                // slot 0. A different instance replaces the old registration.
                updateRegistration(0, viewModelProtocolVisibility);
                if (viewModelProtocolVisibility != null) {
                    // Stays 0 (View.VISIBLE) when there is no field to read.
                    viewModelProtocolVisibilityGet = viewModelProtocolVisibility.get();
                }
            // The int is passed straight to setVisibility, so protocolVisibility must hold a View
            // visibility constant. For example, 8 (View.GONE) hides the text and frees its space.
            this.mboundView1.setVisibility(viewModelProtocolVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.protocolVisibility
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
