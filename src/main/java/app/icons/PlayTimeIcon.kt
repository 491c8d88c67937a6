package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/** The play-time pill's clock. */
val PlayTimeIcon: ImageVector get() = Icons.Rounded.Schedule
