package com.sollario.downloads.components;

/**
 * A reason a download or content request failed. The reader's failure reasons
 * (ContentException.Reason) are BaseErrors, so screens can pick an icon or a message by reason.
 */
public interface BaseError {
}
