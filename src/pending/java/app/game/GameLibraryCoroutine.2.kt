/*
 * Defines the suspend side of GameLibraryCoroutine, where receiver, owner, item and extra hold
 * different objects for each variant. The secondary constructors fix variant 2 or variant 0 and
 * place their arguments into those four fields. c gets a fresh copy from j, runs its l and returns
 * the default result, discarding whatever l returns. In l, variant 0 launches two coroutines in
 * the scope kept in receiver, and variant 1 loads a game list into a CarouselController and wires
 * its selection state and callback.
 */
package app.game

// The rest of GameLibraryCoroutine (GameLibraryCoroutine.kt, which holds variants 2 and 3, the
// Artemis version and the restore): variants 0-1 wait on the pointer-input and carousel pieces and
// the coroutine plumbing.

import com.norralix.yukihub.data.GameLibraryOrdering
import com.norralix.yukihub.model.Game

import app.artemis.ArtemisVersion
import app.ui.CarouselController
import app.ui.LibraryViewModel
import app.ui.UiLocals
import app.ui.UiState
import app.ui.UndoRemoval

import r0.d2

// Variant 0 launches the pointer tasks, 1 syncs the carousel, 2 applies a saved
// Artemis version, 3 puts a removed game back into the library.
class GameLibraryCoroutine(
    var receiver: Any?,
    val owner: Any?,
    val item: Any?,
    val extra: Any?,
    continuation: l5.c_2?,
    val variant: Int,
) : n5.i_2(2, continuation), u5.e_2 {

    /**
     * Maps to receiver = result, owner = viewModel, item = game and extra = version, so the
     * variant 2 branch of j can rebuild it from those fields.
     */
    constructor(
        viewModel: LibraryViewModel,
        result: Any?,
        game: Game,
        version: ArtemisVersion,
        continuation: l5.c_2?,
    ) : this(result, viewModel, game, version, continuation, 2)

    /**
     * receiver starts null and is filled by j with the scope passed to c, which variant 0 of l
     * then reads.
     */
    constructor(
        pointerScope: v1.z_2,
        viewModel: SettingsRef,
        state: l0.i0_2,
        continuation: l5.c_2?,
    ) : this(null, pointerScope, viewModel, state, continuation, 0)

    override fun c(o1: Any?, o2: Any?): Any? {
        val variant = this.variant
        val scope = o1 as e6.x_2
        val continuation = o2 as l5.c_2
        when (variant) {
            0 -> {
                val lambda = j(scope, continuation) as GameLibraryCoroutine
                val unit = h5.o_2.a
                lambda.l(unit)
                return unit
            }
            1 -> {
                val lambda = j(scope, continuation) as GameLibraryCoroutine
                val unit = h5.o_2.a
                lambda.l(unit)
                return unit
            }
            2 -> {
                val lambda = j(scope, continuation) as GameLibraryCoroutine
                val unit = h5.o_2.a
                lambda.l(unit)
                return unit
            }
            else -> {
                val lambda = j(scope, continuation) as GameLibraryCoroutine
                val unit = h5.o_2.a
                lambda.l(unit)
                return unit
            }
        }
    }

    /**
     * For each variant the fields are read back with the types the matching constructor stored, so
     * a variant that does not match the stored objects fails with a ClassCastException.
     */
    override fun j(value: Any?, continuation: l5.c_2): l5.c_2 {
        when (variant) {
            0 -> {
                val lambda = GameLibraryCoroutine(
                    owner as v1.z_2,
                    item as SettingsRef,
                    extra as l0.i0_2,
                    continuation,
                )
                // Without this, l would cast a null receiver to the scope type and fail.
                lambda.receiver = value
                return lambda
            }
            1 -> return GameLibraryCoroutine(
                receiver as CarouselController,
                owner as List<*>,
                item as r0.u0_2,
                extra as r0.u0_2,
                continuation,
                1,
            )
            2 -> return GameLibraryCoroutine(
                owner as LibraryViewModel,
                receiver,
                item as Game,
                extra as ArtemisVersion,
                continuation,
            )
            else -> return GameLibraryCoroutine(
                receiver,
                owner as LibraryViewModel,
                item as Game,
                extra as UndoRemoval,
                continuation,
                3,
            )
        }
    }

    override fun l(o1: Any?): Any? {
        val variant = this.variant
        val unit = h5.o_2.a
        val extra = this.extra
        val owner = this.owner
        val item = this.item
        when (variant) {
            0 -> {
                x4.o_2.U(o1)
                val scope = receiver as e6.x_2
                val start = e6.y_2.UNDISPATCHED
                val pointerScope = owner as v1.z_2
                // Both launches use the UNDISPATCHED start, so each new body begins running inside
                // the current call before the next launch; the first launch runs a variant 0
                // BootstrapCoroutine, and the second passes the l0.i0_2 state to c2.y0_2.
                e6.a0_2.p(scope, null, start, BootstrapCoroutine(pointerScope, item as SettingsRef, null, 0), 1)
                e6.a0_2.p(scope, null, start, c2.y0_2(pointerScope, extra as l0.i0_2, null, 7), 1)
                return unit
            }
            1 -> {
                x4.o_2.U(o1)
                val controller = receiver as CarouselController
                val list = owner as List<*>
                // setGames comes first, so notifySelection is given the size of the list just
                // loaded: for example, three games pass 3, and the result is stored in item.
                controller.setGames(list)
                (item as r0.u0_2).setValue(controller.state.notifySelection(list.size))
                val state: d2 = extra as r0.u0_2
                UiLocals.local
                // The callback stored in extra replaces the controller's onSelectionChanged each
                // time this variant runs.
                val value = state.getValue() as u5.c_2
                controller.onSelectionChanged = value
                return unit
            }
        }
    }
}
