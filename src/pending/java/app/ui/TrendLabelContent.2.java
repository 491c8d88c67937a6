// Kind 0 of app.ui.TrendLabelContent (its first constructor and its case 0), kept out of the build:
// it calls material3 Text and the padding modifier from Java, whose JVM names are mangled (colour,
// text-unit and Dp parameters). The chart's point label is drawn by TrendTooltip. The constructor
// belongs in the class, the case in the switch (switchIndex) of TrendLabelContent.invoke.
package app.ui;

import androidx.compose.foundation.layout.a_2;
import com.norralix.yukihub.data.PlayTrendPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

final class TrendLabelContentKind0 {
    public TrendLabelContent(PlayTrendPoint data, TrendChartModel state, int index, SimpleDateFormat formatter) {
        this.switchIndex = 0;
        this.data = data;
        this.state = state;
        this.index = index;
        this.formatter = formatter;
    }


    void kind0() {
        switch (switchIndex) {
            case 0: {
                PlayTrendPoint playTrendPoint = (PlayTrendPoint) data;
                TrendChartModel trendChartModel = (TrendChartModel) state;
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) formatter;
                r0.o_2 composer = (r0.o_2) object;
                // When the low two bits of the flags equal 2 and composer.B() is true, nothing is
                // drawn and composer.P() is called instead.
                if ((((Integer) object2).intValue() & 3) != 2 || !composer.B()) {
                    String formatLabel = playTrendPoint == null ?
                            null : ((DateFormat) simpleDateFormat).format(new Date(playTrendPoint.getDayStart()));
                    // With a null point the date part is empty. The value is truncated toward
                    // zero, so 12.7f shows as "12" and -0.5f as "0". index must lie inside values.
                    formatLabel = (formatLabel != null ? formatLabel : "") + " · " + (int) ((Number) trendChartModel.values.get(index)).floatValue() + " " + trendChartModel.unit;
                    o0.g4_2.b(formatLabel, a_2.k(d1.n_2.a, 8, 4), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, n4.g_2.h, composer, 48, 1572864, 65532);
                    break;
                }
                composer.P();
                break;
            }
        }
    }
}
