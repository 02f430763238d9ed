/*
 * Holds the three slot sizes passed to ADAdapter.loadBanner.
 */
package com.video.chat.sweeted.iouayt

/** The size of an ad slot: SMALL and MEDIUM banners, BIG native ads. */
enum class ADSize {
    SMALL, MEDIUM, BIG
}
