/*
 * Shows the games in a vertical RecyclerView, or an error message when there are none. The host
 * supplies the controller, the VWO helper and the game list through the constructor, and the
 * fragment passes all three to GamesLandingRecyclerAdapter, which builds the rows. Views are
 * looked up in onViewCreated, so the lateinit fields can be used only after that call.
 */
package com.selrator.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.selrator.MainAppController
import com.utils.Utils
import com.vwo.VwoFmeHelper
import com.evrerel.flagship.features.viewModel.GameModel
import com.evrerel.text.TypefaceCache

class GamesLandingPageFragment(private val controller: MainAppController, private val vwoFmeHelper: VwoFmeHelper, private val gamesList: List<GameModel>) : Fragment() {
    lateinit var noGamesErrorMessageTV: TextView
    lateinit var gamesRecyclerRV: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_games_landing_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        noGamesErrorMessageTV = view.findViewById<TextView>(R.id.TV_no_games_error_message)!!
        gamesRecyclerRV = view.findViewById<RecyclerView>(R.id.RV_games_recycler)!!

        val typefaceContent = TypefaceCache.getTypeface(requireContext(),
                this.resources.getString(
                    R.string.game_item_description_font
                )
        )

        noGamesErrorMessageTV.typeface = typefaceContent

        // With no games the recycler is hidden and the message shown; the adapter below is still
        // attached, but it has no rows.
        if (gamesList.isEmpty()) {
            gamesRecyclerRV.visibility = View.GONE
            noGamesErrorMessageTV.visibility = View.VISIBLE
        }

        // Looks the recycler up again instead of using gamesRecyclerRV; both lookups return the
        // same view.
        with(view.findViewById<RecyclerView>(R.id.RV_games_recycler)!!) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GamesLandingRecyclerAdapter(controller, vwoFmeHelper, gamesList)
        }

        // Paints the whole fragment view with the sections menu background color.
        Utils().setBackgroundColor(
            view,
            requireContext().getColor(
                R.color.sections_menu_background
            )
        )
    }
}
