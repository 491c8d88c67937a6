/*
 * Handles a tap on one page of a looping pager. A tap on the center slot whose wrapped index
 * equals pageIndex selects the game; any other tap moves the selected page to the provider's item
 * at that wrapped index. Nothing happens while locked is true.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import com.norralix.yukihub.model.Game;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageSelectAction implements Function0 {
    public final boolean locked;
    public final PageInfo page;
    public final List pages;
    public final int pageIndex;
    public final KireiActions actions;
    public final Game game;
    public final PageProvider provider;
    public final MutableState selectedPage;

    public PageSelectAction(boolean z, PageInfo pageInfo, List list, int i, KireiActions kireiActions, Game game, PageProvider pageProvider, MutableState selectedPage) {
        this.locked = z;
        this.page = pageInfo;
        this.pages = list;
        this.pageIndex = i;
        this.actions = kireiActions;
        this.game = game;
        this.provider = pageProvider;
        this.selectedPage = selectedPage;
    }

    @Override
    public final Object invoke() {
        if (!this.locked) {
            PageInfo pageInfo = this.page;
            // floorMod wraps the raw page index into the list range even when it is negative: with
            // 5 pages, index -1 gives 4 and index 7 gives 2. An empty list makes the divisor 0,
            // and floorMod then throws ArithmeticException.
            int floorMod = Math.floorMod(pageInfo.index, this.pages.size());
            if (pageInfo.slot == ImmersiveSlot.CENTER && floorMod == this.pageIndex) {
                this.actions.selectedGame.invoke(this.game);
            } else {
                PageItem item = this.provider.itemAt(floorMod);
                this.selectedPage.setValue(item);
            }
        }
        return Unit.INSTANCE;
    }
}
