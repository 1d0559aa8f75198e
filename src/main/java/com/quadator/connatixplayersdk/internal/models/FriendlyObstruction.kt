package com.quadator.connatixplayersdk.internal.models

import android.view.View

/**
 * A view over the player that viewability measurement should not count as hiding it, kept until
 * the measurement session starts; reason is the optional detail given for it.
 */
class FriendlyObstruction(val view: View, val reason: String?)
