/*
 * Stand-in for the SuperListview library (not served): a ListView inside a pull-to-refresh layout,
 * with a progress indicator until an adapter is set, an optional empty view (superlv__empty) and
 * a load-more callback. Built from the layouts and ids of the library's R that the app holds.
 */
package com.raltaren.superlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.raltaren.superlistview.superlistview.R;

public class SuperListview extends FrameLayout {
    protected AbsListView mList;
    protected View mProgress;
    protected View mMoreProgress;
    protected SwipeRefreshLayout mPtrLayout;
    protected ListAdapter mAdapter;
    protected OnMoreListener mOnMoreListener;
    protected int mItemsLeftToLoadMore;
    protected boolean mLoadingMore;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mLoadingMore = false;
            hideMoreProgress();
        }
    };

    public SuperListview(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_progress_listview);
    }

    protected SuperListview(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        // Only superlv__empty is read here; the library also applies list padding,
        // clip-to-padding, divider, scrollbar style and a custom load-more layout from its
        // superlistview attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.superlistview);
        int emptyId = a.getResourceId(R.styleable.superlistview_superlv__empty, 0);
        a.recycle();

        View view = LayoutInflater.from(context).inflate(layoutId, this);
        mPtrLayout = (SwipeRefreshLayout) view.findViewById(R.id.ptr_layout);
        mPtrLayout.setEnabled(false);
        mProgress = view.findViewById(android.R.id.progress);
        mList = (AbsListView) view.findViewById(android.R.id.list);
        mList.setVisibility(View.INVISIBLE);
        if (emptyId != 0) {
            ViewStub emptyStub = (ViewStub) view.findViewById(R.id.empty);
            emptyStub.setLayoutResource(emptyId);
            mList.setEmptyView(emptyStub.inflate());
        }
        mMoreProgress = ((ViewStub) view.findViewById(R.id.more_progress)).inflate();
        mMoreProgress.setVisibility(View.GONE);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int left = totalItemCount - firstVisibleItem - visibleItemCount;
                if (mOnMoreListener != null && !mLoadingMore && firstVisibleItem > 0 && left < mItemsLeftToLoadMore) {
                    mLoadingMore = true;
                    mMoreProgress.setVisibility(View.VISIBLE);
                    mOnMoreListener.onMoreAsked(totalItemCount, mItemsLeftToLoadMore, firstVisibleItem + visibleItemCount - 1);
                }
            }
        });
    }

    public AbsListView getList() {
        return mList;
    }

    /**
     * Shows the list (or its empty view) in place of the progress indicator; null empties it.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mList.setAdapter(adapter);
        mList.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mPtrLayout.setRefreshing(false);
    }

    public void clear() {
        setAdapter(null);
    }

    public void showProgress() {
        mList.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mList.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mList.setOnItemClickListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setupMoreListener(OnMoreListener listener, int itemsLeftToLoadMore) {
        mOnMoreListener = listener;
        mItemsLeftToLoadMore = itemsLeftToLoadMore;
    }

    /**
     * True stops further load-more calls until the adapter's data changes or false is set.
     */
    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public void hideMoreProgress() {
        mMoreProgress.setVisibility(View.GONE);
    }
}
