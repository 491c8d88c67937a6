/*
 * Builds the cover task center panel in two nested Compose levels using one class. The outer level
 * (kind 0) draws a rounded surface sized from the container metrics and places an inner instance
 * of this class, with kind 1, inside it as its content. The inner level reduces the height, binds
 * six view model methods as callbacks, and passes them with the queue state, sort state and colors
 * to the task progress renderer.
 */
package app.ui;

import androidx.compose.foundation.layout.d_2;
import app.action.ActionFunction;
import app.callbacks.ActionDispatcher;
import app.compose.ComposableLambdas;
import app.core.UnitValue;
import app.cover.AnchoredContainerMetrics;
import app.cover.CoverQueueUiState;
import app.functions.ActionCallback;
import app.functions.ActionRef;
import app.functions.Consumer2;
import app.lambdas.LambdaBase;
import app.launcher.tasks.Modifier;
import app.launcher.tasks.ModifierCompanion;
import app.render.BorderKt;
import app.shape.RoundedCornerShapes;
import app.shape.Shape;
import app.ui.lambda.SortState;
import app.units.Dp;
import r0.l_2;
import r0.o_2;
import r0.p0_2;

public final class CoverScreenContent implements ActionCallback {
    // 0: container surface, 1: task progress content inside it
    public final int kind;
    public final CoverQueueUiState coverState;
    public final SortState sortState;
    public final KireiColors colors;
    public final AnchoredContainerMetrics metrics;
    public final LibraryViewModel viewModel;

    /**
     * Argument order picks the level. This order builds the inner kind 1 content; the other
     * constructor, with metrics first, builds the outer kind 0 surface.
     */
    public CoverScreenContent(CoverQueueUiState coverState, SortState sortState, KireiColors colors, AnchoredContainerMetrics metrics, LibraryViewModel viewModel) {
        this.kind = 1;
        this.coverState = coverState;
        this.sortState = sortState;
        this.colors = colors;
        this.metrics = metrics;
        this.viewModel = viewModel;
    }

    public CoverScreenContent(AnchoredContainerMetrics metrics, KireiColors colors, CoverQueueUiState coverState, SortState sortState, LibraryViewModel viewModel) {
        this.kind = 0;
        this.metrics = metrics;
        this.colors = colors;
        this.coverState = coverState;
        this.sortState = sortState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        switch (this.kind) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                // When the low two bits of the int argument equal 2 and composer.B() returns true,
                // only composer.P() runs and nothing is drawn. Otherwise the container is built.
                if ((intValue & 3) != 2 || !composer.B()) {
                    AnchoredContainerMetrics metrics = this.metrics;
                    // Width comes from metrics.widthDp, and the second call receives 0.0 and
                    // metrics.maxHeightDp as its float arguments.
                    Modifier sized = d_2.h(d_2.o(ModifierCompanion.INSTANCE, metrics.widthDp), 0.0f, metrics.maxHeightDp, 1);
                    Shape shape = RoundedCornerShapes.of(22);
                    KireiColors colors = this.colors;
                    // The content is a new kind 1 instance that shares this instance's cover
                    // state, sort state, colors, metrics and view model. It is wrapped by
                    // composableLambda under a fixed key and drawn inside a shape from
                    // RoundedCornerShapes.of(22) filled with the surface color.
                    BorderKt.drawBorderBox(sized, shape, colors.surface, 0L, 8, 12, ComposableLambdas.composableLambda(-897948370, new CoverScreenContent(this.coverState, this.sortState, colors, metrics, this.viewModel), composer), composer, 12804096, 72);
                    break;
                } else {
                    composer.P();
                    break;
                }
            default:
                int intValue2 = ((Integer) obj2).intValue();
                if ((intValue2 & 3) != 2 || !composer.B()) {
                    // The height given to the progress renderer is the container's maximum minus
                    // 68, clamped at zero. For example, 300 gives 232, while 50 gives -18 and
                    // becomes 0.
                    Dp maxHeight = new Dp(this.metrics.maxHeightDp - 68);
                    Dp zero = new Dp(0);
                    if (maxHeight.compareTo(zero) < 0) {
                        maxHeight = zero;
                    }
                    LibraryViewModel libraryViewModel = this.viewModel;
                    boolean changed = composer.h(libraryViewModel);
                    Object remembered = composer.K();
                    p0_2 empty = l_2.a;
                    // Each callback is rebuilt only when composer.h(viewModel) is true or
                    // composer.K() returns l_2.a, and the new one is passed to composer.e0.
                    // Otherwise the earlier instance is reused as long as neither condition holds.
                    if (changed || remembered == empty) {
                        // The first three bindings take no arguments, per their ()V descriptors,
                        // and call closeCoverTaskCenter, pauseCoverQueue and resumeCoverQueue.
                        remembered = new ActionFunction(0, libraryViewModel, LibraryViewModel.class, "closeCoverTaskCenter", "closeCoverTaskCenter()V", 0, 25);
                        composer.e0(remembered);
                    }
                    ActionRef closeTaskCenter = (ActionRef) ((LambdaBase) remembered);
                    boolean changed2 = composer.h(libraryViewModel);
                    Object remembered2 = composer.K();
                    if (changed2 || remembered2 == empty) {
                        remembered2 = new ActionFunction(0, libraryViewModel, LibraryViewModel.class, "pauseCoverQueue", "pauseCoverQueue()V", 0, 26);
                        composer.e0(remembered2);
                    }
                    ActionRef pauseQueue = (ActionRef) ((LambdaBase) remembered2);
                    boolean changed3 = composer.h(libraryViewModel);
                    Object remembered3 = composer.K();
                    if (changed3 || remembered3 == empty) {
                        remembered3 = new ActionFunction(0, libraryViewModel, LibraryViewModel.class, "resumeCoverQueue", "resumeCoverQueue()V", 0, 27);
                        composer.e0(remembered3);
                    }
                    ActionRef resumeQueue = (ActionRef) ((LambdaBase) remembered3);
                    boolean changed4 = composer.h(libraryViewModel);
                    Object remembered4 = composer.K();
                    if (changed4 || remembered4 == empty) {
                        // The next three take one long argument, per their (J)V descriptors, and
                        // call openCoverReview, retryCoverTask and cancelCoverTask with it.
                        remembered4 = new ActionDispatcher(1, libraryViewModel, LibraryViewModel.class, "openCoverReview", "openCoverReview(J)V", 0, 13);
                        composer.e0(remembered4);
                    }
                    Consumer2 openReview = (Consumer2) ((LambdaBase) remembered4);
                    boolean changed5 = composer.h(libraryViewModel);
                    Object remembered5 = composer.K();
                    if (changed5 || remembered5 == empty) {
                        remembered5 = new ActionDispatcher(1, libraryViewModel, LibraryViewModel.class, "retryCoverTask", "retryCoverTask(J)V", 0, 14);
                        composer.e0(remembered5);
                    }
                    Consumer2 retryTask = (Consumer2) ((LambdaBase) remembered5);
                    boolean changed6 = composer.h(libraryViewModel);
                    Object remembered6 = composer.K();
                    if (changed6 || remembered6 == empty) {
                        remembered6 = new ActionDispatcher(1, libraryViewModel, LibraryViewModel.class, "cancelCoverTask", "cancelCoverTask(J)V", 0, 15);
                        composer.e0(remembered6);
                    }
                    Consumer2 cancelTask = (Consumer2) ((LambdaBase) remembered6);
                    // Receives the clamped height as a plain value, the three no-argument actions
                    // in close, pause, resume order, and the three long-taking callbacks in
                    // review, retry, cancel order. Swapping two callbacks of the same type would
                    // still compile but call the wrong view model method.
                    AppPickerContent.showTaskProgress(this.coverState, this.sortState, this.colors, maxHeight.value, closeTaskCenter, pauseQueue, resumeQueue, openReview, retryTask, cancelTask, composer, 0);
                    break;
                } else {
                    composer.P();
                    break;
                }
        }
        return UnitValue.INSTANCE;
    }
}
