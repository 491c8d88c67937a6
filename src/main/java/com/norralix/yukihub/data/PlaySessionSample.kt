/*
 * One play session: start timestamp and duration, with game id and launch time defaulting to zero.
 */
package com.norralix.yukihub.data

data class PlaySessionSample(
    val timestamp: Long,
    val duration: Long,
    val gameId: Long = 0L,
    val launchedAt: Long = 0L,
)
