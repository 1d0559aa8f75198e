/*
 * Rewrites a page-builder response in place so its chains and story cards take the feed's display
 * styling, with different rules for the homepage, the section keyed "app/stories" and every other
 * section. modify picks one of three private passes by section key and returns the same object it
 * was given. Each pass walks the main region's items in order, and for chains whose name is in the
 * pass's known list it handles only the first child, a Column. Every homepage-story card in that
 * column has its widths cleared, its headline left-aligned and resized, its media, label and
 * byline kept or dropped, and in most branches a LayoutType recorded on its feature item. The
 * homepage and other-page passes also remove the bottom border from flex-app ad items.
 */
package com.evrerel.flagship.features.pagebuilder

import android.text.TextUtils
import com.evrerel.flagship.features.sections.model.Alignment
import com.evrerel.flagship.features.sections.model.ArtPosition
import com.evrerel.flagship.features.sections.model.ArtWidth
import com.evrerel.flagship.features.sections.model.BorderStyle
import com.evrerel.flagship.features.sections.model.Chain
import com.evrerel.flagship.features.sections.model.Column
import com.evrerel.flagship.features.sections.model.FeatureItem
import com.evrerel.flagship.features.sections.model.FontStyle
import com.evrerel.flagship.features.sections.model.HomepageStory
import com.evrerel.flagship.features.sections.model.ItemType
import com.evrerel.flagship.features.sections.model.LabelStyle
import com.evrerel.flagship.features.sections.model.PageBuilderAPIResponse
import com.evrerel.flagship.features.sections.model.Signature
import com.evrerel.flagship.features.sections.model.Size

/**
 * Holds no state, so one instance can serve any number of calls, and each call only mutates the
 * response it is handed.
 */
class FeedModifier {

    /**
     * Values written into FeatureItem.layoutType by the passes below; TERTIARY is never assigned
     * in this class.
     */
    enum class LayoutType {
        PRIMARY,
        SECONDARY,
        TERTIARY
    }

    companion object {

        /**
         * Section keys are matched by exact string equality in modify, so any other spelling, such
         * as "/homepage" without the trailing slash, goes to the other-pages pass.
         */
        const val HOMEPAGE_SECTION: String = "/homepage/"
        const val YOUR_NEWS_SECTION: String = "app/stories"

        /**
         * Compared directly against an item's itemType string, unlike chains, which are matched
         * through ItemType.CHAIN.toString().
         */
        const val TYPE_AD_BIG_BOX = "ad/flex-app"
        /**
         * Chain names are compared against Chain.chainName; a chain whose name is not listed by a
         * pass is left unchanged by that pass.
         */
        const val CHAIN_TYPE_HOME = "homepage/story"
        const val CHAIN_TYPE_HOME_FEED = "homepage/story-feed"
        const val CHAIN_TYPE_GLOBAL = "global/generic-card"
        const val CHAIN_TYPE_LIST = "list/recommender"
        const val CHAIN_TYPE_BARKER = "list/barker"
        const val CHAIN_TYPE_FREE_LIST = "list/freeform-recommender"

        /**
         * Only SUB_ITEM_TYPE_SECONDARY is compared below; a subItemType that is null or any other
         * value takes the non-secondary branch.
         */
        const val SUB_ITEM_TYPE_PRIMARY = "primary"
        const val SUB_ITEM_TYPE_SECONDARY = "secondary"
        /**
         * Written as the media aspectRatio wherever a card keeps its media in a non-secondary
         * branch; 1.3f sits just below the exact 4/3 of about 1.333.
         */
        const val ASPECT_RATIO_4_3 = 1.3f
    }

    /**
     * A null response or an empty section skips all changes and returns the input as is, so null
     * in gives null out. Otherwise the response is mutated and the same reference is returned,
     * e.g. "/homepage/" runs the homepage pass, "app/stories" the your-news pass and "sports" the
     * other-pages pass.
     */
    fun modify(section: String, pageBuilderApi: PageBuilderAPIResponse?): PageBuilderAPIResponse? {
        if (pageBuilderApi != null && !TextUtils.isEmpty(section)) {
            when (section) {
                HOMEPAGE_SECTION -> {
                    modifyForHomePage(pageBuilderApi)
                }
                YOUR_NEWS_SECTION -> {
                    modifyForYourNews(pageBuilderApi)
                }
                else -> {
                    modifyForOtherPages(pageBuilderApi)
                }
            }
        }
        return pageBuilderApi
    }

    private fun modifyForHomePage(pageBuilderApi: PageBuilderAPIResponse) {
        // A null item list ends the pass with nothing changed.
        val items = pageBuilderApi.regionsContainer.mainRegion.items ?: return

        for (it in items) {
            // The cast assumes that any item whose itemType matches the CHAIN string is a Chain
            // instance.
            if (it.itemType == ItemType.CHAIN.toString()) {
                val chain = it as Chain
                when (chain.chainName) {
                    CHAIN_TYPE_HOME, CHAIN_TYPE_HOME_FEED -> {
                        // If chain label is empty, set it to null.
                        val chainLabel = it.label
                        val labelText =chainLabel?.labelText
                        // An empty label text drops the chain label, while a non-empty or null
                        // text keeps the label and restyles it, e.g. "" gives no label and
                        // "Politics" gives a bar-line label.
                        if (chainLabel != null && labelText != null && labelText.isEmpty()) {
                            it.label = null
                        } else {
                            chainLabel?.style = LabelStyle.LABEL_BAR_LINE
                        }
                        // Expects chain.items to be non-null with a Column first; a null list or
                        // another type in that slot makes the cast throw, and later children of
                        // the chain are never visited.
                        val chainItem = chain.items?.get(0) as Column
                        val items1 = chainItem.items
                        // Declared once per chain, outside the card loop, so a secondary-subtype
                        // card, which sets no layout of its own, inherits the last value: cards
                        // [large headline, secondary] both end up PRIMARY.
                        var layoutType: LayoutType = LayoutType.SECONDARY
                        if (items1 != null) {
                            for (item in items1) {
                                if (item.itemType == ItemType.HOMEPAGE_STORY.toString()) {
                                    val card = item as HomepageStory
                                    card.widths = null
                                    // Assumes each story card has at least one child and that the
                                    // first is a FeatureItem.
                                    val feature = card.items[0] as FeatureItem
                                    feature.headline?.alignment = Alignment.LEFT
                                    // Captured before the branches overwrite the size with
                                    // XXSMALL, so the primary test below still sees the size the
                                    // response arrived with.
                                    val headlineSize = feature.headline?.size
                                    if (feature.signature == null) {
                                        // Created so that the section name set on the next line
                                        // has somewhere to go.
                                        feature.signature = Signature(null, Alignment.LEFT, null, null, null, null, null)
                                    }
                                    // Copied from the card label before either branch sets that
                                    // label to null; reversing the order would always store null.
                                    feature.signature?.section = item.label?.labelText
                                    if (feature.subItemType == SUB_ITEM_TYPE_SECONDARY) {
                                        // title smaller
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.THIN_STYLE
                                        // image and author has to be removed
                                        feature.media = null
                                        // card label removed
                                        item.label = null
                                        feature.signature?.byLine = null
                                    } else {
                                        // cards with a larger headline get the primary layout
                                        if (headlineSize != Size.XSMALL && headlineSize != Size.XXSMALL) {
                                            layoutType = LayoutType.PRIMARY
                                            feature.headline?.size = Size.XXSMALL
                                            feature.headline?.fontStyle = FontStyle.HIGHLIGHT_STYLE
                                            feature.media?.artPosition = ArtPosition.HIGH
                                            feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                            item.label = null
                                        } else {
                                            layoutType = LayoutType.SECONDARY
                                            feature.headline?.size = Size.XXSMALL
                                            feature.headline?.fontStyle = FontStyle.NORMAL_STYLE
                                            feature.media?.artPosition = ArtPosition.LEFT
                                            feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                            feature.media?.artWidth = ArtWidth.SMALL
                                            item.label = null
                                        }
                                    }
                                    // Written after the branch, so it carries whatever value the
                                    // chain loop currently holds.
                                    feature.layoutType = layoutType
                                }
                            }
                        }
                    }
                    // Generic-card chains never get the primary layout; every story card is
                    // SECONDARY whatever its headline size.
                    CHAIN_TYPE_GLOBAL -> {
                        // If chain label is empty, set it to null.
                        val chainLabel = it.label
                        val labelText =chainLabel?.labelText
                        if (chainLabel != null && labelText != null && labelText.isEmpty()) {
                            it.label = null
                        } else {
                            chainLabel?.style = LabelStyle.LABEL_BAR_LINE
                        }
                        val chainItem = chain.items?.get(0) as Column
                        val items1 = chainItem.items
                        if (items1 != null) {
                            for (item in items1) {
                                if (item.itemType == ItemType.HOMEPAGE_STORY.toString()) {
                                    val card = item as HomepageStory
                                    card.widths = null
                                    val feature = card.items[0] as FeatureItem
                                    feature.headline?.alignment = Alignment.LEFT
                                    feature.layoutType = LayoutType.SECONDARY
                                    if (feature.signature == null) {
                                        feature.signature = Signature(null, Alignment.LEFT, null, null, null, null, null)
                                    }
                                    feature.signature?.section = item.label?.labelText
                                    if (feature.subItemType == SUB_ITEM_TYPE_SECONDARY) {
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.THIN_STYLE
                                        feature.media = null
                                        item.label = null
                                        feature.signature?.byLine = null
                                    } else {
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.NORMAL_STYLE
                                        feature.media?.artPosition = ArtPosition.LEFT
                                        feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                        feature.media?.artWidth = ArtWidth.SMALL
                                        item.label = null
                                    }
                                }
                            }
                        }
                    }
                    // List chains drop media on every card; a secondary-subtype card also loses
                    // its whole headline, while the others keep a small normal-style headline.
                    CHAIN_TYPE_LIST, CHAIN_TYPE_BARKER, CHAIN_TYPE_FREE_LIST -> {
                        // If chain label is empty, set it to null.
                        val chainLabel = it.label
                        val labelText =chainLabel?.labelText
                        if (chainLabel != null && labelText != null && labelText.isEmpty()) {
                            it.label = null
                        } else {
                            chainLabel?.style = LabelStyle.LABEL_BAR_LINE
                        }
                        val chainItem = chain.items?.get(0) as Column
                        val items1 = chainItem.items
                        if (items1 != null) {
                            for (item in items1) {
                                if (item.itemType == ItemType.HOMEPAGE_STORY.toString()) {
                                    val card = item as HomepageStory
                                    card.widths = null
                                    val feature = card.items[0] as FeatureItem
                                    feature.headline?.alignment = Alignment.LEFT
                                    feature.layoutType = LayoutType.SECONDARY
                                    if (feature.signature == null) {
                                        feature.signature = Signature(null, Alignment.LEFT, null, null, null, null, null)
                                    }
                                    feature.signature?.section = item.label?.labelText
                                    if (feature.subItemType == SUB_ITEM_TYPE_SECONDARY) {
                                        // remove headline and image
                                        feature.headline = null
                                        feature.media = null
                                        // card label removed
                                        item.label = null
                                        feature.signature?.byLine = null
                                    } else {
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.NORMAL_STYLE
                                        feature.media = null
                                        item.label = null
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        //No operation
                    }
                }
            } else if (it.itemType == TYPE_AD_BIG_BOX) {
                // Applied to every flex-app ad item in the main region, whatever its position
                // among the chains.
                it.borderBottomStyle = BorderStyle.BORDER_BOTTOM_STYLE_NONE
            }
        }
    }

    /**
     * Unlike the homepage pass, primary placement is decided by position rather than headline
     * size, and the counter below spans all chains in page order.
     */
    private fun modifyForOtherPages(pageBuilderApi: PageBuilderAPIResponse) {
        val items = pageBuilderApi.regionsContainer.mainRegion.items ?: return
        // only the first non-secondary card across all chains gets the primary layout
        var pCard = 0
        for (it in items) {
            if (it.itemType == ItemType.CHAIN.toString()) {
                val chain = it as Chain
                val chainName = chain.chainName
                // Covers all six chain names, freeform-recommender included, and applies one set
                // of rules to them all.
                if (arrayOf(CHAIN_TYPE_HOME, CHAIN_TYPE_HOME_FEED, CHAIN_TYPE_GLOBAL,
                                CHAIN_TYPE_LIST, CHAIN_TYPE_BARKER,
                                CHAIN_TYPE_FREE_LIST).contains(chainName)) {
                    // If chain label is empty, set it to null.
                    val chainLabel = it.label
                    val labelText =chainLabel?.labelText
                    if (chainLabel != null && labelText != null && labelText.isEmpty()) {
                        it.label = null
                    } else {
                        chainLabel?.style = LabelStyle.LABEL_BAR_LINE
                    }

                    val chainItem = chain.items?.get(0) as Column
                    val items1 = chainItem.items
                    // Reset to SECONDARY for each chain, but within a chain a secondary-subtype
                    // card inherits the last value, so one that follows the page's primary card is
                    // also marked PRIMARY.
                    var layoutType: LayoutType = LayoutType.SECONDARY
                    if (items1 != null) {
                        for (item in items1) {
                            if (item.itemType == ItemType.HOMEPAGE_STORY.toString()) {
                                val card = item as HomepageStory
                                card.widths = null
                                val feature = card.items[0] as FeatureItem
                                feature.headline?.alignment = Alignment.LEFT
                                // The section name is cleared here instead of copied from the card
                                // label, and no signature is created, so a card without one stays
                                // without one.
                                feature.signature?.section = null
                                if (feature.subItemType == SUB_ITEM_TYPE_SECONDARY) {
                                    // title smaller
                                    feature.headline?.size = Size.XXSMALL
                                    feature.headline?.fontStyle = FontStyle.THIN_STYLE
                                    // image and author has to be removed
                                    feature.media = null
                                    // card label removed
                                    item.label = null
                                    feature.signature?.byLine = null
                                } else {
                                    if (pCard == 0) {
                                        layoutType = LayoutType.PRIMARY
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.HIGHLIGHT_STYLE
                                        feature.media?.artPosition = ArtPosition.HIGH
                                        feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                        // Once raised to 1, every later non-secondary card on the
                                        // page, in any chain, takes the SECONDARY branch.
                                        pCard += 1
                                        item.label = null
                                    } else {
                                        layoutType = LayoutType.SECONDARY
                                        feature.headline?.size = Size.XXSMALL
                                        feature.headline?.fontStyle = FontStyle.NORMAL_STYLE
                                        feature.media?.artPosition = ArtPosition.LEFT
                                        feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                        feature.media?.artWidth = ArtWidth.SMALL
                                        item.label = null
                                    }
                                }
                                feature.layoutType = layoutType
                            }
                        }
                    }
                }
            } else if (it.itemType == TYPE_AD_BIG_BOX) {
                it.borderBottomStyle = BorderStyle.BORDER_BOTTOM_STYLE_NONE
            }
        }
    }

    /**
     * Your-news styling: chain labels are always removed, every card is SECONDARY, and ad items
     * are left untouched.
     */
    private fun modifyForYourNews(pageBuilderApi: PageBuilderAPIResponse) {
        // A NullPointerException while reaching the item list, like a null list, ends the pass
        // with nothing changed.
        val items = try {
            pageBuilderApi.regionsContainer.mainRegion.items
        } catch (e: NullPointerException) {
            return
        } ?: return

        for (it in items) {
            if (it.itemType == ItemType.CHAIN.toString()) {
                val chain = it as Chain
                val chainName = chain.chainName
                // Freeform-recommender chains are not in this list, so this pass leaves them
                // unchanged.
                if (arrayOf(CHAIN_TYPE_HOME, CHAIN_TYPE_HOME_FEED, CHAIN_TYPE_GLOBAL,
                                CHAIN_TYPE_LIST, CHAIN_TYPE_BARKER).contains(chainName)) {
                    // Removed whatever its text, unlike the other passes, which keep and restyle
                    // non-empty labels.
                    it.label = null
                    val chainItem = chain.items?.get(0) as Column
                    val items1 = chainItem.items
                    if (items1 != null) {
                        for (item in items1) {
                            if (item.itemType == ItemType.HOMEPAGE_STORY.toString()) {
                                val card = item as HomepageStory
                                card.widths = null
                                val feature = card.items[0] as FeatureItem
                                feature.headline?.alignment = Alignment.LEFT
                                feature.layoutType = LayoutType.SECONDARY
                                if (feature.signature == null) {
                                    feature.signature = Signature(null, Alignment.LEFT, null, null, null, null, null)
                                }
                                // As on the homepage, the card label is read here before the
                                // branches below set it to null.
                                feature.signature?.section = item.label?.labelText
                                if (feature.subItemType == SUB_ITEM_TYPE_SECONDARY) {
                                    // remove headline and image
                                    feature.headline = null
                                    feature.media = null
                                    // card label removed
                                    feature.signature?.byLine = null
                                    item.label = null
                                } else {
                                    feature.headline?.size = Size.XXSMALL
                                    feature.headline?.fontStyle = FontStyle.NORMAL_STYLE
                                    feature.media?.artPosition = ArtPosition.LEFT
                                    feature.media?.aspectRatio = ASPECT_RATIO_4_3
                                    feature.media?.artWidth = ArtWidth.SMALL
                                    item.label = null
                                }
                            }
                        }
                    }
                }

            }
        }
    }



}
