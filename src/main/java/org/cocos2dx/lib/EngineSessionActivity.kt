package org.cocos2dx.lib

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import org.zalsavan.kirikiri2.EnginePlaySessionJournal

/**
 * An in-app engine activity whose play session journal counts time only while the game is in
 * front: resume, pause, focus and multi-window changes go through EngineForegroundState, and only a
 * real exit finishes the session (a configuration change keeps it open).
 */
open class EngineSessionActivity : Activity() {
    var journal: EnginePlaySessionJournal? = null
        private set
    private val foreground = EngineForegroundState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        journal = EnginePlaySessionJournal.attach(this, intent)
    }

    open fun onEnterForeground() {
        journal?.resume()
    }

    open fun onEnterBackground() {
        journal?.pause()
    }

    override fun onResume() {
        super.onResume()
        apply(foreground.onActivityResumed(true))
    }

    override fun onPause() {
        apply(foreground.onActivityResumed(false))
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        apply(foreground.onWindowFocusChanged(hasFocus))
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        apply(foreground.onMultiWindowModeChanged(isInMultiWindowMode))
    }

    private fun apply(transition: EngineForegroundState.Transition) {
        when (transition) {
            EngineForegroundState.Transition.ENTER_FOREGROUND -> onEnterForeground()
            EngineForegroundState.Transition.ENTER_BACKGROUND -> onEnterBackground()
            EngineForegroundState.Transition.NONE -> Unit
        }
    }

    override fun onDestroy() {
        if (isFinishing) journal?.finish()
        super.onDestroy()
    }
}
