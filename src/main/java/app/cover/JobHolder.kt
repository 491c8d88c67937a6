package app.cover

/** The task a CoverFetcher search or download works for. */
data class JobHolder(val request: CoverTaskRequest)
