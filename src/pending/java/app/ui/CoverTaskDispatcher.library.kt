// The library kind of app.ui.CoverTaskDispatcher (its else branch), kept out of the build: it stands
// for OkHttp's internal connection cleanup under obfuscated names with no public counterpart. It
// belongs in the when (caseId) of CoverTaskDispatcher.invoke.
package app.ui

private fun CoverTaskDispatcher.libraryKind(target: Any?, payload: Any?, extra: Any?): Any? {
        when (caseId) {
            else -> {
                val cleaner = (target as p6.g_2).b!!
                return cleaner.l((payload as p6.o_2).a(), (extra as p6.a_2).h.d)
            }
        }
}
