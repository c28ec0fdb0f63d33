/*
 * setPlayer, or setVariable with id 4, stores the player, sets dirty bit 0x1 and schedules a
 * rebind. The constructor's invalidateAll sets bit 0x2, so a first pass runs even if no player is
 * ever set. executeBindings takes and clears the flags under the lock and copies the player's
 * fields into locals. It then writes texts, visibilities, the image URL and the selected state to
 * the views. No object is observed, so a change inside a player already set shows only after
 * setPlayer or invalidateAll is called again.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Binds a LeaderPlayer to one leaders row: headshot, name, number and position, the big stat and
 * the small one. The stat frame shows only when the player has a stat to show, the small stat only
 * when there is one, and the row is selected while the player is.
 */
public class LeadersPlayerViewBindingImpl extends LeadersPlayerViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 hold the views with expressions; the container and the separator are only
        // looked up by id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives the two id-only views slots 8 and 9, after the root at 0 and the seven expression
        // slots.
        sViewsWithIds.put(R.id.leader_extra_info_container, 8);
        sViewsWithIds.put(R.id.leader_extra_info_separator, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Private views set from player.number (slot 3) and player.position (slot 4) in
     * executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public LeadersPlayerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: root 0, views with expressions 1 to 7, id-only views 8 and 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LeadersPlayerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives every view with an id; slots 0, 3 and 4 are kept in private
        // fields below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Each bound view's layout tag is cleared once mapBindings has located it, so the tags are
        // free for other use.
        this.average.setTag(null);
        this.headshot.setTag(null);
        this.leadersStatFrame.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.name.setTag(null);
        this.stat.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the queued first pass can write to
        // all of them.
        invalidateAll();
    }

    /**
     * Sets only the 0x2 bit, which executeBindings treats like a player change through its 0x3
     * mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns false for any id other than 4; a value that is not a LeaderPlayer fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id of player
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.leaders.LeaderPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores first, then flags, then notifies and rebinds, so the pass that runs reads the new
     * player.
     */
    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.leaders.LeaderPlayer Player) {
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and resets the flags inside the lock, so a setter that runs during this pass sets its
     * bit after the copy and gets a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mPlayer is read once, so every view in this pass gets values from the same player even
        // if setPlayer runs meanwhile.
        com.belravel.nba.mobile.leaders.LeaderPlayer player = mPlayer;
        java.lang.String playerImageUrl = null;
        java.lang.String playerName = null;
        java.lang.String playerNumber = null;
        java.lang.String playerPosition = null;
        java.lang.String playerBigStat = null;
        java.lang.String playerLittleStat = null;
        boolean playerIsSelected = false;
        int playerShowStatViewVISIBLEViewGONE = 0;
        int playerHasSmallStatViewVISIBLEViewGONE = 0;

        // Mask 0x3 covers both the player bit and the invalidateAll bit, so either one triggers a
        // full reread.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null player the texts are cleared and both visibilities are 0 (VISIBLE).
                if (player != null) {
                    // read player.imageUrl
                    playerImageUrl = player.imageUrl;
                    // read player.name
                    playerName = player.name;
                    // read player.number
                    playerNumber = player.number;
                    // read player.position
                    playerPosition = player.position;
                    // read player.bigStat
                    playerBigStat = player.bigStat;
                    // read player.littleStat
                    playerLittleStat = player.littleStat;
                    // read player.isSelected
                    playerIsSelected = player.isSelected;
                    // read player.showStat ? View.VISIBLE : View.GONE
                    playerShowStatViewVISIBLEViewGONE = ((player.showStat) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read player.hasSmallStat ? View.VISIBLE : View.GONE
                    playerHasSmallStatViewVISIBLEViewGONE = ((player.hasSmallStat) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Same mask as the read step: all nine view writes happen together, and no single view is
        // ever updated alone.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.average, playerLittleStat);
            // Example: showStat true and hasSmallStat false give the stat frame VISIBLE and the
            // small stat text GONE, while that text is still set to littleStat.
            this.average.setVisibility(playerHasSmallStatViewVISIBLEViewGONE);
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.headshot, playerImageUrl);
            this.leadersStatFrame.setVisibility(playerShowStatViewVISIBLEViewGONE);
            // Selection goes on the root LinearLayout, so the whole row reflects
            // player.isSelected.
            this.mboundView0.setSelected(playerIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, playerNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, playerPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, playerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stat, playerBigStat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
    flag mapping end*/
}
