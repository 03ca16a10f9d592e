package com.priratix.csda_as.model

/**
 * Newest notice and feed ids from GET_NEW_FEED; MainActivity compares them with the ones seen.
 */
class FeedModel {
    var notice_id: Int = 0
    var feed_id: Int = 0
}
