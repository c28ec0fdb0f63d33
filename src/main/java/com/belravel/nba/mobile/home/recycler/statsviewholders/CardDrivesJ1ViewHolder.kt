/*
 * Shows a summary of one drive on a card: a result line, a plays/yards/time line, the team logo
 * and a drive graphic. bind takes the drive from the card, or hands the card and its adapter
 * position to the loader when none is attached. bindDriveData fills the views and sets a tap
 * action that opens game stats for that drive.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity
import com.belravel.nba.mobile.gamestats.drive.data.Drive
import com.belravel.nba.mobile.gamestats.drive.list.DriveView
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.xfl.league.R

/**
 * Bits for a drive summary card
 */
class CardDrivesJ1ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) :
    BaseViewHolder(itemView) {
    private val teamLogo = itemView.findViewById<ImageView>(R.id.card_drives_team_logo)!!
    private val clickThrough = itemView.findViewById<ImageView>(R.id.card_drives_clickthrough)!!
    private val driveResult = itemView.findViewById<TextView>(R.id.card_drives_result)!!
    private val driveInfo = itemView.findViewById<TextView>(R.id.card_drives_info)!!
    private val driveView = itemView.findViewById<DriveView>(R.id.card_drives_drive_view)!!

    override fun bind(card: ShadowCard) {
        updateStyling(card.style)

        val driveData = Card.getDriveItem(card)
        // With no drive yet, nothing is bound, so a recycled holder keeps its previous contents.
        if (driveData == null) {
            loader?.loadDataFor(card, this.adapterPosition)
        } else {
            bindDriveData(driveData, card)
        }
    }

    fun bindDriveData(driveData: Drive, card: ShadowCard) {

        // Header text
        driveResult.text = driveData.result
        // For example, 6 plays and 45 yards give text starting "6 Plays, 45 Yards, ", followed by
        // the duration as stored.
        driveInfo.text =
            "${driveData.n_plays} Plays, ${driveData.yards} Yards, ${driveData.duration} total time"

        // The logo is requested for a light background.
        val teamLogoUrl = LogoFactory.logoUrl(driveData.team, LogoFactory.BackgroundType.LIGHT)
        // A null or blank logo URL skips loading and clears the logo. Surrounding whitespace is trimmed before the
        // request, and no placeholder is shown while it loads.
        if (!teamLogoUrl.isNullOrBlank()) {
            Picasso.get()
                .load(teamLogoUrl.trim())
                .noPlaceholder()
                .into(teamLogo)
        } else {
            Picasso.get().cancelRequest(teamLogo)
            teamLogo.setImageDrawable(null)
        }

        driveView.setGraphic(driveData.graphic)

        // The game id is read when the card is tapped, and a null or blank id makes the tap do
        // nothing. Otherwise the game id, the tab selector and the drive's position go to
        // GameStatsTabActivity as extras.
        setCardOnClickAction {
            val gameId = driveData.gameId
            if (!gameId.isNullOrBlank()) {
                val activityIntent = Intent(this.context, GameStatsTabActivity::class.java).apply {
                    putExtra("Game stats tab activity extra game id", driveData.gameId)
                    // 8 selects the drives tab
                    putExtra("Game stats tab activity extra selected type", 8)
                    putExtra("Drive Position", driveData.position)
                }
                this.context.startActivity(activityIntent)
            }
        }
    }

    /**
     * The primary colour goes to both text lines and also tints the clickthrough icon through a
     * colour filter.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        driveResult.setTextColor(color)
        driveInfo.setTextColor(color)
        clickThrough.setColorFilter(color)
    }

}
