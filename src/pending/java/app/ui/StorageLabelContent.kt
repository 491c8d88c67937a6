package app.ui

import java.io.File

class StorageLabelContent(
    val kind: Int,
    val internalDir: File,
    val file: File,
    val palette: ThemeColors,
    val currentDirState: r0.u0_2<*>,
    val candidateDirState: r0.u0_2<*>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as r0.o_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            // Kind 0 names the current directory by comparing it with internalDir; other kinds
            // show the file name.
            val label: String = if (kind == 0) {
                if (currentDirState.value == internalDir) "内部存储" else "应用目录"
            } else {
                file.name
            }
            // Uses File.equals, so only a path match is highlighted.
            val selected = file == candidateDirState.value
            o0.g4_2.b(
                label, null, if (selected) palette.text else palette.muted, 0L, null, 0L, null, 0L, 0, false, 1, 0,
                null, composer, 0, 3072, 122874
            )
        }
        return Unit
    }
}
