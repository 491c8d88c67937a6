/*
 * Holds up to five captured objects and an int, and when invoked with a Composer renders one of
 * six GameRowsKt composables chosen by $r8$classId. These are a game list, a cover task popover, a
 * tile row, an option setting, a summary item and an option list. The specific constructors fix
 * the id and place each argument into the slot that invoke later reads back, so a slot used by a
 * constructor must match the cast in the same case of invoke.
 */
package app.ui;

import app.ui.lambda.d0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.cover.AnchoredContainerMetrics;
import app.cover.CoverQueueUiState;
import app.dashboard.DashboardLayout;
import app.dashboard.GameCategory;
import haze.m_2;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import q1.e_2;
import r0.d_2;
import z0.a_2;

public final class DispatchLambda3 implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 4 each have a case, and every other value falls to the
     * default, the option list.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    public final /* synthetic */ Object f$4;
    /**
     * Base for the flags passed in every branch, always ORed with 1 first.
     */
    public final /* synthetic */ int f$5;

    /**
     * General constructor: i2 becomes the branch id, and the five objects fill f$0 to f$4 in
     * order. Callers must pass objects whose types match the casts of that branch, or invoke
     * throws ClassCastException.
     */
    public /* synthetic */ DispatchLambda3(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
        this.f$4 = obj5;
        this.f$5 = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Fields are read into locals up front, and each case then casts them to the types its
        // composable expects.
        int i = this.$r8$classId;
        Object obj3 = this.f$4;
        Object obj4 = this.f$2;
        Object obj5 = this.f$1;
        Object obj6 = this.f$0;
        switch (i) {
            case 0:
                ArrayList arrayList = (ArrayList) obj6;
                String str = (String) obj5;
                KireiColors kireiColors = (KireiColors) obj4;
                m_2 hazeState = (m_2) this.f$3;
                Function0 actionRef = (Function0) obj3;
                // Dereferencing obj2 makes a null second argument throw NullPointerException; its
                // value is not otherwise read.
                obj2.getClass();
                // Flags come from d_2.updateChangedFlags applied to f$5 with the low bit set; for
                // example, f$5 = 6 gives 7 as input.
                GameRowsKt.showGameList(arrayList, str, kireiColors, hazeState, actionRef, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
            case 1:
                CoverQueueUiState coverQueueUiState = (CoverQueueUiState) obj6;
                d0_2 sortState = (d0_2) obj5;
                KireiColors kireiColors2 = (KireiColors) obj4;
                AnchoredContainerMetrics anchoredContainerMetrics = (AnchoredContainerMetrics) this.f$3;
                LibraryViewModel libraryViewModel = (LibraryViewModel) obj3;
                obj2.getClass();
                GameRowsKt.showCoverTaskPopover(coverQueueUiState, sortState, kireiColors2, anchoredContainerMetrics, libraryViewModel, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
            case 2:
                KireiColors kireiColors3 = (KireiColors) obj4;
                SelectionHint selectionHint = (SelectionHint) obj6;
                Function0 actionRef2 = (Function0) obj3;
                Function0 actionRef3 = (Function0) obj5;
                Modifier modifier = (Modifier) this.f$3;
                obj2.getClass();
                GameRowsKt.GameTileRow(kireiColors3, selectionHint, actionRef2, actionRef3, modifier, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
            case 3:
                String str2 = (String) obj5;
                String str3 = (String) obj6;
                List list = (List) this.f$3;
                KireiColors kireiColors4 = (KireiColors) obj4;
                Function1 consumer2 = (Function1) obj3;
                ((Integer) obj2).intValue();
                // Passes f$1 then f$0, so the strings reach optionSetting in the order the id-3
                // constructor received them.
                GameRowsKt.optionSetting(str2, str3, list, kireiColors4, consumer2, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
            case 4:
                String str4 = (String) obj5;
                String str5 = (String) this.f$3;
                KireiColors kireiColors5 = (KireiColors) obj4;
                Function0 actionRef4 = (Function0) obj3;
                obj2.getClass();
                // The summary item from f$0 is cast directly in the call; the strings come from
                // f$1 and f$3.
                GameRowsKt.summaryItem((e_2) obj6, str4, str5, kireiColors5, actionRef4, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
            default:
                // Any id besides 0 to 4 lands here and casts f$0 to f$4 as the option list's
                // inputs.
                DashboardLayout dashboardLayout = (DashboardLayout) obj6;
                GameCategory gameCategory = (GameCategory) obj5;
                ContentScale contentScale = (ContentScale) obj4;
                Modifier modifier2 = (Modifier) this.f$3;
                a_2 composableLambda = (a_2) obj3;
                obj2.getClass();
                GameRowsKt.showOptionList(dashboardLayout, gameCategory, contentScale, modifier2, composableLambda, (Composer) obj, d_2.updateChangedFlags(this.f$5 | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes id 2 and spreads the arguments so that case 2 reads colors from f$2, the hint from
     * f$0, actionRef from f$4, actionRef2 from f$1 and the modifier from f$3, which is the
     * parameter order of GameTileRow.
     */
    public /* synthetic */ DispatchLambda3(KireiColors kireiColors, SelectionHint selectionHint, Function0 actionRef, Function0 actionRef2, Modifier modifier, int i) {
        this.$r8$classId = 2;
        this.f$2 = kireiColors;
        this.f$0 = selectionHint;
        this.f$4 = actionRef;
        this.f$1 = actionRef2;
        this.f$3 = modifier;
        this.f$5 = i;
    }

    /**
     * Fixes id 3: str goes to f$1 and str2 to f$0, so case 3 reads them back as the first and
     * second arguments of optionSetting.
     */
    public /* synthetic */ DispatchLambda3(String str, String str2, List list, KireiColors kireiColors, Function1 consumer2, int i) {
        this.$r8$classId = 3;
        this.f$1 = str;
        this.f$0 = str2;
        this.f$3 = list;
        this.f$2 = kireiColors;
        this.f$4 = consumer2;
        this.f$5 = i;
    }

    /**
     * Fixes id 4 with the summary item in f$0, the first string in f$1, the second in f$3, colors
     * in f$2 and the callback in f$4.
     */
    public /* synthetic */ DispatchLambda3(e_2 summaryItem, String str, String str2, KireiColors kireiColors, Function0 actionRef, int i) {
        this.$r8$classId = 4;
        this.f$0 = summaryItem;
        this.f$1 = str;
        this.f$3 = str2;
        this.f$2 = kireiColors;
        this.f$4 = actionRef;
        this.f$5 = i;
    }
}
