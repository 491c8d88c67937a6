/*
 * Command that makes the dispatcher complete a finished task's job.
 */
package app.cover

import kotlinx.coroutines.CompletableJob

data class Finish(
    val job: CompletableJob,
) : Command
