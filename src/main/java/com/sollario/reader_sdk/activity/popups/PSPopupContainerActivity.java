package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;

/**
 * Hosts a popup reader: a reader of one popup page (an article opened from a page), shown over
 * the screen that opened it and closed with the back button.
 */
public class PSPopupContainerActivity extends ReaderContainerActivity {
}
