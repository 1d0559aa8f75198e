package com.sollario.readerui.fragment

/** Shares a search result once its edition is loaded. */
typealias SearchResultCallback = SearchSharingListener
