package com.dorbeza.activities

import com.selrator.BaseMainActivity

/** The launcher: the main screen with its sections menu. */
class MainActivity : BaseMainActivity() {
    override val articlesActivityClass: Class<*> = ArticlesActivity::class.java
}
