/*
 * Draws the move-down icon button for an item in an ordered list, using the secondary color unless
 * the item is already last, in which case it uses outline. The arrow vector is built on first use
 * and cached in a static field on RootFolderResolver, so later calls reuse it.
 */
package app.ui;

import androidx.compose.foundation.layout.d_2;
import app.core.UnitValue;
import app.files.RootFolderResolver;
import app.functions.ActionCallback;
import app.graphics.Color;
import app.graphics.SolidColor;
import app.icons.ImageVector;
import app.icons.ImageVectorBuilder;
import app.icons.VectorDefaults;
import app.launcher.tasks.ModifierCompanion;
import app.render.IconButton;
import haze.PathBuilder;
import r0.o_2;

public final class MoveDownButtonContent implements ActionCallback {
    public final int index;
    public final int count;
    public final KireiColors colors;

    public MoveDownButtonContent(int index, int count, KireiColors kireiColors) {
        this.index = index;
        this.count = count;
        this.colors = kireiColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        // When the low two bits of the int argument are 2 and composer.B() is true, only
        // composer.P() runs and no button is drawn.
        if ((((Integer) obj2).intValue() & 3) != 2 || !composer.B()) {
            ImageVector imageVector = RootFolderResolver.keyboardArrowDown;
            // A null cache means this is the first use. The path is built once with a solid
            // default fill and stored back, so only the first drawing pays the cost of building
            // it.
            if (imageVector == null) {
                ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Rounded.KeyboardArrowDown");
                int i = VectorDefaults.defaultFillType;
                SolidColor solidColor = new SolidColor(Color.DEFAULT);
                PathBuilder pathBuilder = new PathBuilder(2);
                pathBuilder.moveTo(8.12f, 9.29f);
                pathBuilder.lineTo(12.0f, 13.17f);
                pathBuilder.relativeLineTo(3.88f, -3.88f);
                pathBuilder.relativeCurveTo(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f);
                pathBuilder.relativeCurveTo(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f);
                pathBuilder.relativeLineTo(-4.59f, 4.59f);
                pathBuilder.relativeCurveTo(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f);
                pathBuilder.lineTo(6.7f, 10.7f);
                pathBuilder.relativeCurveTo(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f);
                pathBuilder.relativeCurveTo(0.39f, -0.38f, 1.03f, -0.39f, 1.42f, 0.0f);
                pathBuilder.close();
                ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder.segments, solidColor);
                ImageVector b = imageVectorBuilder.build();
                RootFolderResolver.keyboardArrowDown = b;
                imageVector = b;
            }
            // Tint rule: an index below count - 1 uses secondary, otherwise outline. With count 5,
            // index 3 is secondary and index 4 is outline; with count 0, any non-negative index is
            // outline. The content description is a fixed string.
            IconButton.render(imageVector, "\u4e0b\u79fb", d_2.k(ModifierCompanion.INSTANCE, 20), this.index < this.count - 1 ? this.colors.secondary : this.colors.outline, composer, 432, 0);
        } else {
            composer.P();
        }
        return UnitValue.INSTANCE;
    }
}
