/*
 * Builds a per-day play trend over a window of 1 to 31 calendar days ending on the day of
 * nowMillis in the given zone. aggregate sums durations by each session's start date and counts
 * distinct games by launch date, then emits one point for every day in the window. rangeStart
 * returns the window's first midnight, and isValidSession is a separate check that aggregate does
 * not call.
 */
package com.norralix.yukihub.data

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object PlayTrendAggregator {

  fun aggregate(
      sessions: List<PlaySessionSample>,
      days: Int,
      nowMillis: Long,
      zoneId: ZoneId = ZoneId.systemDefault(),
  ): List<PlayTrendPoint> {
    // Out-of-range input is clamped, so 0 gives 1 day and 45 gives 31.
    val dayCount = days.coerceIn(1, 31)
    val endDate = Instant.ofEpochMilli(nowMillis).atZone(zoneId).toLocalDate()
    // With 7 days the window starts six days before endDate, and both ends are included.
    val startDate = endDate.minusDays((dayCount - 1).toLong())

    val startByGroup =
        sessions.groupBy { sample ->
          Instant.ofEpochMilli(sample.timestamp).atZone(zoneId).toLocalDate()
        }
    // Negative durations add zero, and dates outside the window are grouped but never read.
    val durationByDate = startByGroup.mapValues { (_, daySessions) ->
      daySessions.sumOf { session -> session.duration.coerceAtLeast(0L) }
    }

    // Only sessions with a known game and launch time count towards launched games.
    val launchedByDate = sessions
        .asSequence()
        .filter { it.gameId > 0L && it.launchedAt > 0L }
        .groupBy { sample ->
          Instant.ofEpochMilli(sample.launchedAt).atZone(zoneId).toLocalDate()
        }
        .mapValues { (_, daySessions) ->
          daySessions.map { it.gameId }.distinct().size
        }

    // Days with no matching sessions get zero for both values.
    return (0 until dayCount).map { index ->
      val date: LocalDate = startDate.plusDays(index.toLong())
      PlayTrendPoint(
          dayStart = date.atStartOfDay(zoneId).toInstant().toEpochMilli(),
          duration = durationByDate[date] ?: 0L,
          distinctGamesLaunched = launchedByDate[date] ?: 0,
      )
    }
  }

  fun rangeStart(
      days: Int,
      nowMillis: Long,
      zoneId: ZoneId = ZoneId.systemDefault(),
  ): Long {
    // Uses the same clamp as aggregate, so the result equals aggregate's first dayStart.
    val clampedDays = days.coerceIn(1, 31)
    val today = Instant.ofEpochMilli(nowMillis).atZone(zoneId).toLocalDate()
    return today.minusDays((clampedDays - 1).toLong())
        .atStartOfDay(zoneId)
        .toInstant()
        .toEpochMilli()
  }

  /**
   * Sessions with no start time, a negative duration or one over 12 h are left out of the trend.
   */
  fun isValidSession(sample: PlaySessionSample): Boolean =
      sample.timestamp > 0L && sample.duration in 0L..MAX_SESSION_MS

  /**
   * 12 hours in milliseconds (12 × 3,600,000).
   */
  private const val MAX_SESSION_MS = 43_200_000L
}
