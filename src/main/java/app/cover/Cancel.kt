package app.cover

import kotlinx.coroutines.Job as SearchJob

/**
 * Command holding the search job to cancel.
 */
data class Cancel(val job: SearchJob) : Command
