package com.sollario.reader_sdk.component.listener;

/** Something the reader's browsers list and open: an edition or one of its pages. */
public interface IBrowsable {

	String getId();
}
