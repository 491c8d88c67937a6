package app.cover

import app.search.SearchJob

/**
 * Command holding the search job to cancel.
 */
private data class Cancel(val job: SearchJob) : Command
