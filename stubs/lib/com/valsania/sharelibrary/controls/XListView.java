// Stand-in for the vendor library's XListView (com.valsania.sharelibrary, not served anywhere):
// a ListView that asks its listener for the next page when scrolled to its end and for a refresh
// when pulled down at its top, each until the owner says the load has stopped.
package com.valsania.sharelibrary.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class XListView extends ListView {
    /** The listener of pulls (the library's IXListViewListener): t() refresh, n() next page. */
    public interface c_2 {
        void t();

        void n();
    }

    private c_2 listener;
    private boolean pullRefresh = true;
    private boolean pullLoad = true;
    private boolean refreshing;
    private boolean loadingMore;
    private String refreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (pullLoad && !loadingMore && listener != null && total > 0 && first + visible >= total) {
                    loadingMore = true;
                    listener.n();
                }
            }
        });
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && scrollY <= 0 && getFirstVisiblePosition() == 0 && pullRefresh && !refreshing && listener != null) {
            refreshing = true;
            listener.t();
        }
    }

    public void setXListViewListener(c_2 listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /** The time of the last refresh, as shown to the user. */
    public void setRefreshTime(String time) {
        refreshTime = time;
        setContentDescription(time);
    }
}
