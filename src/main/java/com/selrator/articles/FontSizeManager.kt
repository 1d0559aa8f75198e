package com.selrator.articles

/**
 * The app's article text size keeper, shared through the service locator; the article pager holds
 * it while it is open.
 */
class FontSizeManager
