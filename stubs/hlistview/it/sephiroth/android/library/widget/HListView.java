/*
 * Stand-in for the sephiroth HListView library (not served): a small horizontal list that shows
 * every view of its adapter in a row, scrolls sideways, tells which positions are in sight and
 * scrolls a position into sight.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {
    private final LinearLayout mItems;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // A null adapter throws here, unlike the library's HListView, which like ListView accepts
        // null.
        adapter.registerDataSetObserver(mObserver);
        populate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Binds each position, handing the adapter the view it had before.
     */
    private void populate() {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = mItems.getChildAt(i);
            View view = mAdapter.getView(i, old, mItems);
            if (view != old) {
                if (old != null) {
                    mItems.removeViewAt(i);
                }
                mItems.addView(view, i);
            }
        }
        if (mItems.getChildCount() > count) {
            mItems.removeViews(count, mItems.getChildCount() - count);
        }
    }

    public int getFirstVisiblePosition() {
        for (int i = 0; i < mItems.getChildCount(); i++) {
            if (mItems.getChildAt(i).getRight() > getScrollX()) {
                return i;
            }
        }
        return 0;
    }

    public int getLastVisiblePosition() {
        for (int i = mItems.getChildCount() - 1; i >= 0; i--) {
            if (mItems.getChildAt(i).getLeft() < getScrollX() + getWidth()) {
                return i;
            }
        }
        return mItems.getChildCount() - 1;
    }

    public void smoothScrollToPosition(int position) {
        View child = mItems.getChildAt(position);
        if (child == null) {
            return;
        }
        if (child.getLeft() < getScrollX()) {
            smoothScrollTo(child.getLeft(), 0);
        } else if (child.getRight() > getScrollX() + getWidth()) {
            smoothScrollTo(child.getRight() - getWidth(), 0);
        }
    }
}
