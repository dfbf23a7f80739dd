/*
 * Installs its own scroll listener, which calls the listener's n() once the last row comes into
 * view. It calls t() when an over-scroll is clamped at the top. loadingMore stays true after n()
 * is called, so n() is not called again until stopLoadMore clears it.
 */
package com.valsania.englishradio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.valsania.sharelibrary.controls.XListView;

/**
 * A grid that, like the pull list, asks its listener for the next page when scrolled to its end.
 */
public class GridViewEx extends GridView {
    private XListView.c_2 listener;
    private boolean pullLoad = true;
    private boolean pullRefresh = true;
    private boolean loadingMore;

    public GridViewEx(Context context) {
        this(context, null);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set through super. A later setOnScrollListener call on this grid replaces it and ends
        // the end-of-list calls.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 keeps an empty grid from firing. For example, first 10, visible 6 and
                // total 16 reach the end.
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
        // No busy flag guards this call, so it runs on each clamped over-scroll at the top while
        // refresh is enabled.
        if (clampedY && scrollY <= 0 && pullRefresh && listener != null) listener.t();
    }

    public void setXListViewListener(XListView.c_2 listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }
}
