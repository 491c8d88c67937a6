package app.cover

/**
 * Command carrying a task record with its binding mode and match score.
 */
private data class Binding(
    val record: TaskRecord,
    val mode: String,
    val score: Double
) : Command
