package home

import app.dashboard.DisplayMode

// The home modes are the display modes the settings store keeps.
typealias HomeMode = DisplayMode

val HomeMode.label: String
    get() = when (this) {
        DisplayMode.IMMERSIVE -> "沉浸式"
        DisplayMode.COMPONENTS -> "组件"
    }
