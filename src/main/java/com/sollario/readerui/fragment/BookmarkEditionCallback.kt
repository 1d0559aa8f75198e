package com.sollario.readerui.fragment

/** Shares a bookmarked page once its edition is loaded. */
typealias BookmarkEditionCallback = BookmarkShareListener
