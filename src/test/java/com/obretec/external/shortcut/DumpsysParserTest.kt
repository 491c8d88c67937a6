/*
 * Feeds DumpsysParser.parseDirectLaunches a dump of six shortcut entries in the ShortcutInfo text
 * layout. It checks that the parser keeps only entries whose intent is VIEW, whose target is the
 * deep-link activity of the expected package, whose app_nav_target is local_game_launch and whose
 * game id has no space; the result maps shortcut id to parsed gameId.
 */
package com.obretec.external.shortcut

import org.junit.Assert.assertEquals
import org.junit.Test

class DumpsysParserTest {
    @Test
    fun keepsOnlyViewIntentsToTheDeepLinkActivityWithAValidGameId() {
        // Each entry is a header line followed by an indented intents line; trimIndent drops the
        // shared margin of the raw string.
        fun shortcut(id: String, intent: String) = """
            ShortcutInfo {id=$id, flags=0x102, [Pinned]}
              intents=[Intent { $intent }/PersistableBundle[{}]]
        """.trimIndent()
        // Case by case: s1 is kept (short .DeepLinkActivity form, hyphen in the id); s2 is dropped
        // as MAIN; s3 is dropped for a space in the id; s4 is dropped for a store target; s5 is
        // kept (full class name); s6 is dropped for another package.
        val dump = listOf(
            shortcut("s1", "act=android.intent.action.VIEW cmp=com.xiaoji.egggame/.DeepLinkActivity (has extras) }/PersistableBundle[{app_nav_target=local_game_launch, app_nav_game_id=local_abc-1}"),
            shortcut("s2", "act=android.intent.action.MAIN cmp=com.xiaoji.egggame/.DeepLinkActivity {app_nav_target=local_game_launch, app_nav_game_id=local_x}"),
            shortcut("s3", "act=android.intent.action.VIEW cmp=com.xiaoji.egggame/com.xiaoji.egggame.DeepLinkActivity {app_nav_target=local_game_launch, app_nav_game_id=local_x y}"),
            shortcut("s4", "act=android.intent.action.VIEW cmp=com.xiaoji.egggame/com.xiaoji.egggame.DeepLinkActivity {app_nav_target=store, app_nav_game_id=local_z}"),
            shortcut("s5", "act=android.intent.action.VIEW cmp=com.xiaoji.egggame/com.xiaoji.egggame.DeepLinkActivity {app_nav_target=local_game_launch, app_nav_game_id=local_z}"),
            shortcut("s6", "act=android.intent.action.VIEW cmp=com.other/.DeepLinkActivity {app_nav_target=local_game_launch, app_nav_game_id=local_q}"),
        ).joinToString("\n")
        assertEquals(
            mapOf("s1" to "local_abc-1", "s5" to "local_z"),
            DumpsysParser.parseDirectLaunches(dump).mapValues { it.value.gameId },
        )
    }
}
