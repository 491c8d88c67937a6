package app.ui

import app.krkr.KrkrSettingsResolver

// The service factory builds this store from the application (kind 5) and the game actions read a
// game's KiriKiri settings from it: the same class as KrkrSettingsResolver.
typealias PreferenceStore = KrkrSettingsResolver
