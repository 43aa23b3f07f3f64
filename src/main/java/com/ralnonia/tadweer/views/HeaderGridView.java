/*
 * Shows header views as full-width rows above a GridView's items by wrapping the caller's adapter.
 * addHeaderView puts each header in a FullWidthLayout, and setAdapter wraps the adapter in a
 * HeaderAdapter that puts one grid row of cells in front of the items for each header. The first
 * cell of a header row gives back that header's container, sized to the grid's inner width. The
 * other cells in the row are RowFiller views as tall as the header, so the row keeps its height.
 * Later positions map to the wrapped adapter once the header cells are subtracted.
 */
package com.ralnonia.tadweer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header rows above its items. Each header spans a whole row; positions given to
 * item listeners count the header rows' cells, and getItemAtPosition gives the adapter's items.
 */
public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<View>();

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect with the next setAdapter.
     */
    public void addHeaderView(View view) {
        // The header keeps one container, which the grid gets back each time it asks for that cell.
        FullWidthLayout container = new FullWidthLayout(getContext());
        container.addView(view);
        mHeaders.add(container);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers or a null adapter, the adapter goes in unwrapped, and grid positions
        // equal adapter positions.
        super.setAdapter(mHeaders.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * Lays a header out across the grid's width, from the row's first cell.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring at the grid's width minus padding makes the header as wide as all columns
            // together, although it sits in the row's first cell.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Fills the rest of a header row with empty cells as tall as the header.
     */
    private class RowFiller extends View {
        private final View mHeader;

        RowFiller(Context context, View header) {
            super(context);
            mHeader = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Taking the header's measured height keeps the filler cells as tall as the header, so
            // the row does not shrink to zero height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Passing the wrapped adapter's change and invalidation events on makes the grid
            // redraw when the caller's data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int columns() {
            // A column count below 1 counts as one column, so the multiplication and the division
            // and remainder in getView stay valid.
            return Math.max(1, getNumColumns());
        }

        private int headerCells() {
            // For example, 2 headers in 3 columns take 6 cells: positions 0 to 5 are header cells,
            // and position 6 is adapter item 0.
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the grid ask isEnabled for each position, which is how header
            // cells become unclickable.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With IGNORE_ITEM_VIEW_TYPE the grid never recycles a header container or filler, and
            // never passes one to the wrapped adapter as convertView.
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return mAdapter.getView(position - headerCells(), convertView, parent);
            }
            // position / columns picks the header row. With 3 columns, position 3 gives header 1's
            // container and position 4 gives a new filler for header 1.
            View header = mHeaders.get(position / columns());
            return position % columns() == 0 ? header : new RowFiller(getContext(), header);
        }
    }
}
