/*
 * Holds a scored cover match, keyed by source id, VN id and cover URL.
 */
package app.ui

import app.match.CoverSource
import app.match.VnMetadata

data class CoverCandidateUi(
    val metadata: VnMetadata,
    val source: CoverSource,
    val score: Double,
) {
    val key: String
        get() = "${source.id}:${metadata.vnId}:${metadata.coverUrl}"
}
