package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Told the outcome of an access check that failed first and was handed on (for example to a
 * sign-in or purchase flow): success when access was granted afterwards, failed otherwise.
 */
public interface ISecurityCheckListener {

	/** Why access to content was refused. */
	enum ACCESS_RESPONSE {
		INVALID_ACCESS
	}

	void success();

	void failed(ContentException reason);
}
