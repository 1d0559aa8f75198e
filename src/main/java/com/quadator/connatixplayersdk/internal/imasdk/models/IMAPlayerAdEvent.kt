package com.quadator.connatixplayersdk.internal.imasdk.models

/**
 * One ad event for a controller: its type and the decoded payload.
 */
class IMAPlayerAdEvent(val type: IMAPlayerAdEventType, data: IMAExternalPayload) {
    val payload: IMAExternalPayload = data
}
