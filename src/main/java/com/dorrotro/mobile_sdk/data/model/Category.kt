package com.dorrotro.mobile_sdk.data.model

/** A kind of data use the user consents to or refuses. */
enum class Category {
    Essential,
    Marketing,
    Personalization,
    Analytics,
}
