/*
 * Checks KireiVersion ordering and its versionRegex: a helper builds versions from the regex
 * groups, a reversed list must sort back into order, and the pattern must accept or refuse sample
 * strings.
 */
package app.update

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class KireiVersionTest {
    private fun v(text: String): KireiVersion {
        val groups = KireiVersion.versionRegex.matchEntire(text)!!.groupValues
        // Empty group 4 becomes a null channel and a missing group 5 becomes 0, so "1.2.3" gives
        // (1, 2, 3, null, 0).
        return KireiVersion(groups[1].toInt(), groups[2].toInt(), groups[3].toInt(), groups[4].ifEmpty { null }, groups[5].toIntOrNull() ?: 0)
    }

    @Test
    fun versionsOrderByNumbersThenChannelThenChannelNumber() {
        val ordered = listOf("0.5.0-alpha.15", "1.2.3-alpha.2", "1.2.3-beta.1", "1.2.3-RC.1", "v1.2.3-rc.2", "1.2.3", "1.9.0", "1.10.0")
        assertEquals(ordered, ordered.reversed().sortedBy { v(it) })
        // A leading v and the channel's letter case do not change the comparison.
        assertEquals(0, v("1.2.3-RC.4").compareTo(v("v1.2.3-rc.4")))
        assertTrue(KireiVersion.versionRegex.matches("v1.2.3-RC.4"))
        assertFalse(KireiVersion.versionRegex.matches("1.2"))
        assertFalse(KireiVersion.versionRegex.matches("1.2.3-dev.1"))
    }
}
