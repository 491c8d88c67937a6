package app.cover

/** Where a cover task stands in the queue. */
enum class TaskStatus { QUEUED, SEARCHING, DOWNLOADING, NEEDS_REVIEW, FAILED, COMPLETED, CANCELLED }
