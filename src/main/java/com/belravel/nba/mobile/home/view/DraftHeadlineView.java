/*
 * Shows the draft picks of a HomeDraftData in a RecyclerView inside this LinearLayout.
 * onFinishInflate finds the RecyclerView, so populate only works on an inflated instance. populate
 * installs a new adapter and a touch listener that keeps an enclosing collapsing toolbar or app
 * bar from taking drags meant for the list. The adapter picks a clock or no-clock row layout from
 * each pick's showClock. A clock row's holder runs a CountDownTimer built from the data's
 * timestamp and seconds; the timer is cancelled when the row detaches and rebuilt when it
 * attaches. Tapping any row opens DraftResultsActivity.
 */
package com.belravel.nba.mobile.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.draft.results.DraftResultsActivity;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.xfl.league.R;

import java.util.Locale;

public class DraftHeadlineView extends LinearLayout {

    private RecyclerView recycler;
    private RecyclerView.OnItemTouchListener touchListener;

    public DraftHeadlineView(Context context) {
        super(context);
    }

    public DraftHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraftHeadlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void populate( HomeDraftData data ) {

        // Each call builds a new layout manager and adapter, so repeated populates fully replace
        // the list.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        recycler.setAdapter(new DraftPicksAdapter(data));

        // The previous listener is removed first so repeated populates do not stack listeners.
        if (touchListener != null) recycler.removeOnItemTouchListener(touchListener);
        recycler.addOnItemTouchListener(
                touchListener = new RecyclerView.OnItemTouchListener() {

                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                        // On a move, every ancestor that is a CollapsingToolbarLayout or an
                        // AppBarLayout is asked not to intercept, so the drag stays with the list.
                        // Returning false lets the RecyclerView handle the event itself.
                        if( motionEvent.getAction() == MotionEvent.ACTION_MOVE ){
                            ViewParent p = recyclerView.getParent();
                            while( p != null ) {
                                if (p instanceof CollapsingToolbarLayout)
                                    p.requestDisallowInterceptTouchEvent(true);
                                if (p instanceof AppBarLayout)
                                    p.requestDisallowInterceptTouchEvent(true);
                                p = p.getParent();
                            }
                        }
                        return false;
                    }

                    @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {}
                    @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {}
                }
        );
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // populate depends on this lookup.
        recycler = findViewById(R.id.draft_item_recycler_view);

    }

    private static class DraftPicksAdapter extends RecyclerView.Adapter<DraftItemHolder>
    {
        /**
         * Row view types: CLOCK_ITEM for a pick showing the countdown, NO_CLOCK_ITEM for the rest.
         */
        private static final int CLOCK_ITEM = 1, NO_CLOCK_ITEM = 2;
        HomeDraftData data;

        DraftPicksAdapter( HomeDraftData data ) {
            this.data = data;
        }

        @Override
        public DraftItemHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            // Any type other than CLOCK_ITEM gets the no-clock layout.
            int layout = itemType == CLOCK_ITEM
                ? R.layout.home_draft_list_item_clock
                : R.layout.home_draft_list_item_no_clock;

            // With a null parent, the root's layout_ attributes from the XML are not applied to
            // the row.
            View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(layout,null);

            return new DraftItemHolder(view);
        }

        @Override
        public void onBindViewHolder(DraftItemHolder viewHolder, int position) {
            // The whole data object is passed along so a clock row can read its timestamp,
            // seconds, clock text and running flag.
            viewHolder.bind(data.get(position), data);
        }

        @Override
        public int getItemCount() {
            // Null data gives an empty list.
            return data != null ? data.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            Pick item = (Pick)data.get(position);
            // The row type comes only from the pick's showClock flag.
            return item.showClock ? CLOCK_ITEM : NO_CLOCK_ITEM;
        }
    }

    private static class DraftItemHolder extends RecyclerView.ViewHolder
    {
        HomeDraftData data;
        TextView team, desc, round, pick, clock;
        ImageView logo;
        /**
         * At most one timer per holder; updateDraftTimer cancels the old one before building a new
         * one.
         */
        private CountDownTimer draftTimer;

        DraftItemHolder(View itemView) {
            super(itemView);

            team = itemView.findViewById(R.id.home_draft_list_item_team);
            desc = itemView.findViewById(R.id.home_draft_list_item_line2);

            round = itemView.findViewById(R.id.home_draft_list_item_round);
            pick = itemView.findViewById(R.id.home_draft_list_item_pick);
            logo = itemView.findViewById(R.id.home_draft_list_item_logo);

            clock = itemView.findViewById(R.id.home_draft_list_item_clock);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), DraftResultsActivity.class) ;
                    itemView.getContext().startActivity(intent);
                }
            });

            // The countdown only runs while the row is attached; it is rebuilt from data on attach.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The countdown is restarted only if this holder has built a timer before,
                    // meaning it has bound a clock row; the remaining time is computed again from
                    // data.
                    if (draftTimer != null) updateDraftTimer();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (draftTimer != null) draftTimer.cancel();
                }
            });

        }

        /**
         * A null data argument keeps the data from an earlier bind. Clock rows start the
         * countdown; other rows show round and overall pick numbers.
         */
        public void bind( Pick pick, HomeDraftData data )
        {
            if (data != null) {
                this.data = data;
            }

            if( !TextUtils.isEmpty(pick.tricode) ) {
                String logoUrl = LogoFactory.logoUrl(pick.tricode, LogoFactory.BackgroundType.LIGHT);
                Picasso.get().load(logoUrl).into(logo);
            }

            team.setText(pick.title);

            if (TextUtils.isEmpty(pick.description)) {
                desc.setVisibility(GONE);
            } else {
                desc.setText(pick.description);
                desc.setVisibility(VISIBLE);
            }

            if( pick.showClock) {
                updateDraftTimer();
            } else {
                round.setText(pick.round);
                this.pick.setText(pick.overall);
            }
        }

        private void updateDraftTimer() {

            if (draftTimer != null) {
                draftTimer.cancel();
            }

            long diff = 0;
            try {
                // Example: with seconds 90 and a timestamp 30 s ago, elapsed is 30000 ms and 60000
                // ms remain. A future timestamp counts as 0 elapsed, giving the full 90000.
                // Elapsed time past the limit gives 0.
                diff = System.currentTimeMillis() - data.timestamp.getTime();
                // time left until next pick. make sure at least 0
                diff = Math.max(data.seconds * 1000 - Math.max(diff, 0L), 0L);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            DLog.v("Calling updateDraftTimer(): " + diff);
            // The feed's clock text is shown first. If the clock is not running, the timer is
            // never started and this text stays.
            clock.setText(data.clock);

            // The timer ticks once a second and shows 0:00 when it finishes.
            draftTimer = new CountDownTimer(diff, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setClock(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    setClock(0);
                }
            };
            if (data.clockRunning) draftTimer.start();

        }

        /**
         * Example: 125000 ms gives 125 s, so 5 seconds and 2 minutes, shown as "2:05". Minutes
         * wrap at 60, so 3725000 ms also shows "2:05". Posting to the clock view sets the text on
         * its UI thread.
         */
        private void setClock(long timeInMs) {
            final int seconds = (int) (timeInMs / 1000) % 60;
            final int minutes = (int) ((timeInMs / (1000 * 60)) % 60);
            final String output = String.format(Locale.US, "%d:%02d", minutes, seconds);
            if (clock != null) {
                clock.post(new Runnable() {
                    @Override
                    public void run() {
                        clock.setText(output);
                        DLog.v("Draft clock: " + output);
                    }
                });
            }
        }
    }
}
