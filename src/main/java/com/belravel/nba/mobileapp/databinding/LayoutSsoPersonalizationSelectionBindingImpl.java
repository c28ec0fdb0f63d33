/*
 * Connects a Slide object to the personalization selection screen. It puts the slide's title, page
 * title, continue title and skip title into four text views, and hides the skip button when the
 * slide asks for it. setSlide and invalidateAll set bits in mDirtyFlags under a lock and ask for a
 * rebind. executeBindings later takes those bits, clears them, and writes every view whenever bit
 * 0 or bit 1 was set. The constructor calls invalidateAll, so the first pass runs even if no slide
 * has been set yet.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public class LayoutSsoPersonalizationSelectionBindingImpl extends LayoutSsoPersonalizationSelectionBinding  {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found only by id: toolbar goes to
        // slot 5 and the recycler view to slot 6. Together with slots 0 to 4 this fills the 7
        // slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.selection_recycler_view, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSsoPersonalizationSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 7-element array indexed as
        // described for sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSsoPersonalizationSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are watched, which is
        // why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already used these tags to locate the views, so they are cleared to
        // leave each view's tag free.
        this.mboundView0.setTag(null);
        this.selectionContinue.setTag(null);
        this.selectionSkipButton.setTag(null);
        this.selectionTitle.setTag(null);
        this.toolbarTitle.setTag(null);
        // Stores this binding on the root view so the data binding library can later find it from
        // that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes the views, even when no
        // slide has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed, so a pending slide bit is replaced.
                // Nothing is lost, because executeBindings tests the mask 0x3, which covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 5, so the caller can tell that the variable does not
        // belong to this layout.
        boolean variableSet = true;
        // 5 is the variable id of slide
        if (5 == variableId) {
            setSlide((com.belravel.nba.mobile.accounts.data.Slide) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlide(@Nullable com.belravel.nba.mobile.accounts.data.Slide Slide) {
        // The field is written outside the lock, and only the dirty bit is set inside it. The
        // scheduled pass then reads mSlide when it runs.
        this.mSlide = Slide;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable id 5 changed before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No nested observables are registered, so a change inside a Slide does not refresh the
        // views until setSlide is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setSlide that arrives during
            // binding then sets a fresh bit and causes another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String slideTitle = null;
        com.belravel.nba.mobile.accounts.data.Slide slide = mSlide;
        java.lang.String slideContinueTitle = null;
        int slideHideSkipViewGONEViewVISIBLE = 0;
        java.lang.String slideSkipTitle = null;
        java.lang.String slidePageTitle = null;

        // 0x3 is the slide bit (0x1) OR-ed with the invalidate-all bit (0x2). Either one triggers
        // a re-read of the slide.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null slide every string stays null and the visibility stays 0, which is
                // View.VISIBLE. The texts are cleared and the skip button is shown.
                if (slide != null) {
                    // read slide.title
                    slideTitle = slide.getTitle();
                    // read slide.skipTitle
                    slideSkipTitle = slide.getSkipTitle();
                    // read slide.continueTitle
                    slideContinueTitle = slide.getContinueTitle();
                    // read slide.pageTitle
                    slidePageTitle = slide.getPageTitle();
                    // read slide.hideSkip
                    boolean slideHideSkip = slide.isHideSkip();
                    if((dirtyFlags & 0x3L) != 0) {
                        if(slideHideSkip) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }


                        // read slide.hideSkip ? View.GONE : View.VISIBLE
                        slideHideSkipViewGONEViewVISIBLE = ((slideHideSkip) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // Uses the same mask as the read step, so the views are written exactly when the values
        // were recomputed above.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionContinue, slideContinueTitle);
            // Visibility is set alongside the skip text. For example, hideSkip true gives
            // View.GONE even though the text is still applied.
            this.selectionSkipButton.setVisibility(slideHideSkipViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionSkipButton, slideSkipTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionTitle, slidePageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, slideTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): slide
        flag 1 (0x2L): null
        flag 2 (0x4L): slide.hideSkip ? View.GONE : View.VISIBLE
        flag 3 (0x8L): slide.hideSkip ? View.GONE : View.VISIBLE
    flag mapping end*/
}
