/*
 * Stand-in for the SuperListview library (not served): the grid form of SuperListview, with its
 * columns and spacings from the supergridview attributes.
 */
package com.raltaren.superlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.raltaren.superlistview.superlistview.R;

public class SuperGridview extends SuperListview {

    public SuperGridview(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_progress_gridview);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.supergridview);
        GridView grid = (GridView) mList;
        grid.setNumColumns(a.getInt(R.styleable.supergridview_supergv__columns, GridView.AUTO_FIT));
        grid.setVerticalSpacing(a.getDimensionPixelSize(R.styleable.supergridview_supergv__verticalSpacing, 0));
        grid.setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.supergridview_supergv__horizontalSpacing, 0));
        a.recycle();
    }
}
