/*
 * Renders one of two cover lists as a composable body. Mode 0 shows covers.pending and any other
 * mode shows covers.configured. An empty list gets a fixed hint text; otherwise
 * AppComponents.CoverList receives the list with the page state, cover cache, colors and settings
 * navigator. Both branches follow the same shape: a flag check first, then one keyed group per
 * outcome.
 */
package app.ui

import java.util.ArrayList

/**
 * One class serves both tabs; mode is fixed at construction and picks the list on every call.
 */
class CoverSectionContent(
    @JvmField val covers: CoverLists,
    @JvmField val colorScheme: UiColors,
    @JvmField val pageState: SettingsUiState,
    @JvmField val coverCache: x4.c_2,
    @JvmField val settingsNavigator: SettingsController,
    @JvmField val mode: Int,
) : u5.f_2 {

    /**
     * p2 must be the composer and p3 an Int of flags; p1 is not read.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any {
        when (mode) {
            0 -> {
                val pending: ArrayList<*> = covers.pending
                val composer = p2 as r0.o_2
                val intValue = p3 as Int
                // Only bit 0x10 set with bit 0x1 clear passes the mask test. Flags 16 or 48 take
                // this branch when B() is true, while flags 0, 17 or 1 always emit content.
                if ((intValue and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // The hint text reads "No covers waiting to be selected".
                    if (pending.isEmpty()) {
                        composer.V(1815929038)
                        AppComponents.EmptyHint(
                            "没有待选择的封面",
                            colorScheme,
                            composer,
                            6,
                        )
                        composer.p(false)
                    } else {
                        composer.V(1815999594)
                        AppComponents.CoverList(
                            pending,
                            pageState,
                            coverCache,
                            colorScheme,
                            settingsNavigator,
                            composer,
                            0,
                        )
                        composer.p(false)
                    }
                }
                return h5.o_2.a
            }

            else -> {
                val configured: ArrayList<*> = covers.configured
                val composer = p2 as r0.o_2
                val intValue = p3 as Int
                if ((intValue and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // The hint text reads "No covers have been set yet".
                    if (configured.isEmpty()) {
                        composer.V(-1192552946)
                        AppComponents.EmptyHint(
                            "还没有已设置的封面",
                            colorScheme,
                            composer,
                            6,
                        )
                        composer.p(false)
                    } else {
                        composer.V(-1192481336)
                        AppComponents.CoverList(
                            configured,
                            pageState,
                            coverCache,
                            colorScheme,
                            settingsNavigator,
                            composer,
                            0,
                        )
                        composer.p(false)
                    }
                }
                return h5.o_2.a
            }
        }
    }
}
