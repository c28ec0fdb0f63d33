/*
 * Renders one RecyclerView row per Transaction: player name, description, position, player photo,
 * team logos, the date split into day, month and year, and up to two link buttons. The context and
 * click listener are taken when the adapter is attached to its RecyclerView, and the context is
 * cleared on detach. Image loads run only while a context is held. Each button stores its YCUrl as
 * a tag and uses the hosting context as its listener when that context implements
 * View.OnClickListener, which is how DLeagueTransactionActivity resolves the taps.
 */
package com.belravel.nba.mobile.application.players.transaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.nba.mobile.application.players.transaction.data.Transaction;
import com.belravel.nba.mobile.application.players.transaction.data.Transactions;
import com.belravel.xfl.league.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TransactionRecyclerAdapter extends RecyclerView.Adapter<TransactionRecyclerAdapter.ViewHolder> {

    /**
     * Null until setTransactions is called; getItemCount returns zero while it is null.
     */
    private Transactions transactions;
    private Context mContext;
    /**
     * Stays null when the context is not a listener; buttons then get a null listener and taps do
     * nothing.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * All three formatters use UTC, so a date shows its UTC day and month whatever the device time
     * zone is.
     */
    private SimpleDateFormat yearFormat, dayFormat, monthFormat;

    public TransactionRecyclerAdapter() {
        // yyyy gives a four-digit year, d gives the day with no leading zero (5, not 05), and MMM
        // gives a locale-dependent short month name.
        yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        dayFormat = new SimpleDateFormat("d", Locale.getDefault());
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Only stores the reference; the activity sets it before attaching the adapter, so the first
     * layout sees the data.
     */
    public void setTransactions(Transactions transactions) {
        this.transactions = transactions;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The context arrives here because the constructor takes none.
        mContext = recyclerView.getContext();
        if (recyclerView.getContext() instanceof View.OnClickListener){
            mOnClickListener = (View.OnClickListener) recyclerView.getContext();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View transactionItem = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.transaction_item, parent, false);

        return new ViewHolder(transactionItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each transaction must have playerData, player_card and headlineButtons set.
        Transaction transaction = transactions.transactions.get(position);
        holder.playerName.setText(transaction.playerData.player_card.name);

        holder.recalledLabel.setText(transaction.description);

        holder.playerPosition.setText(transaction.playerData.player_card.position);

        // Images are loaded only while attached to a RecyclerView.
        if (mContext != null){
            if (!TextUtils.isEmpty(transaction.playerData.player_card.image_url)){
                Picasso.get().load(transaction.playerData.player_card.image_url)
                        .into(holder.playerPicture);
            }

            if (!TextUtils.isEmpty(transaction.toTeamImageUrl)){
                Picasso.get().load(transaction.toTeamImageUrl)
                        .into(holder.toTeamLogo);
            }

            if (!TextUtils.isEmpty(transaction.fromTeamImageUrl)){
                Picasso.get().load(transaction.fromTeamImageUrl)
                        .into(holder.fromTeamLogo);
            }
        }

        // A transaction whose date could not be read shows no date.
        holder.transactionDay.setText(transaction.transactionDate == null ? "" : dayFormat.format(transaction.transactionDate));
        // The month is upper-cased with the default locale.
        holder.transactionMonth.setText(transaction.transactionDate == null ? "" : monthFormat.format(transaction.transactionDate).toUpperCase(Locale.getDefault()));
        holder.transactionYear.setText(transaction.transactionDate == null ? "" : yearFormat.format(transaction.transactionDate));

        // At most two buttons are shown; any further headline buttons are ignored.
        if (transaction.headlineButtons.size() > 0){
            holder.buttonContainer.setVisibility(View.VISIBLE);
            holder.buttonOne.setText(transaction.headlineButtons.get(0).title);
            holder.buttonOne.setTag(transaction.headlineButtons.get(0).ycUrl);
            holder.buttonOne.setOnClickListener(mOnClickListener);

            if (transaction.headlineButtons.size() > 1){
                holder.buttonTwo.setVisibility(View.VISIBLE);
                holder.buttonTwo.setText(transaction.headlineButtons.get(1).title);
                holder.buttonTwo.setTag(transaction.headlineButtons.get(1).ycUrl);
                holder.buttonTwo.setOnClickListener(mOnClickListener);

                // With two buttons, the first gets a right margin from the
                // transaction_button_margin dimension so the pair is spaced apart.
                ViewGroup.MarginLayoutParams leftMargin = (ViewGroup.MarginLayoutParams) holder.buttonOne.getLayoutParams();
                int marginPx = mContext.getResources().getDimensionPixelSize(R.dimen.transaction_button_margin);
                leftMargin.setMargins(0, 0, marginPx, 0);
            }
            else{
                holder.buttonTwo.setVisibility(View.GONE);

                ViewGroup.MarginLayoutParams leftMargin = (ViewGroup.MarginLayoutParams) holder.buttonOne.getLayoutParams();
                // With one button, the margin is reset to zero so a reused row does not keep the
                // gap from a two-button item.
                leftMargin.setMargins(0, 0, 0, 0);
            }
        }else{
            // Rows with no headline buttons hide the whole container.
            holder.buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return transactions != null ? transactions.transactions.size() : 0;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the context stops image loads from a detached adapter.
        mContext = null;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.playerPicture) ImageView playerPicture;
        @BindView(R.id.playerName) TextView playerName;
        @BindView(R.id.button_one) TextView buttonOne;
        @BindView(R.id.button_two) TextView buttonTwo;
        @BindView(R.id.button_container) LinearLayout buttonContainer;
        @BindView(R.id.transaction_from_team_logo) ImageView fromTeamLogo;
        @BindView(R.id.transaction_to_team_logo) ImageView toTeamLogo;
        @BindView(R.id.recalled_label) TextView recalledLabel;
        @BindView(R.id.playerPosition) TextView playerPosition;
        @BindView(R.id.transaction_month) TextView transactionMonth;
        @BindView(R.id.transaction_day) TextView transactionDay;
        @BindView(R.id.transaction_year) TextView transactionYear;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
