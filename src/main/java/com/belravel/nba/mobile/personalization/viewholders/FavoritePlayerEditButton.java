/*
 * View holder for a single edit button in a favorite player list: the constructor finds the button
 * and keeps the listener it is given, and bind routes each tap on that button to the listener's
 * onEditButtonClicked.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.personalization.interfaces.FavoritePlayerMediaFeedEditButtonClickListener;
import com.belravel.xfl.league.R;

public class FavoritePlayerEditButton extends RecyclerView.ViewHolder {

    private FavoritePlayerMediaFeedEditButtonClickListener listener;
    private TextView editButton;
    private Context context;

    public FavoritePlayerEditButton(@NonNull View itemView, FavoritePlayerMediaFeedEditButtonClickListener listener) {
        super(itemView);

        this.listener = listener;
        editButton = itemView.findViewById(R.id.edit_favorite_button);
        context = itemView.getContext();
    }

    /**
     * No tap does anything until this has run; calling it again just replaces the previous click
     * listener with an equivalent one.
     */
    public void bind(){
        editButton.setOnClickListener(view -> {
            listener.onEditButtonClicked();
        });
    }

}
