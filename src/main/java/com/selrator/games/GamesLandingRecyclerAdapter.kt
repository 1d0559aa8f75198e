/*
 * Binds each GameModel to a games row: fonts, title, description, a rounded image and tap handlers
 * that open the game. For titles listed in VwoFmeHelper.smartFriendsGames, it also builds a VWO
 * user context from the paywall subscriber state and the logged-in user id. It then runs a guarded
 * flag evaluation and starts a VWO flag task on a new thread, giving ExecuteVWOProcess the row's
 * holder. Rows come from onCreateViewHolder with the same controller and helper the adapter
 * received.
 */
package com.selrator.games

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.freerange360.mpp.NYDN.R
import com.main.paywall.PaywallHelper
import com.main.paywall.database.DataHelper
import com.selrator.MainAppController
import com.vwo.VWO
import com.vwo.VwoFmeHelper
import com.vwo.models.schemas.SettingsSchema
import com.vwo.models.user.VWOUserContext
import com.vwo.packages.logger.enums.LogLevelEnum
import com.evrerel.flagship.features.viewModel.GameModel
import com.evrerel.text.TypefaceCache
import identity.AnalyticsLogger
import identity.FeatureUtils
import identity.FlagEvaluator
import identity.Storage
import identity.UserIdUtil
import java.util.Locale
import kotlin.concurrent.thread

class GamesLandingRecyclerAdapter(private val controller: MainAppController, private val vwoFmeHelper: VwoFmeHelper, private val items: List<GameModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only GamesLandingViewHolder instances.
        val gamesLandingViewHolder = holder as GamesLandingViewHolder
        val currentGame = items[position]


        // Both fonts are loaded through the holder's context, with their names taken from string
        // resources.
        val normalLandingViewHolder = (holder as GamesLandingViewHolder).context
        val typefaceTitles = TypefaceCache.getTypeface(normalLandingViewHolder,
                normalLandingViewHolder.resources.getString(
                    R.string.games_landing_title_font
                )
        )
        val typefaceContent = TypefaceCache.getTypeface(normalLandingViewHolder,
                normalLandingViewHolder.resources.getString(
                    R.string.game_item_description_font
                )
        )
        val title = gamesLandingViewHolder.titleView
        title.typeface = typefaceTitles
        val description = gamesLandingViewHolder.descriptionView
        description.typeface = typefaceContent

        title.text = currentGame.title
        description.text = currentGame.description
        // The arrow and the whole row background open the same game.
        gamesLandingViewHolder.openArrowView.setOnClickListener { gamesLandingViewHolder.openGame(currentGame) }
        gamesLandingViewHolder.backgroundLayout.setOnClickListener { gamesLandingViewHolder.openGame(currentGame) }

        // Glide loads the image into itemImage, cropped to fill the view and with corners rounded
        // by 16 pixels.
        Glide.with(holder.itemView.context)
                .`as`(Drawable::class.java)
                .load(currentGame.imageUrl)
                .centerCrop()
                .transform(RoundedCorners(16))
                .into(holder.itemImage)

        // Only titles found in VwoFmeHelper.smartFriendsGames go through the block below. Titles are compared in
        // lowercase, and Locale.ROOT keeps that lowercase the same whatever the device language.
        if (currentGame.title.lowercase(Locale.ROOT) in VwoFmeHelper.smartFriendsGames) {
            val userContext = VWOUserContext()
            val customVariables = HashMap<String, Any>()
            // The subscriber variable carries the premium state in the user context.
            customVariables["subscriber"] = PaywallHelper.getInstance().accessHelper.isPreminumUser
            // Without a logged-in user, the id becomes a fixed placeholder string, so it is not
            // empty here.
            userContext.id = if (DataHelper.getLoggedInUser() != null) {
                DataHelper.getLoggedInUser().userId
            } else {
                "No user ID found"
            }
            userContext.customVariables = customVariables

            // The labelled run block lets the code leave early with return@trackSmartFriends when
            // VWO.instance is null or after a valid evaluation.
            run trackSmartFriends@{
                if (currentGame.title.lowercase(Locale.ROOT) in VwoFmeHelper.smartFriendsGames && VwoFmeHelper.vwo != null) {
                    val vwoClient = VWO.instance ?: return@trackSmartFriends
                    val properties = HashMap<String, Any>()
                    val feature = HashMap<String, Any>()

                    // Any exception inside is logged as EXECUTION_FAILED together with the user
                    // id, and the tap result is set to false.
                    try {
                        AnalyticsLogger.log(LogLevelEnum.DEBUG, "API_CALLED", mapOf("apiName" to "trackEvent"))

                        val storage = Storage()
                        val analytics = mutableMapOf<String, Any?>("an" to "trackEvent")
                        analytics["uuid"] = userContext.id

                        // User ID validation
                        val finalUserId = UserIdUtil.getUserId(userContext)
                        // require throws IllegalArgumentException when UserIdUtil yields no id,
                        // and the catch below logs that as EXECUTION_FAILED.
                        require(!(finalUserId == null || finalUserId.isEmpty())) { "User ID is required. Please provide a user ID or enable device ID in VWOUserContext." }
                        if (userContext.id != finalUserId) {
                            userContext.id = finalUserId
                        }

                        // Only settings that are present and pass SettingsSchema.isSettingsValid
                        // get evaluated; in every other case the result is false and
                        // INVALID_SETTINGS_SCHEMA is logged.
                        val settings = vwoClient.settings
                        if (settings != null) {
                            SettingsSchema()
                            if (SettingsSchema.isSettingsValid(vwoClient.settings)) {
                                feature["smartFriendsTap"] = FlagEvaluator.evaluate(settings, userContext, properties, storage)
                                return@trackSmartFriends
                            }
                        }
                        feature["smartFriendsTap"] = false
                        AnalyticsLogger.errorLog("INVALID_SETTINGS_SCHEMA", emptyMap<String, Any>(), mapOf("an" to "trackEvent"), false)

                    } catch (error: Exception) {
                        val analytics = mutableMapOf<String, Any?>("an" to "trackEvent")
                        analytics["uuid"] = userContext.id
                        AnalyticsLogger.errorLog("EXECUTION_FAILED", mapOf("apiName" to "trackEvent", "err" to FeatureUtils.errorToString(error)), analytics, true)
                        feature["smartFriendsTap"] = false
                    }
                }
            }

            // The flag task runs on a new thread rather than on the thread calling
            // onBindViewHolder, and every bind of a matching row starts another such thread.
            if (VwoFmeHelper.vwo != null) {
                val mProcess = ExecuteVWOProcess(gamesLandingViewHolder)
                val innerRunnable1 = VWO.getFlagTask(userContext, mProcess)
                thread(block = innerRunnable1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GamesLandingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.game_landing_item, parent, false), controller, vwoFmeHelper)
    }
}
