package com.sollario.reader_sdk.component.object.content;

/**
 * A page as the page browser shows it: its image url (url) and when it last changed.
 */
public class PageBrowserPage extends BaseContent {
}
