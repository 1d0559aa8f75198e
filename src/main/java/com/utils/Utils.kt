package com.utils

import android.view.View

class Utils {
    fun setBackgroundColor(view: View, color: Int) = view.setBackgroundColor(color)
}
