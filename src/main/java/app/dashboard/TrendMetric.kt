/*
 * What a play trend widget charts: play time or game opens.
 */
package app.dashboard

enum class TrendMetric {
    PLAY_TIME,
    GAME_OPENS,
}
