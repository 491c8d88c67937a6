package app.ui;

import androidx.compose.foundation.layout.a_2;
import com.norralix.yukihub.data.PlayTrendPoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Content with two modes fixed by the constructor: 0 draws a trend point label, 1 draws a section
 * header. The Object fields are cast back in c, so their types must match the mode.
 */
public final class TrendLabelContent implements u5.e_2 {
    public final int switchIndex;
    public final Object data;
    public final Object state;
    public final int index;
    public final Object formatter;

    public TrendLabelContent(PlayTrendPoint data, TrendChartModel state, int index, SimpleDateFormat formatter) {
        this.switchIndex = 0;
        this.data = data;
        this.state = state;
        this.index = index;
        this.formatter = formatter;
    }

    public TrendLabelContent(String title, KireiColors colors, z0.a_2 content, int index) {
        this.switchIndex = 1;
        this.data = title;
        this.state = colors;
        this.formatter = content;
        this.index = index;
    }

    @Override
    public final Object c(Object object, Object object2) {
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
            default: {
                String title = (String) data;
                KireiColors colors = (KireiColors) state;
                z0.a_2 content = (z0.a_2) formatter;
                r0.o_2 composer = (r0.o_2) object;
                ((Number) object2).intValue();
                // The incoming int is ignored. The stored index, with its low bit set, is passed
                // on instead.
                int index = r0.d_2.Y(this.index | 1);
                AppPickerContent.SectionHeader(title, colors, content, composer, index);
                break;
            }
        }
        return h5.o_2.a;
    }
}
