/*
 * Implements the Consumer2 callback kinds 1, 2, 4, 5 and 7, and for every other kind removes a
 * search job from a list scope. Each branch casts first, second and arg to fixed types; only kind
 * 5 returns its own value, and the others return Unit. The branches change objects owned by other
 * classes: the cover task manager and the list scope are updated under their own locks, and kind 7
 * reads and updates the state and job of the carousel controller.
 */
package com.obretec.external.shortcut

import android.app.ActivityOptions
import android.os.Build
import androidx.lifecycle.LifecycleOwner
import app.action.ActionObserver
import app.action.ConnectedTask
import app.callbacks.BackgroundStartOptions
import app.cover.CoverDownloadProgress
import app.cover.CoverStatus
import app.cover.CoverTaskManager
import app.cover.Download
import app.dashboard.CoverStyle
import app.functions.Consumer2
import app.graphics.Response
import app.handler.HandlerHolder
import app.match.CoverSource
import app.search.CoroutineUtils
import app.search.SearchJob
import app.semantics.PreDrawAttachListener
import app.semantics.SemanticsReceiver
import app.semantics.description
import app.shapes.Shape
import app.state.MutableState2
import app.support.TypefaceAndPathUtils
import app.task.DisposableEffectResult
import app.ui.CardNavigation
import app.ui.CarouselController
import app.ui.CoverSourceAccessibility
import app.ui.FadeSequenceJob
import app.ui.FocusCard
import app.ui.FocusGalleryBackdropState
import app.ui.FocusGallerySnapshot
import app.ui.FocusSlotGeometry
import app.ui.ImmersiveCardFrame
import app.ui.ListScope
import app.ui.ScreenLayouts
import app.ui.UiState
import com.norralix.yukihub.data.GameSearchIndex
import com.norralix.yukihub.model.Game
import ui.lambda.FileNameFormatter

/** The rest of ShortcutLambda (kinds 1, 2, 4, 5, 7 and the list-scope job removal), out of the build until the classes they name are in. */
/** 按 kind 分派到对应的回调实现。 */
class ShortcutLambda(val kind: Int, val first: Any?, val second: Any?) : Consumer2 {

    override fun invoke(arg: Any?): Any {
      if (kind == 1) {
          val holder = first as HandlerHolder
          val task = second as ConnectedTask
          // Removes a queued run of the task that has not started yet; a run already in progress
          // is not affected.
          holder.handler.removeCallbacks(task)
      } else if (kind == 2) {
          val manager = first as CoverTaskManager
          val download = second as Download
          val progress = arg as CoverDownloadProgress
          manager.dispatchCommands(
            synchronized(manager.lock) {
              val builder = TypefaceAndPathUtils.createBuilder()
              val task = download.task
              // Progress from a superseded download, or for a task that has left DOWNLOADING, is
              // ignored, so a late callback cannot overwrite newer state.
              if (manager.isCurrent(task, download.generation) && task.status == CoverStatus.DOWNLOADING) {
                task.bytesRead = progress.bytesRead
                task.totalBytes = progress.totalBytes
                manager.publishState()
              }
              TypefaceAndPathUtils.freezeBuilder(builder)
            }
          )
      } else if (kind == 4) {
          val source = first as CoverSource
          val accessibility = second as CoverSourceAccessibility
          val receiver = arg as SemanticsReceiver
          PreDrawAttachListener.applySemanticsValue(receiver, source.semanticsValue)
          receiver.description = accessibility.stateDescription
      } else if (kind == 5) {
          val owner = first as LifecycleOwner
          val state = second as MutableState2
          // The returned DisposableEffectResult is built from the owner and the observer added
          // here.
          val observer = ActionObserver(1, owner, state)
          owner.lifecycle.addObserver(observer)
          return DisposableEffectResult(4, owner, observer)
      } else if (kind == 7) {
          val controller = first as CarouselController
          val cards = second as List<*>
          val card = arg as FocusCard
          val gameId = card.gameId
          val size = cards.size
          val state = controller.state
          // A card whose game is not in state.games yields IGNORED, and nothing else happens.
          val index = state.games.indexOfFirst { game -> game.id == gameId }
          if (index < 0) {
            CardNavigation.IGNORED
          } else {
            // elapsed counts every click on a known card, even one that changes nothing.
            state.elapsed++
            val currentIndex = state.index
            val moving = state.moving
            val targetIndex = state.targetIndex
            // Examples: moving toward index 3 and clicking card 3 gives CONTINUING; clicking the
            // card at the current index gives STAYED whether or not a move is running; standing
            // still at index 2 and clicking card 5 gives NAVIGATED.
            when {
              moving && targetIndex == index ->
                CardNavigation.CONTINUING
              moving && currentIndex == index ->
                CardNavigation.STAYED
              !moving && currentIndex == index ->
                CardNavigation.STAYED
              else ->
                CardNavigation.NAVIGATED
            }.also {
              when (it) {
                CardNavigation.IGNORED ->
                  Unit
                CardNavigation.STAYED ->
                  controller.notifySelection()
                CardNavigation.CONTINUING ->
                  if (state.moving) {
                    // The previous fade job is cancelled and the generation increased before the
                    // new job is launched with that generation and the card count.
                    controller.job?.cancel(null)
                    val generation = ++controller.generation
                    controller.job =
                      CoroutineUtils.launch(
                        controller.scope,
                        null,
                        null,
                        FadeSequenceJob(controller, generation, size, null),
                        3,
                      )
                  } else {
                    controller.notifySelection()
                  }
                CardNavigation.NAVIGATED -> {
                  val move = ScreenLayouts.computeCarouselMove(state.index, index, size)
                  // A null move from computeCarouselMove leaves the carousel where it is.
                  if (move != null) {
                    controller.scrollToIndex(size, move)
                  }
                }
              }
            }
          }
      } else {
          val scope = first as ListScope
          val job = second as SearchJob
          // Removal and the current check happen together under scope.lock; current is cleared
          // only when it is this same job instance, so a newer current job stays in place.
          synchronized(scope.lock) {
            scope.jobs.remove(job)
            if (scope.current === job) {
              scope.current = null
            }
          }
      }
      return Unit
    }
  }
