package gallery

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** The gallery's selected page, kept by the home so it survives the scene leaving composition. */
class GalleryState(selectedIndex: Int = 0) {
    var selectedIndex by mutableIntStateOf(selectedIndex)
}
