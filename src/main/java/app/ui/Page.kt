package app.ui

/**
 * A settings page. parent is the page going back leads to: the hub sections sit under ROOT and
 * the library page under the library hub; ROOT has none.
 */
enum class Page(val parent: Page?) {
    ROOT(null),
    LIBRARY_HUB(ROOT),
    LIBRARY(LIBRARY_HUB),
    KRKR(ROOT),
    INTERFACE(ROOT),
    COVERS(ROOT),
    PERMISSIONS(ROOT),
    DIAGNOSTICS(ROOT),
    ABOUT(ROOT),
}

typealias SettingsPage = Page
