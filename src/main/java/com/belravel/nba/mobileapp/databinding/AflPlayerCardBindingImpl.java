/*
 * Concrete player-card binding. One mapBindings pass collects the root and nine views into a
 * ten-slot array, the private constructor hands slots 1 to 9 to the superclass, and a first pass
 * is scheduled. setPlayer stores the player and flags it, but a pass reads nothing from it, so
 * setting it fills no view here.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Concrete binding for afl_player_card. It holds the player; the fragment draws the stats from it.
 */
public class AflPlayerCardBindingImpl extends AflPlayerCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes run from image at 1 to third bar stat at 9; index 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.player_card_image, 1);
        sViewsWithIds.put(R.id.player_card_bio_button, 2);
        sViewsWithIds.put(R.id.player_card_stat_arc_title, 3);
        sViewsWithIds.put(R.id.player_card_stat_arc, 4);
        sViewsWithIds.put(R.id.player_card_stat_one_arc_label, 5);
        sViewsWithIds.put(R.id.player_card_stat_bar_title, 6);
        sViewsWithIds.put(R.id.player_card_bar_stat_one, 7);
        sViewsWithIds.put(R.id.player_card_bar_stat_two, 8);
        sViewsWithIds.put(R.id.player_card_bar_stat_three, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AflPlayerCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size: the root plus the nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AflPlayerCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's alphabetical parameter order, so the bar stats come
        // as 7, 9, 8: one, three, two.
        super(bindingComponent, root, 0
            , (com.belravel.nba.mobile.player.BarStatView) bindings[7]
            , (com.belravel.nba.mobile.player.BarStatView) bindings[9]
            , (com.belravel.nba.mobile.player.BarStatView) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.belravel.nba.mobile.player.PercentCircleView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carries from the layout before setRootTag records this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the flag not tied to player, so a first pass is due even if no player
                // is ever set.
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
        // Only id 4 is accepted; it goes to setPlayer, and a value of another type fails the cast
        // with ClassCastException.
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
            // Bit 0x1 is the player's flag; ORing keeps any bit already set, so 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Asks for a pass; executeBindings then clears every bit at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside a PlayerCard are never observed, so a new pass needs another setPlayer
        // call.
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
