/*
 * Wraps a game thumbnail as a two-argument Compose function. It captures the game, modifier,
 * width, cover style, selection state and elevation, and forwards them with the composer to the
 * thumbnail renderer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.dashboard.CoverStyle;
import com.norralix.yukihub.model.Game;

public final class GameThumbnailContent implements Function2 {
    public final Game game;
    public final Modifier modifier;
    public final float width;
    public final CoverStyle coverStyle;
    public final boolean selected;
    public final float elevation;
    public final int flags;

    public GameThumbnailContent(Game game, Modifier modifier, float f, CoverStyle coverStyle, boolean z, float f2, int i) {
        LaunchImageType launchImageType = LaunchImageType.THUMBNAIL;
        this.game = game;
        this.modifier = modifier;
        this.width = f;
        this.coverStyle = coverStyle;
        this.selected = z;
        this.elevation = f2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchImageType launchImageType = LaunchImageType.THUMBNAIL;
        Composer composer = (Composer) obj;
        // Unlike the list row wrapper, this keeps the stored flags: bit 0 is forced on with | 1
        // before updateChangedFlags. For example, stored flags of 6 become 7.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AppPickerContent.GameThumbnail(this.game, this.modifier, this.width, this.coverStyle, this.selected, this.elevation, composer, i);
        return Unit.INSTANCE;
    }
}
