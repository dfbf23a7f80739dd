// Stand-in for the Android-PullToRefresh library's base view (com.handmark.pulltorefresh, not
// served by any registry here): a frame around a scrolling view that asks its listener for a
// refresh when pulled down at its top and tells it when the last item shows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    /** Pulls down (a refresh) and up (more), under the library's names and its short names a and b. */
    public interface OnRefreshListener2<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            a(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            b(refreshView);
        }

        default void a(PullToRefreshBase<V> refreshView) {
        }

        default void b(PullToRefreshBase<V> refreshView) {
        }
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected final T refreshableView;
    private OnRefreshListener2<T> refreshListener;
    private OnLastItemVisibleListener lastItemListener;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    /** The view was pulled down at its top: a refresh starts unless one runs. */
    protected void pulledDown() {
        if (refreshing || refreshListener == null) return;
        refreshing = true;
        refreshListener.onPullDownToRefresh(this);
    }

    protected void lastItemShown() {
        if (lastItemListener != null) lastItemListener.onLastItemVisible();
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /** onRefreshComplete under the library's short name. */
    public void N() {
        onRefreshComplete();
    }
}
