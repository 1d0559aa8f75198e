/*
 * Runs on the main thread to hand one IMA ad event to a native ad controller of a player. A
 * request-ad task builds an invisible, full-size RelativeLayout inside the player's
 * connatixRelativeLayout and places an IMAPlayerContainer in it. It then creates an
 * IMAPlayerController for that container and id, registers it in player.imaPlayerControllers and
 * gives it the event. Any other task finds the registered controller whose playerId equals the id
 * and forwards the event to it, so the request-ad task for an id must run before later events for
 * that id, which are otherwise dropped.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.freerange360.mpp.NYDN.R

import java.lang.ref.WeakReference

/**
 * The two public constructors differ only in argument order (event before id, or id before event),
 * and that order sets isNotRequestAd; swapping the arguments at a call site switches between
 * creating a controller and forwarding to one.
 */
internal class AdEventTask private constructor(
    private val player: ConnatixPlayer,
    private val event: IMAPlayerAdEvent,
    private val id: String,
    private val isNotRequestAd : Boolean
    ) : Runnable {

    // Forwards the event to the controller already registered under the id
    constructor(player: ConnatixPlayer, event: IMAPlayerAdEvent, id: String) : this(player, event, id, true)

    // Creates a new ad container and controller for a requested ad
    constructor(player: ConnatixPlayer, id: String, event: IMAPlayerAdEvent) : this(player, event, id, false)

    override fun run() {

        // isNotRequestAd is false only on the request-ad path, which builds the views and
        // controller.
        if(!isNotRequestAd) {
            val adContainerLayout = RelativeLayout(player.context)
            adContainerLayout.setBackgroundColor(Color.TRANSPARENT)
            adContainerLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The container starts invisible, and nothing in this method makes it visible.
            adContainerLayout.visibility = View.INVISIBLE

            // The !! throws if the player's layout has no connatixRelativeLayout.
            player.findViewById<RelativeLayout>(R.id.connatixRelativeLayout)!!.addView(adContainerLayout)

            val adPlayerContainer = IMAPlayerContainer(
                player.context
            )
            adPlayerContainer.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            adContainerLayout.addView(adPlayerContainer)

            val adContainerState =
                IMAPlayerController(
                    player.context.applicationContext, adPlayerContainer, id,
                    player.resources.displayMetrics.density
                )

            // Only weak references are handed out here; the entry added to
            // player.imaPlayerControllers below is the one strong hold this method creates.
            val weakRef = WeakReference(adContainerState)

            adPlayerContainer.setDelegate(weakRef)
            adContainerState.delegate = WeakReference(player)

            // Registration must happen before forwarded events for this id arrive, because they
            // search this collection by playerId.
            player.imaPlayerControllers.add(adContainerState)

            adContainerState.handleAdEvent(event)
        } else {
            try {
                // Only the first controller with a matching playerId gets the event; with no match
                // the event is dropped, and any exception from the lookup or handleAdEvent is
                // swallowed.
                for (controller in player.imaPlayerControllers) {
                    if(controller.playerId == id) {
                        controller.handleAdEvent(event)
                        break
                    }
                }
            } catch (_: Exception) {}
        }
    }
}
