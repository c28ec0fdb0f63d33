/*
 * Concrete bio binding. The constructor collects the root and the web view through mapBindings and
 * schedules a first pass, and setPlayer stores the player, sets its dirty bit and requests another
 * pass. A pass reads nothing from the player, so setting it changes no view here.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Concrete binding for afl_player_bio. It holds the player; the fragment loads the biography itself.
 */
public class AflPlayerBioBindingImpl extends AflPlayerBioBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 1 of the mapBindings array; index 0 is the root FrameLayout.
        sViewsWithIds.put(R.id.player_bio_text_html, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AflPlayerBioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size: the root plus the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AflPlayerBioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, not the player bit 0x1, so after construction the flags are 0x2,
                // and setPlayer turns them into 0x3.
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
        // 4 is the only id this class routes to setPlayer, and any other id returns false. A value
        // that is not a PlayerCard fails the cast with ClassCastException.
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.statistics.player.data.PlayerCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.statistics.player.data.PlayerCard Player) {
        this.mPlayer = Player;
        synchronized(this) {
            // Taken under the same lock as executeBindings, which resets the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding learn that property 4 changed before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a PlayerCard never schedule a
        // pass; only setPlayer does.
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
        flag 0 (0x1L): player
        flag 1 (0x2L): null
    flag mapping end*/
}
