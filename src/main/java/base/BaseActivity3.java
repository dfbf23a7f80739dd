package base;

/**
 * Base of the older paged list screens (messages, comments, users, radio lists): a pull down
 * calls refresh(), the end of the list loadMore().
 */
public class BaseActivity3 extends BaseActivity {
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
