/*
 * Queue command that wraps the coroutine Job it refers to.
 */
package app.cover

import kotlinx.coroutines.Job

data class Cancel(val job: Job) : Command
