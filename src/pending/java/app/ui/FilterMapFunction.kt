/*
 * Maps one argument to a result chosen by kind. The results include game ids, entry keys, doubled,
 * negated or unchanged ints, zip entry names and name-and-size pairs as FileInfo. Other kinds are
 * tests for native-library paths, case-insensitive .xp3 files, a process uid matching this
 * process, launch types starting with internal., and minimum string lengths. Several kinds return
 * Unit or a trimmed regex match. Each input is cast without checks, so an argument of the wrong
 * type throws ClassCastException.
 */
package app.ui

import android.app.ActivityManager
import android.os.Process
import app.model.Entry
import app.storage.FileInfo
import com.norralix.yukihub.data.GameRepository
import com.norralix.yukihub.model.Game
import java.io.File
import java.util.zip.ZipEntry

class FilterMapFunction(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> b0.c_2(x4.o_2.a(b0.y_2.b))
            1 -> (p1 as Game).id
            2 -> Unit
            3 -> (p1 as Int) * 2
            4 -> (p1 as Int) * 2
            5 -> p1 as Int
            6 -> (p1 as Entry).key
            7 -> Unit
            8 -> DisposeCallback(0)
            9 -> Unit
            10 -> (p1 as Game).id
            11 -> -(p1 as Int)
            12 -> -(p1 as Int)
            13 -> p1 as String
            14 -> Unit
            15 -> (p1 as ZipEntry).name
            16 -> {
                val name = p1 as String
                // True only for paths like lib/arm64/libx.so, which have both the lib/ prefix and
                // the .so suffix.
                name.startsWith("lib/") && name.endsWith(".so")
            }
            // Gives the second path segment: lib/arm64/libx.so gives arm64, and a name without a
            // slash gives null.
            17 -> (p1 as String).split('/').getOrNull(1)
            18 -> {
                val document = p1 as d5.a_2
                document.g() && document.c().endsWith(".xp3", true)
            }
            19 -> {
                val document = p1 as d5.a_2
                val name = document.c()
                val size = document.d()
                FileInfo(size, name)
            }
            20 -> {
                val file = p1 as File
                file.isFile && file.name.endsWith(".xp3", true)
            }
            21 -> {
                val file = p1 as File
                val name = file.name
                val length = file.length()
                FileInfo(length, name)
            }
            22 -> {
                // A null file gives <null>, and a directory gets a trailing slash.
                val file = p1 as File?
                if (file == null) "<null>" else file.name + (if (file.isDirectory) "/" else "")
            }
            23 -> (p1 as ActivityManager.RunningAppProcessInfo).uid == Process.myUid()
            24 -> {
                val launchType = (p1 as GameRepository.PlayActivity).launchType
                launchType != null && launchType.startsWith("internal.")
            }
            25 -> (p1 as MatchResult).value.trim()
            26 -> (p1 as String).length >= 4
            27 -> (p1 as MatchResult).value.trim()
            28 -> (p1 as String).length >= 2
            else -> (p1 as MatchResult).value.trim()
        }
    }
}
