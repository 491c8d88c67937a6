/*
 * Writes the outcome of an earlier cover operation, held in argument, into viewModel.state. invoke
 * runs invokeSuspend once on a fresh copy made by create. On success, both stages pass the result
 * through LibraryViewModel.finishDownload, close the cover search, set a notice, and reopen the
 * task center only when the request came from it. On failure, they keep the current state and
 * attach an error message to the cover search.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import com.norralix.yukihub.model.EngineType
import com.norralix.yukihub.model.Game
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Publishes the outcome of a cover change: stage 0 handles a saved cover,
// any other stage the switch to the engine's default cover.
internal class CoverSaveContinuation(
    private val viewModel: LibraryViewModel,
    private val argument: Result<Any?>,
    private val game: Game,
    private val request: CoverSearchUi,
    completion: Continuation<Any?>?,
    private val stage: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Runs the body synchronously on a new instance and drops what invokeSuspend returns, so the
     * caller always gets Unit.
     */
    override operator fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any {
        val continuation = create(scope, completion) as CoverSaveContinuation
        continuation.invokeSuspend(Result.success(Unit))
        return Unit
    }

    /**
     * The scope value is ignored. stage is normalized, so 0 stays 0 and any other value, say 3,
     * becomes 1, which keeps invokeSuspend on its two branches.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CoverSaveContinuation(
            viewModel,
            argument,
            game,
            request,
            completion as Continuation<Any?>,
            (if (stage == 0)
                0
            else
                1)
        )

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (stage == 0) {
            // A failed resume result is rethrown here, before any state is read or written.
            result.getOrThrow()
            val state = viewModel.state
            val updated = if (!argument.isFailure) {
                val id = game.id
                // On success, argument holds the saved file path, cast to a nullable String.
                val path = argument.getOrNull() as String?
                val origin = request.origin
                val taskCenter = CoverOrigin.TASK_CENTER
                val finished = LibraryViewModel.finishDownload(viewModel, id, "MANUAL", path, origin == taskCenter)
                val returnOrigin = request.origin
                finished.copy(
                    coverSearch = null,
                    notice = "\u5c01\u9762\u5df2\u4fdd\u5b58",
                    taskCenterOpen = returnOrigin == taskCenter
                )
            } else {
                val value = state.value
                // The open cover search is read from uiState while the write goes to state; if
                // none is open, coverSearch ends up null.
                val coverSearch = viewModel.uiState.value.coverSearch
                val failedSearch = if (coverSearch != null) {
                    val e = argument.exceptionOrNull()
                    // Uses the exception's message, or the fixed fallback text when the exception
                    // or its message is null.
                    val message: String = e?.message ?: "\u5c01\u9762\u4e0b\u8f7d\u5931\u8d25"
                    coverSearch.copy(saving = false, error = message)
                } else {
                    null
                }
                value.copy(coverSearch = failedSearch)
            }
            state.value = updated
            return Unit
        }
        result.getOrThrow()
        val state = viewModel.state
        val updated = if (!argument.isFailure) {
            val id = game.id
            val origin = request.origin
            val taskCenter = CoverOrigin.TASK_CENTER
            val finished = LibraryViewModel.finishDownload(viewModel, id, "DISABLED", null, origin == taskCenter)
            val returnOrigin = request.origin
            val returnToTaskCenter = returnOrigin == taskCenter
            val engine: EngineType? = game.engine
            var displayName: String? = null
            // Takes the engine's display name, or the fixed fallback word when the game has no
            // engine or the engine has no display name.
            if (engine == null || engine.displayName.also {
                        displayName = it
                    } == null) {
                displayName = "\u5f15\u64ce"
            }
            finished.copy(
                coverSearch = null,
                notice = "\u5df2\u4f7f\u7528 $displayName \u9ed8\u8ba4\u5c01\u9762",
                taskCenterOpen = returnToTaskCenter
            )
        } else {
            val value = state.value
            val e = argument.exceptionOrNull()
            val message = e?.message ?: "\u9ed8\u8ba4\u5c01\u9762\u8bbe\u7f6e\u5931\u8d25"
            // Unlike stage 0, this restores the original request with the error set, leaving its
            // saving flag as it was in request.
            value.copy(coverSearch = request.copy(error = message))
        }
        state.value = updated
        return Unit
    }
}
