/*
 * Pages through search results, holding the item list, a loading flag and a filter mode as Compose
 * MutableState for the UI. loadNextPage refuses to run past the end or while a request is in
 * flight. Otherwise it sets the loading flag and subscribes to the repository's apiService.search
 * with the current cursor and the next page number. Responses pass through RESPONSE_MAPPER and are
 * delivered on the Android main thread to an f2b or ControllerCallback built with this controller.
 * Every subscription is added to disposables.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.MutableState;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class LoadMoreController {
    public final String query;
    public final ChatMessageManager repository;
    public final EmoticonStore scheduler;
    public final CompositeDisposable disposables;
    public final MutableState items;
    public final MutableState loadingState;
    public boolean endReached;
    public int pageIndex;
    public String cursor;
    public final MutableState filterMode;

    public LoadMoreController(String query, ChatMessageManager repository, EmoticonStore scheduler) {
        query.getClass();
        repository.getClass();
        this.query = query;
        this.repository = repository;
        this.scheduler = scheduler;
        this.disposables = new CompositeDisposable();
        this.items = PointerChangeUtils.mutableStateOf(CollectionsKt.emptyList());
        this.loadingState = PointerChangeUtils.mutableStateOf(Boolean.FALSE);
        this.filterMode = PointerChangeUtils.mutableStateOf(ShopItems.ALL);
        this.cursor = "";
    }

    public final void loadNextPage() {
        // endReached and loadingState form the guard. While the loading flag is true, extra calls
        // return without issuing another request.
        if (this.endReached) {
            return;
        }
        MutableState mutableState2 = this.loadingState;
        if (((Boolean) mutableState2.getValue()).booleanValue()) {
            return;
        }
        // pageIndex is not advanced here. nextPage, for example 1 when pageIndex is 0, goes into
        // the query and, along with this controller, into the success callback.
        int nextPage = this.pageIndex + 1;
        mutableState2.update(null, Boolean.TRUE);
        String cursor = this.cursor;
        ChatMessageManager chatMessageManager = this.repository;
        chatMessageManager.getClass();
        query query = new query(cursor, nextPage, 2);
        f2b successCallback = new f2b(nextPage, this, 19);
        ControllerCallback errorCallback = new ControllerCallback(this, 15);
        Disposable subscription = chatMessageManager.apiService.search(query).map(ContentTypeMapper.RESPONSE_MAPPER).observeOn(AndroidSchedulers.mainThread()).subscribe(successCallback, errorCallback);
        CompositeDisposable disposables = this.disposables;
        // Keeping the subscription in the CompositeDisposable lets it be disposed together with
        // the controller's other work.
        disposables.add(subscription);
    }
}
