package app.ui

import theme.TextStyles

/**
 * One class serves many text buttons. caseId picks the label and colour from labels, and any
 * caseId outside 0–21 falls through to the plain "完成" at the end.
 */
class TextButtonContent(
    @JvmField val labels: KireiColors,
    @JvmField val caseId: Int,
) : u5.f_2 {
    override fun b(
        scope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        // Both casts throw ClassCastException if the caller passes a composer of another type or a
        // changed value that is not an Int.
        composer as r0.o_2
        val changedFlags = changed as Int
        // Nothing relevant changed and the composer may skip: keep the previous content.
        if ((changedFlags and 0x11) == 16 && composer.B()) {
            composer.P()
            return h5.o_2.a
        }
        when (caseId) {
            0 -> {
                // Cases 0 and 1 hold identical, separate code, so an edit to one does not reach
                // the other.
                o0.s0_2.b(b.a_2.s(), null, null, labels.accent, composer, 48, 4)
                o0.g4_2.b(
                    "完成",
                    androidx.compose.foundation.layout.a_2.n(d1.n_2.a, 4f, 0.0f, 0.0f, 0.0f, 14),
                    labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064,
                )
            }
            1 -> {
                o0.s0_2.b(b.a_2.s(), null, null, labels.accent, composer, 48, 4)
                o0.g4_2.b(
                    "完成",
                    androidx.compose.foundation.layout.a_2.n(d1.n_2.a, 4f, 0.0f, 0.0f, 0.0f, 14),
                    labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131064,
                )
            }
            2 -> {
                o0.g4_2.b("保存", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            3 -> {
                o0.g4_2.b("继续编辑", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            4 -> {
                // The discard and remove labels take labels.danger, while cancel-style labels take
                // labels.secondary.
                o0.g4_2.b("放弃更改", null, labels.danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            5 -> {
                // This is the only case that passes TextStyles.hint. Its trailing integer
                // arguments differ from the plain cases, so change them together with the
                // arguments that are supplied.
                o0.g4_2.b(
                    "依次点按卡片，设置 1、2、3… 顺序",
                    androidx.compose.foundation.layout.a_2.n(d1.n_2.a, 0.0f, 0.0f, 0.0f, 4f, 7),
                    labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.hint, composer, 54, 1572864, 65528,
                )
            }
            6 -> {
                // Several caseIds repeat this same "取消" content, so keep them in step when one
                // changes.
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            7 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            8 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            9 -> {
                o0.g4_2.b("移除目录与游戏", null, labels.danger, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            10 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            11 -> {
                o0.g4_2.b("保存", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            12 -> {
                o0.g4_2.b("重新搜索", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            13 -> {
                o0.g4_2.b("默认封面", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            14 -> {
                o0.g4_2.b("稍后处理", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            15 -> {
                o0.g4_2.b("系统 SAF", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            16 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            17 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            18 -> {
                o0.g4_2.b("继续编辑", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            19 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            20 -> {
                o0.g4_2.b("撤销", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            21 -> {
                o0.g4_2.b("取消", null, labels.secondary, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
            else -> {
                // The fallback draws no leading call and passes no modifier, unlike cases 0 and 1.
                o0.g4_2.b("完成", null, labels.accent, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131066)
            }
        }
        // This returns the same value as the skip path.
        return h5.o_2.a
    }
}
