/*
 * Connects the onboarding detail page layout's root LinearLayout and seven id-tagged views to the
 * binding, and holds page and style in a three-bit dirty word. A static table maps each view id to
 * a slot, and mapBindings fills eight slots. The private constructor hands slots 1 to 7 to the
 * parent in its parameter order. setVariable routes numeric ids to the setters, which store a
 * value, set a bit, announce the change and request a rebind; executeBindings then clears every
 * bit without touching any view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Concrete binding for fragment_onboarding_detail_page. It holds the page and its style; the fragment styles the views from them.
 */
public class FragmentOnboardingDetailPageBindingImpl extends FragmentOnboardingDetailPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 is the root; for example R.id.button_three goes
        // to slot 7, which the constructor passes on as buttonThree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.skip_button, 1);
        sViewsWithIds.put(R.id.content_view_html, 2);
        sViewsWithIds.put(R.id.button_one, 3);
        sViewsWithIds.put(R.id.button_two, 4);
        sViewsWithIds.put(R.id.button_one_horizontal, 5);
        sViewsWithIds.put(R.id.button_two_horizontal, 6);
        sViewsWithIds.put(R.id.button_three, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOnboardingDetailPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingDetailPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's parameters: 3, 5, 7, 4 and 6 are the buttons,
        // 2 is the WebView and 1 is the skip button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.webkit.WebView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending page or style bits with the single
                // invalidate-all bit, which still reads as nonzero in hasPendingBindings.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 6 match the ones setPage and setStyle pass to notifyPropertyChanged. An
        // unknown id stores nothing and returns false, and a value of the wrong type fails the
        // cast with ClassCastException.
        if (3 == variableId) {
            setPage((com.belravel.common.android.onboarding.modern.Page) variable);
        }
        else if (6 == variableId) {
            setStyle((com.belravel.common.android.onboarding.modern.Style) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.belravel.common.android.onboarding.modern.Page Page) {
        // The field is written before listeners are notified, so a listener calling getPage
        // already sees the new value; null is accepted and stored as is.
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setStyle(@Nullable com.belravel.common.android.onboarding.modern.Style Style) {
        this.mStyle = Style;
        synchronized(this) {
            // Bit 0x2 marks style the same way 0x1 marks page; the bits are OR-ed, so a pending
            // page change is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout binds no expressions: a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): style
        flag 2 (0x4L): null
    flag mapping end*/
}
