package com.dorbeza.activities

import androidx.appcompat.app.AppCompatActivity

/** The topics on-boarding screen; its back button (UiClickListener 5) goes back as the system back does. */
class YourNewsOnBoardingActivity : AppCompatActivity()
