package base;

import com.valsania.englishradio.view.GridViewEx;

/**
 * Base of the older list and grid screens: besides the pull list, a pull grid (initGridView).
 */
public class BaseActivity2 extends BaseActivity {
    protected GridViewEx gridView;

    /** A pull down reloads from the first page; the end of the list asks for the current one. */
    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onLoadMore() {
        loadCurrentPage();
    }

    public void refreshList() {
    }

    public void loadCurrentPage() {
    }

    /** The pull grid with this id becomes gridView, with this screen as its listener. */
    protected void initGridView(int gridId) {
        gridView = (GridViewEx) findViewById(gridId);
        if (gridView != null) gridView.setXListViewListener(this);
    }
}
