/*
 * Holds ad flags, an app key, gallery ad counts and one slot UUID string for each placement and
 * size, all declared with default values; getSlotUuid picks one of those strings from a placement
 * type and a pixel size.
 */
package com.dorbeza.config

class AdsA9Config
{
    val enabled: Boolean = false

    val testMode: Boolean = false
    val enableSampleTestIds: Boolean = false

    val appKey: String? = null

    val galleryCountBeforeAd: Int = 0
    val galleryAdOnlyOnce = false

    val slot_uuid_section_320x50: String? = null
    val slot_uuid_section_300x250: String? = null
    val slot_uuid_section_728x90: String? = null
    val slot_uuid_gallery_300x250: String? = null
    val slot_uuid_article_320x50: String? = null
    val slot_uuid_article_300x250: String? = null
    val slot_uuid_article_728x90: String? = null

    //
    // returns the uuid for the corresponding parameters
    //
    public fun getSlotUuid(type: AdsA9SlotUUIDType, width: Int, height: Int): String?
    {
        // Size is matched first and type second. 300x250 is the only size with a gallery slot, so
        // a GALLERY request at 320x50 or 728x90 reaches the else arm and gets null. For example,
        // (ARTICLE, 728, 90) returns slot_uuid_article_728x90.
        return if (width == 300 && height == 250)
        {
            when (type)
            {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_300x250
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_300x250
                AdsA9SlotUUIDType.GALLERY -> slot_uuid_gallery_300x250
            }
        }
        else if (width == 320 && height == 50)
        {
            when (type)
            {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_320x50
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_320x50
                else                      -> null
            }
        }
        else if (width == 728 && height == 90)
        {
            when (type)
            {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_728x90
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_728x90
                else                      -> null
            }
        }
        else
        {
            // Any other size, such as 300x50, has no slot for any type and yields null.
            null
        }
    }
}
