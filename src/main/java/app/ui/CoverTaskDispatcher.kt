/*
 * Wraps a UI action in a no-argument callable so that many click handlers can share one class. The
 * caseId picks the branch, and the three untyped slots are cast to whatever that branch expects,
 * so a wrong slot type fails with a ClassCastException only when the action runs. The secondary
 * constructor reorders its arguments: the option goes into target, the expanded flag into payload
 * and the callback into extra. That is the layout dismissAndSelect reads. Each branch returns
 * Unit.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardLayout
import app.dashboard.GameCategory as LayoutProfile
import app.dashboard.SelectionMode
import app.dashboard.DashboardWidgetSpec as WidgetInstance
import app.dashboard.WidgetLayouts.fitLayout as normalizeLayout
import app.match.CoverSource
import com.norralix.yukihub.model.Game
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CoverTaskDispatcher(
    private val target: Any?,
    private val payload: Any?,
    private val extra: Any?,
    private val caseId: Int
) : () -> Any? {

    constructor(
        callback: (Any?) -> Unit,
        option: Enum<*>,
        expanded: MutableState<Boolean>,
        caseId: Int
    ) : this(option, expanded, callback, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val selection = target as FeaturedGamesSelection
                val game = payload as Game
                val onChange = extra as (Any?) -> Unit
                val id = game.id
                // The stored list is cleaned first: non-positive and duplicate ids are dropped and
                // at most five are kept, so [3, 3, 0, 7] becomes [3, 7], and toggling 9 then gives
                // [3, 7, 9].
                val ids = selection.ids.filter { it > 0L }.distinct().take(5)
                // Toggles the game: removes it when already chosen, otherwise appends it.
                val updated = if (ids.contains(id)) {
                    ids.filter { it != id }
                } else {
                    (ids + id).take(5)
                }
                // When five ids are already held, take(5) cuts off the appended sixth, so the list
                // stays as it was; any toggle also switches the selection to MANUAL.
                onChange(selection.copy(mode = SelectionMode.MANUAL, ids = updated).toConfig())
            }

            1 -> dismissAndSelect()
            2 -> dismissAndSelect()
            3 -> dismissAndSelect()
            // Clears the dialog state before handing the entered text to onSubmit.
            4 -> {
                (extra as MutableState<Any?>).value = null
                (target as TextInputActions).onSubmit(payload as String)
            }

            // Closes the prompt by nulling payload, then stores target as the chosen value.
            5 -> {
                (payload as MutableState<String?>).value = null
                (extra as MutableState<String?>).value = target as String
            }

            6 -> {
                val game = payload as Game
                (target as LibraryViewModel).searchCover(
                    game,
                    game.title ?: "",
                    extra as CoverSource,
                    CoverSearchTrigger.GAME_MENU
                )
            }

            7 -> {
                val viewModel = target as LibraryViewModel
                val key = payload as String
                (extra as MutableState<Any?>).value = null
                // The state is cleared at once on the calling thread, while the removal runs later
                // on the IO dispatcher, so the dialog closes before the entry is gone.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.removeByKey(key)
                }
            }

            8 -> dismissAndSelect()
            9 -> {
                val viewModel = target as LibraryViewModel
                // The token is trimmed before it is stored under bangumi_token and the login is
                // refreshed.
                val token = (payload as State<String>).value.trim()
                viewModel.appContainer.settings.putString("bangumi_token", token)
                viewModel.refreshBangumiLogin()
                (extra as MutableState<Boolean>).value = false
            }

            10 -> dismissAndSelect()
            // A non-null target runs the payload callback; otherwise the view model's selection is
            // cleared.
            11 -> if (target != null) {
                (payload as () -> Unit)()
            } else {
                (extra as LibraryViewModel).clearSelection()
            }

            12 -> {
                (payload as MutableState<Boolean>).value = false
                (target as CoroutineScope).launch {
                    (extra as () -> Unit)()
                }
            }

            13 -> {
                val onExit = target as () -> Unit
                val currentDir = payload as MutableState<File>
                val rootDir = extra as State<File>
                // Moves up one directory within the root, comparing canonical paths. For root
                // /sd/games and current /sd/games/x, the parent /sd/games passes and becomes
                // current. At the root itself, or with no parent, onExit runs instead.
                val parent = currentDir.value.parentFile?.let { canonicalOrSelf(it) }
                if (parent != null && canonicalOrSelf(currentDir.value) != canonicalOrSelf(rootDir.value)) {
                    val parentPath = parent.path
                    val rootPath = canonicalOrSelf(rootDir.value).path
                    // Only step up while the parent stays inside the root directory.
                    if (parentPath.startsWith(rootPath)) {
                        currentDir.value = parent
                        return Unit
                    }
                }
                onExit()
            }

            14 -> {
                val profile = target as LayoutProfile
                val instance = payload as WidgetInstance
                val layoutState = extra as MutableState<DashboardLayout>
                val layout = layoutState.value
                val instanceId = instance.instanceId
                // Drops every widget with this instance id and re-fits the rest for the profile
                // before publishing the new layout.
                val remaining = layout.widgets.filter { it.instanceId != instanceId }
                layoutState.value = normalizeLayout(layout.copy(widgets = remaining), profile)
            }

            // The else kind (OkHttp's internal connection cleanup) waits in
            // src/pending/java/app/ui/CoverTaskDispatcher.library.kt.
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun dismissAndSelect() {
        (payload as MutableState<Boolean>).value = false
        (extra as (Any?) -> Unit)(target)
    }
}

/** The canonical file, or the file itself when it can't be resolved. */
private fun canonicalOrSelf(file: File): File = runCatching { file.canonicalFile }.getOrDefault(file)
