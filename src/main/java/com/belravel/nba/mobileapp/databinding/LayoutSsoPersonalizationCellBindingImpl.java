/*
 * Pushes an account Item into three views of the personalization cell: two icons, each loaded from
 * an image URL, and a title whose visibility follows whether the title is empty. setItem stores
 * the item, marks it dirty and requests a rebind. executeBindings later snapshots and clears the
 * dirty bits, reads the item's images and title, and applies them. Dirty state lives in
 * mDirtyFlags and is read and written under the instance lock, so setters and the binding pass can
 * run on different threads.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutSsoPersonalizationCellBindingImpl extends LayoutSsoPersonalizationCellBinding  {

    /**
     * Both lookup tables are null: every bound view is found through its binding tag, and the
     * layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a four-slot array: slot 0 is the root ConstraintLayout and slots 1 to 3
     * are the two icons and the title.
     */
    public LayoutSsoPersonalizationCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutSsoPersonalizationCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means this binding observes no observable fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout used to locate these views, so later tag lookups and user
        // tags start empty.
        this.mboundView0.setTag(null);
        this.personalizationIcon.setTag(null);
        this.personalizationIconOverlay.setTag(null);
        this.personalizationTitle.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so the views reflect the current item, initially null,
        // once bindings execute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 means a full refresh, and it still falls inside
                // the 0x3 mask checked in executeBindings.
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
        if (2 == variableId) {
            // Casts without checking, so a non-Item value for id 2 throws ClassCastException.
            setItem((com.belravel.nba.mobile.accounts.data.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.belravel.nba.mobile.accounts.data.Item Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; together with the 0x2 bit this forms the 0x3 mask
            // that triggers the binding work.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable accepts, so listeners for that property are told of
        // the change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A setItem arriving during this pass sets a
        // fresh bit and causes another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSelectedImage = null;
        boolean androidTextUtilsIsEmptyItemTitleJavaLangObjectNull = false;
        com.belravel.nba.mobile.accounts.data.Item item = mItem;
        java.lang.String itemTitle = null;
        int personalizationTitleAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;
        java.lang.String itemImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, all three strings stay null: the icons are given null, and the
                // title is empty, so it is hidden.
                if (item != null) {
                    // read item.selectedImage
                    itemSelectedImage = item.getSelectedImage();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.image
                    itemImage = item.getImage();
                }


                // read android.text.TextUtils.isEmpty(item.title)
                androidTextUtilsIsEmptyItemTitleJavaLangObjectNull = android.text.TextUtils.isEmpty(itemTitle);
            // Worked case: a title of "" or null makes isEmpty true, which sets bit 0x8 and gives
            // View.GONE. A title of "Scores" sets 0x4 and gives View.VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidTextUtilsIsEmptyItemTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read android.text.TextUtils.isEmpty(item.title) ? View.GONE : View.VISIBLE
                personalizationTitleAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((androidTextUtilsIsEmptyItemTitleJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All four setters run together whenever the item changed or a full refresh was requested,
        // never just one of them.
        if ((dirtyFlags & 0x3L) != 0) {

            // Image loading is delegated to CustomBindingAdapter.loadImage; a null URL is passed
            // through unchanged.
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.personalizationIcon, itemImage);
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.personalizationIconOverlay, itemSelectedImage);
            this.personalizationTitle.setVisibility(personalizationTitleAndroidVisibilityGONEAndroidVisibilityVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personalizationTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
