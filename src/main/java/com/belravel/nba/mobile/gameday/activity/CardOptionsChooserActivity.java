/*
 * Lets the user pick one card option from a two-column grid, then saves the choice and opens the
 * card list for it. getFullUrlObservable and getClazz give the RxLoadingActivity base the url and
 * the CardOptionsConfig class, and its onDataAvailable callback installs the adapter. The adapter
 * writes the tapped item into the activity's selectedItem field and redraws so only that card is
 * highlighted. The confirm button's onClick reads selectedItem, stores its path and title in
 * default shared preferences, and starts CardOptionsCardListActivity with path, url, title and
 * analytics extras before finishing. A first-run instruction overlay covers the screen until it is
 * tapped once.
 */
package com.belravel.nba.mobile.gameday.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.gameday.data.CardOptionsConfig;
import com.belravel.nba.mobile.home.CardOptionsCardListActivity;
import com.belravel.xfl.league.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class CardOptionsChooserActivity extends RxLoadingActivity<CardOptionsConfig> implements View.OnClickListener{
    /**
     * Default-preference key under which onClick stores the chosen item's path; the chosen title
     * goes under GAMEDAY_TYPE_TITLE.
     */
    public static final String GAMEDAY_TYPE_ID = "gameday experience chooser activity type id";
    public static final String GAMEDAY_TYPE_TITLE = "gameday experience chooser activity title";
    /**
     * Preference flag set to true once the instruction overlay has been tapped away; while it is
     * false, every onCreate shows the overlay again.
     */
    private static final String GAMEDAY_INSTRUCTIONS_SHOW = "gameday experience chooser activity instruction shown";

    TextView button;
    RecyclerView recyclerView;
    /**
     * Item last tapped in the grid, null until the first tap; the adapter reads it for
     * highlighting and onClick reads it for confirmation.
     */
    CardOptionsConfig.GamedayConfigItem selectedItem;
    /**
     * Taken from the "cards show options" extra and left false when that extra is absent.
     */
    boolean showOptions;
    @Override
    protected Observable<String> getFullUrlObservable() {
        // fromCallable reads the inherited url when the observable is subscribed, not when it is
        // built.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return url;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so showOptions already holds its value while the base class
        // sets up.
        if(getIntent().hasExtra("cards show options")){
            showOptions = getIntent().getBooleanExtra("cards show options", false);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameday_exp);
        recyclerView = (RecyclerView) findViewById(R.id.gameday_exp_recycler_View);
        if(recyclerView != null){
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        button = findViewById(R.id.gameday_confirm_button);
        if(button != null){
            button.setOnClickListener(this);
        }
        final SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(this);
        if(!sharedPreferences.getBoolean(GAMEDAY_INSTRUCTIONS_SHOW, false)){
            // The overlay goes on the window's content root so it covers the whole screen; it is
            // inflated with rootView only for layout params and then added explicitly.
            final ViewGroup rootView = (ViewGroup) superFindViewById(android.R.id.content);
            final View overlay = LayoutInflater.from(this).inflate(R.layout.instruction_overlay, rootView, false);
            ImageView imageView = overlay.findViewById(R.id.instruction_overlay_image_view);
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.card_options_select_overlay));
            rootView.addView(overlay);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(overlay);
                    // Removing the overlay and writing the flag happen in the same tap, so the
                    // overlay returns on each launch until it has been tapped once.
                    sharedPreferences.edit().putBoolean(GAMEDAY_INSTRUCTIONS_SHOW, true).apply();
                }
            });
        }
    }

    @Override
    protected void populateTitlebar() {
        // A null or empty title becomes "" before the base class fills the title bar.
        if(android.text.TextUtils.isEmpty(mTitle))
        {
            mTitle = "";
        }

        super.populateTitlebar();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here; every click, including this one, still reaches
        // super.onClick afterwards.
        if(v.getId() == button.getId()){
            // Confirming needs a selected item with a non-empty path; otherwise an error dialog
            // asks for a choice and nothing is saved or launched.
            if(selectedItem == null || android.text.TextUtils.isEmpty(selectedItem.getPath())){
                new AlertDialog.Builder(this).setTitle(R.string.error).setMessage("Must select your fan type for gameday experience").setPositiveButton(com.belravel.nbamoji.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create().show();
            }else{
                //save option
                final SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(this);
                // apply() writes in the background; the next screen also gets the path directly
                // through the intent extra.
                sharedPreferences.edit().putString(GAMEDAY_TYPE_ID, selectedItem.getPath()).putString(GAMEDAY_TYPE_TITLE, selectedItem.getTitle()).apply();
                //launch CardListView
                Intent intent = new Intent(this, CardOptionsCardListActivity.class);

                intent.putExtra("YinzMenuActivity path param", selectedItem.getPath());
                intent.putExtra("YinzMenuActivity url param", url);
                intent.putExtra("YinzMenuActivity title param", mTitle);
                intent.putExtra("cards show options", true);

                // Analytics extras are added only when non-empty, so the receiver finds them
                // absent rather than blank.
                if(!TextUtils.isEmpty(analyticsMajorRes))
                {
                    intent.putExtra("YinzMenuActivity major res param", analyticsMajorRes);
                }

                if(!TextUtils.isEmpty(analyticsMinorRes))
                {
                    intent.putExtra("YinzMenuActivity minor res param", analyticsMinorRes);
                }

                this.startActivity(intent);
                // finish() takes the chooser off the back stack, so going back from the card list
                // skips it.
                finish();
            }
        }
        super.onClick(v);
    }

    @Override
    protected void onDataAvailable(CardOptionsConfig data) {
        // A new adapter is built for each delivered config; selectedItem is kept and stays
        // highlighted if an equal item is in the new list.
        final ExperienceAdapter adapter = new ExperienceAdapter(data);
        recyclerView.setAdapter(adapter);
        hideSpinner();
    }

    @Override
    protected Class getClazz() {
        return CardOptionsConfig.class;
    }

    /**
     * Binds each config item to an image-and-title card; it keeps no selection of its own but
     * reads and writes the activity's selectedItem.
     */
    private class ExperienceAdapter extends RecyclerView.Adapter<ViewHolder>{
        private ArrayList<CardOptionsConfig.GamedayConfigItem> items;

        ExperienceAdapter(CardOptionsConfig config){
            // getItems must return a non-null list, since getItemCount calls size on it.
            items = config.getItems();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.gameday_exp_item, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            Picasso.get().load(items.get(position).getImageUrl()).into(holder.iconView);
            holder.label.setText(items.get(position).getTitle());
            // The comparison uses equals, so the highlight follows GamedayConfigItem's equality;
            // the selected card gets team_primary and all others white, which also resets recycled
            // cards.
            if(selectedItem != null && selectedItem.equals(items.get(position))) {
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, R.color.team_primary));
            }else{
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, android.R.color.white));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because a bind-time position can go
                    // stale; NO_POSITION means the row is leaving the list, so the click is
                    // ignored.
                    final int clickedPosition = holder.getAdapterPosition();
                    if(clickedPosition == RecyclerView.NO_POSITION){
                        return;
                    }
                    selectedItem = items.get(clickedPosition);
                    // Rebinds every row so the old selection turns white and the new one is
                    // colored.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the icon and label views of one grid card so binding does not search the layout again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView label;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gameday_exp_icon);
            label = itemView.findViewById(R.id.gameday_exp_label);
        }

    }
}
