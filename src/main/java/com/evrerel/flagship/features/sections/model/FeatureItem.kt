package com.evrerel.flagship.features.sections.model

import com.evrerel.flagship.features.pagebuilder.FeedModifier

/** How a story card looks: headline, signature line, picture and layout. */
class FeatureItem(val subItemType: String?) {
    var headline: Headline? = null
    var signature: Signature? = null
    var media: Media? = null
    var layoutType: FeedModifier.LayoutType? = null
}

class Headline(var alignment: Alignment?, var size: Size?, var fontStyle: FontStyle?)

class Media(var artPosition: ArtPosition?, var aspectRatio: Float, var artWidth: ArtWidth?)
