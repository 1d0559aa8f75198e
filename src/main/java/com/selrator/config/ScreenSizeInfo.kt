package com.selrator.config

/**
 * A screen size the app config tells apart: the smallest screen width, in dp, from which it
 * applies. The app's folds over several sizes keep the widest ([AppConfig.widestScreenSize]).
 */
data class ScreenSizeInfo(val minWidthDp: Int)
