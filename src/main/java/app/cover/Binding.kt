/*
 * Queue command that pairs a task record with a binding mode and score.
 */
package app.cover

data class Binding(
    val task: TaskRecord,
    val mode: String,
    val score: Double
) : Command
