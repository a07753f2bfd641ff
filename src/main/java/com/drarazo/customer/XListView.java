/*
 * Wraps a ListView with a pull-to-refresh header and a pull-up load-more footer, both driven from
 * onTouchEvent. Vertical drags at the top grow the header container's height, and drags at the
 * bottom grow the footer's bottom padding, each by the finger travel divided by PULL_RATIO.
 * Releasing past the header content height or loadMoreDistance fires onRefresh or onLoadMore on
 * the listener. The refreshing and loading flags block repeat requests until the caller calls
 * stopRefresh or stopLoadMore. setAdapter adds the footer exactly once before the first adapter is
 * set.
 */
package com.drarazo.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarazo.R;

/**
 * A list that refreshes when pulled down past its header and loads more when pulled up past its
 * footer (or the footer is tapped). Its header is row 0, so the data rows start at 1 (after any
 * header views the caller adds).
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        /**
         * Called once per refresh, when the header is released past its content height; it is not
         * called again until stopRefresh clears the flag.
         */
        void onRefresh();

        /**
         * Called when a load starts by pull or by tap; the caller must call stopLoadMore to allow
         * the next one.
         */
        void onLoadMore();
    }

    /** Finger travel per pixel of pull. */
    private static final float PULL_RATIO = 1.8f;

    private final LinearLayout header;
    /**
     * The header's first child; its layout height is the visible pull height that all header logic
     * reads and writes.
     */
    private final View headerContainer;
    private final View headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * Read once from the content's layout params. It serves as the refresh threshold and as the
     * height a refreshing header stays at, so it must be a fixed pixel size in the layout;
     * wrap_content would give the negative WRAP_CONTENT constant.
     */
    private final int headerContentHeight;
    private final View footer;
    private final TextView footerHint;
    /**
     * Set equal to headerContentHeight, so the footer lift must exceed the same pixel count.
     */
    private final int loadMoreDistance;

    private IXListViewListener listener;
    /**
     * Refresh is on by default, while load-more starts off (see the constructor).
     */
    private boolean pullRefresh = true;
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;
    private boolean footerAdded;
    /**
     * -1 means no gesture is in progress, so the first MOVE after it yields dy 0 instead of a
     * jump.
     */
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = header.getChildAt(0);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerContentHeight = headerContent.getLayoutParams().height;
        // The header starts collapsed to zero height.
        setHeaderHeight(0);
        // Added as not selectable, and before any caller header, so it always comes first.
        addHeaderView(header, null, false);

        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        // Tapping the hint starts a load just as a pull past the threshold does; startLoadMore
        // ignores it when load-more is off or already running.
        footerHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        loadMoreDistance = headerContentHeight;
        // Hides the footer hint until the caller enables load-more.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes last, once.
        if (!footerAdded) {
            // The flag is set first, so setting another adapter never adds a second footer.
            footerAdded = true;
            // Added before super.setAdapter so the list includes the footer from the first layout.
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // INVISIBLE rather than GONE keeps the header's space; with refresh off, pulling still
        // opens the header, but releasing only closes it.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        // GONE removes the hint's space; startLoadMore and the ready text also check pullLoad.
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            // Enabling also clears any leftover loading state and resets the text.
            loading = false;
            footerHint.setText(R.string.xlistview_footer_normal);
        }
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText(R.string.xlistview_header_normal);
        // Collapses to 0 at once, with no animation.
        setHeaderHeight(0);
    }

    /** Ends a load-more: the footer offers more again. */
    public void stopLoadMore() {
        loading = false;
        footerHint.setText(R.string.xlistview_footer_normal);
    }

    public void setRefreshTime(String time) {
        // Fills the header time format string with the given text.
        headerTime.setText(getContext().getString(R.string.xlistview_header_time, time));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used, so a resizing header that moves the list does not skew the
                // delta.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: the finger moves 36 px down with the first row visible, so the header
                // grows by 36 / 1.8 = 20 px.
                float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is open, upward drags also go to it and shrink it, not just
                // downward drags.
                if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
                    pullHeader(dy / PULL_RATIO);
                } else if (getLastVisiblePosition() == getCount() - 1 && (footer.getPaddingBottom() > 0 || dy < 0)) {
                    // dy is negated so that an upward drag (dy < 0) adds to the footer's bottom
                    // padding.
                    pullFooter(-dy / PULL_RATIO);
                }
                break;
            // UP, CANCEL and any other action end the gesture: lastY is reset and each side
            // decides whether to fire or snap back.
            default:
                lastY = -1;
                releaseHeader();
                releaseFooter();
                break;
        }
        // The base ListView still gets every event, so normal scrolling carries on alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    private int headerHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0 so that a shrinking pull never sets a negative height.
        headerContainer.getLayoutParams().height = Math.max(0, height);
        headerContainer.requestLayout();
    }

    private void pullHeader(float delta) {
        setHeaderHeight((int) (headerHeight() + delta));
        if (pullRefresh && !refreshing) {
            // The hint switches to ready only above the content height: with 60 px content, 61 px
            // shows ready and 60 px shows normal.
            headerHint.setText(headerHeight() > headerContentHeight
                    ? R.string.xlistview_header_ready : R.string.xlistview_header_normal);
        }
        // Keeps the list scrolled to its first row while the header resizes.
        setSelection(0);
    }

    private void releaseHeader() {
        // Nothing was pulled, so there is nothing to fire or snap back.
        if (headerHeight() == 0) {
            return;
        }
        // Fires only when not already refreshing; during a refresh the header just returns to
        // content height.
        if (pullRefresh && !refreshing && headerHeight() > headerContentHeight) {
            refreshing = true;
            headerHint.setText(R.string.header_hint_refresh_loading);
            // Holds the header at content height until stopRefresh closes it.
            setHeaderHeight(headerContentHeight);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            // A short pull closes the header, but a refresh in progress keeps it at content
            // height.
            setHeaderHeight(refreshing ? headerContentHeight : 0);
        }
    }

    private void pullFooter(float delta) {
        // The lift is the current bottom padding plus the scaled drag, floored at 0.
        int lift = Math.max(0, (int) (footer.getPaddingBottom() + delta));
        footer.setPadding(0, 0, 0, lift);
        if (pullLoad && !loading) {
            footerHint.setText(lift > loadMoreDistance
                    ? R.string.xlistview_footer_ready : R.string.xlistview_footer_normal);
        }
    }

    private void releaseFooter() {
        int lift = footer.getPaddingBottom();
        if (lift == 0) {
            return;
        }
        // Padding snaps back to zero before the load starts, so the lift is gone even if the load
        // is refused.
        footer.setPadding(0, 0, 0, 0);
        // The test is strictly greater, so a lift exactly equal to loadMoreDistance does not load.
        if (lift > loadMoreDistance) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // This guard is shared by tap and pull: nothing happens when load-more is off or a load is
        // running.
        if (pullLoad && !loading) {
            loading = true;
            footerHint.setText(R.string.header_hint_refresh_loading);
            // The loading flag is set even without a listener, so the footer then stays in loading
            // until stopLoadMore or setPullLoadEnable(true).
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }
}
