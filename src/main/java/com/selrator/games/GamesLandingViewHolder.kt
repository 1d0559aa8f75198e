/*
 * Holds the views of one game row and opens the game on request. The constructor finds each child
 * view once so that onBindViewHolder can reuse them. openGame logs a tap event and then has the
 * controller's navigation open the game URL, with the title in uppercase.
 */
package com.selrator.games

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.selrator.MainAppController
import com.ixtania.android_google_analytics.AnalyticsUtils
import com.vwo.VwoFmeHelper
import com.evrerel.flagship.features.viewModel.GameModel
import java.util.Locale

class GamesLandingViewHolder(itemView: View, controller: MainAppController, vwoFmeHelperTmp: VwoFmeHelper) : RecyclerView.ViewHolder(itemView) {
    val controller: MainAppController
    val itemImage: ImageView
    val titleView: TextView
    val descriptionView: TextView
    val openArrowView: ImageView
    val backgroundLayout: ConstraintLayout
    val context: Context
    // For Smart Friends
    val vwoFmeHelper: VwoFmeHelper
    val analytics: AnalyticsUtils
    fun openGame(game: GameModel) {
        // The event label is the title plus "Tap" with all spaces removed, e.g. "Word Search"
        // becomes "WordSearchTap".
        analytics.trackEvent("Games", (game.title + "Tap").trim { it <= ' ' }.replace(" ", ""))
        controller.navigation.openUrl(itemView.context, game.title.uppercase(Locale.ROOT), game.url, null, true)
    }

    init {
        this.controller = controller
        // Each !! throws while the holder is being created if the game_landing_item layout lacks
        // that id.
        itemImage = itemView.findViewById<ImageView>(R.id.IV_game_item_image)!!
        titleView = itemView.findViewById<TextView>(R.id.TV_game_item_title)!!
        descriptionView = itemView.findViewById<TextView>(R.id.TV_game_item_description)!!
        openArrowView = itemView.findViewById<ImageView>(R.id.IV_game_item_open_arrow)!!
        backgroundLayout = itemView.findViewById<ConstraintLayout>(R.id.CL_game_item_bg)!!
        context = itemView.context
        vwoFmeHelper = vwoFmeHelperTmp
        analytics = AnalyticsUtils(context)
    }

    companion object {
        const val defaultViewType = 0
    }
}
