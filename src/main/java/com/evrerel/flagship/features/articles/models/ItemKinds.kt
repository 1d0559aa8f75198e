package com.evrerel.flagship.features.articles.models

// Article item kinds the body list has a holder for but that no article of this app carries.

class TagLine
class TwitterItem
class PullQuoteItem
class DateModel
class AuthorInfoModel
class StoryGapItem
class FlowableItem
class InlinePlayableMediaContentItem
class PlayableMediaItem
class ArticleARModelItem

/** A quote; [quoteType] is "blockquote" or "pullquote". */
class QuoteItem(val quoteType: String)

/** An ad placed between items. */
class InlineAdItem(val adViewInfo: com.evrerel.flagship.features.articles.AdViewInfo)

/** Media laid out beside the text. */
sealed class HalfWidthContentItem {
    class Media : HalfWidthContentItem()
    class PlayableMedia : HalfWidthContentItem()
}
