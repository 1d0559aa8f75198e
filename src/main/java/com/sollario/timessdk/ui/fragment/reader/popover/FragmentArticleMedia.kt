package com.sollario.timessdk.ui.fragment.reader.popover

import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment

/**
 * An article's media shown on its own over the reader: its pager gets the adapter and opens at
 * the pending page once posted (com.selrator.SwitchRunnable 14).
 */
open class FragmentArticleMedia : StandaloneContentFragment()
