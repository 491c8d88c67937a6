/*
 * One trend day: its midnight in epoch milliseconds, the summed play time and the count of
 * distinct games launched.
 */
package com.norralix.yukihub.data

data class PlayTrendPoint(
    val dayStart: Long,
    val duration: Long,
    val distinctGamesLaunched: Int = 0,
)
