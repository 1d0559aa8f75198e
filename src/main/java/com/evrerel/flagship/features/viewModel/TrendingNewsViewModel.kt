package com.evrerel.flagship.features.viewModel

import androidx.lifecycle.ViewModel

/** The trending articles. Its games row links to [snInterruptKey], which opens the games landing page. */
class TrendingNewsViewModel : ViewModel() {
    companion object {
        const val snInterruptKey = "sn-interrupt"
    }
}
