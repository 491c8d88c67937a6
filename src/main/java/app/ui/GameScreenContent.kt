/*
 * Renders one of several fixed fragments chosen by index: centred empty-state panels, single lines
 * of dialog text, and a circular add button. Every fragment takes its colours from the ThemeColors
 * passed in, and the fragments share no state. Index is a constructor value read only in Content,
 * so showing a different fragment takes a new instance.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Several small screen fragments sharing one class; index selects which one is shown.
class GameScreenContent(val colors: ThemeColors, val index: Int) {
    @Composable
    fun Content() {
        // Indices 0 through 6 have their own branches. Any other value, including a negative one,
        // reaches the else branch, so an out-of-range index still renders one line of text rather
        // than failing.
        when (index) {
            // This column uses 18dp padding. It stacks an accent-tinted outline icon, a
            // title-style line pushed 8dp below the icon, and a caption-style line in the
            // secondary colour.
            0 -> {
                Column(
                    Modifier.fillMaxSize().padding(18.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(Icons.Rounded.RemoveCircleOutline, contentDescription = null, tint = colors.accent)
                    Text(
                        "\u6e38\u620f\u5df2\u79fb\u51fa",
                        modifier = Modifier.padding(top = 8.dp),
                        color = colors.primaryText,
                        style = AppleTextStyles.title,
                    )
                    Text(
                        "\u70b9\u6309\u91cd\u65b0\u9009\u62e9\u6e38\u620f",
                        color = colors.secondaryText,
                        style = AppleTextStyles.caption,
                    )
                }
            }
            // Branches 1, 2 and 4 and the else branch emit a bare Text with no modifier or style.
            // Their size and placement come from the caller, and their typography falls back to
            // LocalTextStyle.
            1 -> {
                Text(
                    "\u653e\u5f03\u81ea\u5b9a\u4e49\u6392\u5e8f\uff1f",
                    color = colors.primaryText,
                )
            }
            // This line uses secondaryText, while the other bare lines in branches 1 and 4 and in
            // the else branch use primaryText.
            2 -> {
                Text(
                    "\u5c1a\u672a\u4fdd\u5b58\u7684\u7f16\u53f7\u987a\u5e8f\u5c06\u88ab\u653e\u5f03\u3002",
                    color = colors.secondaryText,
                )
            }
            // Branches 3 and 5 share one layout: 24dp padding with a headline line over a body
            // line. Only their text differs, which sets them apart from branch 0's 18dp padding
            // and title/caption styles.
            3 -> {
                Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "\u9996\u9875\u8fd8\u6ca1\u6709\u7ec4\u4ef6",
                        color = colors.primaryText,
                        style = AppleTextStyles.headline,
                    )
                    Text(
                        "\u4ece\u53f3\u4e0a\u89d2\u6536\u7eb3\u83dc\u5355\u8fdb\u5165\u7f16\u8f91\u6a21\u5f0f\u5e76\u6dfb\u52a0\u7ec4\u4ef6\u3002",
                        color = colors.secondaryText,
                        style = AppleTextStyles.body,
                    )
                }
            }
            4 -> {
                Text(
                    "\u79fb\u9664\u626b\u63cf\u76ee\u5f55\uff1f",
                    color = colors.primaryText,
                )
            }
            5 -> {
                Column(
                    Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        "\u9996\u9875\u662f\u7a7a\u7684",
                        color = colors.primaryText,
                        style = AppleTextStyles.headline,
                    )
                    Text(
                        "\u70b9\u51fb\u53f3\u4e0b\u89d2\u52a0\u53f7\u6dfb\u52a0\u7b2c\u4e00\u4e2a\u7ec4\u4ef6\u3002",
                        color = colors.secondaryText,
                        style = AppleTextStyles.body,
                    )
                }
            }
            // The accent circle fills whatever size the caller's layout gives this fragment, while
            // the icon stays fixed at 28dp. The caller therefore decides the button's size.
            6 -> {
                Box(
                    Modifier.fillMaxSize().background(colors.accent, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // This icon has a content description, unlike the icon in branch 0, whose
                    // description is null. Accessibility services announce only this one.
                    Icon(
                        Icons.Rounded.Add,
                        contentDescription = "\u6dfb\u52a0\u7ec4\u4ef6",
                        modifier = Modifier.size(28.dp),
                        tint = colors.onAccent,
                    )
                }
            }
            else -> {
                // This is the fallback for every index without a branch of its own. It is plain
                // primary-coloured text, like branch 1.
                Text(
                    "\u4fee\u6539\u6e38\u620f\u540d\u79f0",
                    color = colors.primaryText,
                )
            }
        }
    }
}
