package app.ui

/**
 * A settings page. parent is the page going back leads to: the hub sections sit under ROOT and
 * the library page under the library hub; ROOT has none.
 */
// The declaration order gives the ordinals the settings detail page picks titles and bodies by.
enum class Page(val parent: Page?) {
    ROOT(null),
    LIBRARY_HUB(ROOT),
    LIBRARY(LIBRARY_HUB),
    COVERS(ROOT),
    KRKR(ROOT),
    INTERFACE(ROOT),
    PERMISSIONS(ROOT),
    DIAGNOSTICS(ROOT),
    ABOUT(ROOT),
}

typealias SettingsPage = Page
