package app.ui

/**
 * Where loading the library stands: the first load, loaded, or a reload that failed.
 */
enum class HomeLoadState {
    INITIAL_LOADING,
    READY,
    RELOAD_FAILED,
}

typealias LoadState = HomeLoadState
