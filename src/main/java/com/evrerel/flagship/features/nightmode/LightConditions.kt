/*
 * Enumerates the two ambient light states, day and night, with no further data.
 */
package com.evrerel.flagship.features.nightmode

enum class LightConditions {
    DAY, NIGHT
}
