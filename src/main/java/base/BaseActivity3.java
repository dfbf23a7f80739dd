package base;

/**
 * Base of the older paged list screens (messages, comments, users, radio lists): a pull down
 * calls refresh(), the end of the list loadMore().
 */
public class BaseActivity3 extends BaseActivity {
    /** A page is being loaded; more pages may come; the screen has shown its first page. */
    public boolean loading;
    protected boolean canLoadMore;
    protected boolean initialized;
    /** What shows while the list is empty (the view with id emptyView, when the layout has it). */
    protected android.view.View emptyView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (emptyView == null) emptyView = findViewById(com.valsania.englishradio.R.id.emptyView);
    }

    /** The list was pulled down, or up at its end. */
    public void onPullRefresh() {
        onRefresh();
    }

    public void onPullLoadMore() {
        onLoadMore();
    }

    /** The pull down's refresh, or the next page, has ended. */
    public void onHeaderRefreshEnd() {
        stopRefresh();
    }

    public void onFooterRefreshEnd() {
        stopLoadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
        refreshList();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    public void refresh() {
    }

    public void loadMore() {
    }

    public void refreshList() {
    }

    /** A search of the screen has ended, with or without results. */
    public void onSearchFinished() {
    }

    /** The screen's pages (tabs) moved to this one. */
    public void onPageChanged(int currentPage) {
    }
}
