/*
 * Coroutine body that records cover search results in the view model's UI state. invoke builds a
 * fresh instance through create, bound to the given continuation, and runs invokeSuspend on it at
 * once. invokeSuspend reads the current UiState and assembles a CoverSearchUi from the captured
 * game, cover source, strings, candidate list, search hits and any failure message. It then writes
 * back a copy of the state that carries that search. No step suspends, so the whole update
 * finishes inside one invoke call.
 */
package app.ui;

import app.collections.EmptyList;
import app.collections.ListUtils;
import app.core.Result;
import app.core.UnitValue;
import app.coroutines.Continuation;
import app.coroutines.internal.SuspendLambda;
import app.flow.StateStore;
import app.function.ActionCallback;
import app.match.CoverSource;
import app.match.ResultUtils;
import app.match.SearchResult;
import app.saves.SuspendMarker;
import app.search.CoroutineScope;
import com.norralix.yukihub.model.Game;

import java.util.ArrayList;
import java.util.List;

public final class GameUiStateLoader extends SuspendLambda implements ActionCallback {
    public final LibraryViewModel viewModelHolder;
    public final ArrayList tags;
    public final SearchResult gameInfo;
    public final Object result;
    public final Game game;
    public final CoverSource config;
    public final String name;
    public final ExtraInfo extra;
    public final String path;
    public final boolean flag;

    public GameUiStateLoader(
        LibraryViewModel viewModel,
        ArrayList coverTask,
        SearchResult searchResult,
        Object resultObj,
        Game game,
        CoverSource coverSource,
        String normUrl,
        ExtraInfo extraInfo,
        String originUrl,
        boolean intentData,
        Continuation cont) {
        // The arity 2 passed to the base class matches invoke taking a scope and a continuation.
        super(2, cont);
        this.viewModelHolder = viewModel;
        this.tags = coverTask;
        this.gameInfo = searchResult;
        this.result = resultObj;
        this.game = game;
        this.config = coverSource;
        this.name = normUrl;
        this.extra = extraInfo;
        this.path = originUrl;
        this.flag = intentData;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        // The scope is cast but create does not use it. Only the continuation reaches the new
        // instance, and invoke returns UnitValue whatever invokeSuspend yields.
        GameUiStateLoader l = (GameUiStateLoader) this.create((CoroutineScope) obj1, (Continuation) obj2);
        l.invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        // Every captured field is copied as is, so each run reads the same inputs; the list and
        // objects are shared, not duplicated.
        return new GameUiStateLoader(
            this.viewModelHolder,
            this.tags,
            this.gameInfo,
            this.result,
            this.game,
            this.config,
            this.name,
            this.extra,
            this.path,
            this.flag,
            continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        SuspendMarker i = SuspendMarker.COROUTINE_SUSPENDED;
        // If the value passed in is a failure result, its exception is rethrown here before any
        // state is read.
        ResultUtils.throwOnFailure(obj);

        StateStore state = this.viewModelHolder.state;
        UiState uiState = (UiState) state.getValue();
        ArrayList tags = this.tags;
        // The first candidate's key becomes the sort value. An empty candidate list gives null.
        CoverCandidateUi cover = (CoverCandidateUi) ListUtils.firstOrNull(tags);
        String sort;
        if (cover != null) {
            sort = cover.key();
        } else {
            sort = null;
        }

        SearchResult gameInfo = this.gameInfo;
        List items;
        // A missing search result and a result with null items both become EmptyList, so
        // CoverSearchUi never receives a null list.
        if (gameInfo == null || (items = gameInfo.items) == null) {
            items = EmptyList.INSTANCE;
        }

        Object finalResult = this.result;
        String msg;
        // result holds a Result: a failure contributes its exception message (which may itself be
        // null), and a success gives null.
        Throwable t = Result.exceptionOrNull(finalResult);
        if (t != null) {
            msg = t.getMessage();
        } else {
            msg = null;
        }

        boolean flag = this.flag;
        Game game = this.game;
        CoverSource config = this.config;
        String name = this.name;
        ExtraInfo extra = this.extra;

        String path = this.path;
        // The arguments are positional and several share a type (three Strings, two booleans). The
        // fixed false and the trailing 32 are passed as they stand, so the order must match
        // CoverSearchUi's constructor exactly.
        CoverSearchUi search = new CoverSearchUi(game, config, name, tags, false, sort, items, msg, extra, path, flag, 32);

        // Every argument except search is null, false or 0, and the last two ints are fixed. Which
        // fields are kept from uiState is therefore decided inside UiState.copy from those values.
        UiState copy = UiState.copy(
            uiState, null, null, null, null,
            null, null, null,
            search, null, null, null, null, null,
            null, false, null, null,
            null, null, null, null, null,
            null, false, null,
            null, null, null,
            0, null, false, null,
            0, 0,
            null,
            -129, 7);

        state.getClass();
        // The new UiState is written to the same store the old one was read from.
        state.updateState(null, copy);
        return UnitValue.INSTANCE;
    }
}
