package com.dorbeza.content

import com.dorbeza.LatApp
import com.selrator.DefaultMenuFactory

/** This app's sections menu: the default one, from the site service config. */
class LatMenuFactory(app: LatApp) : DefaultMenuFactory(app)
