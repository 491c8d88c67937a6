package app.map

/** What pinning a game to the home screen did: asked the launcher to pin it, or updated its pin. */
enum class ShortcutResult { REQUESTED, UPDATED }
