/*
 * Draws one page by wrapping that page and the shared screen inputs in PageContent, then handing
 * the content to layout together with the page name.
 */
package app.ui

private class PageTransitionContent(
    private val layout: a1.e_2,
    private val state: SettingsState,
    private val colors: ThemeColors,
    private val viewModel: LibraryViewModel,
    private val windowSize: WindowSizeInfo,
    private val padding: z.c0_2,
    private val inset: Float,
    private val options: PageOptions,
    private val extra: g5.m_2,
    private val actions: PageActions,
) : (s.h_2, Page, r0.o_2, Int) -> Unit {
    override fun invoke(scope: s.h_2, page: Page, composer: r0.o_2, changed: Int) {
        // A new PageContent is built on each call, so each page shown gets the same state, colors,
        // view model and actions.
        val content = z0.f_2.b(
            -1451550322,
            PageContent(page, state, colors, viewModel, windowSize, padding, inset, options, extra, actions),
            composer,
        )
        layout.b(page.name, content, composer, 48)
    }
}
