package com.sollario.psreadersdkcontainer.activity

import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

/**
 * The newsstand's reader of published (template) editions: the feed-edition publication opens its
 * editions in it (ContentOptions.activityClass).
 */
open class ContainerPublishedEditionReaderActivity : PublishedEditionReaderActivity()
