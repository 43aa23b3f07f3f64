package com.raltaren.superlistview.superlistview;

public final class R {
    public static final class attr {
        public static final int supergv__columns=0x7f01011e;
        public static final int supergv__verticalSpacing=0x7f01011f;
        public static final int supergv__horizontalSpacing=0x7f010120;
        public static final int superlv__listSelector=0x7f010121;
        public static final int superlv__empty=0x7f010122;
        public static final int superlv__moreProgress=0x7f010123;
        public static final int superlv__listDivider=0x7f010124;
        public static final int superlv__listDividerHeight=0x7f010125;
        public static final int superlv__listClipToPadding=0x7f010126;
        public static final int superlv__listPadding=0x7f010127;
        public static final int superlv__listPaddingTop=0x7f010128;
        public static final int superlv__listPaddingBottom=0x7f010129;
        public static final int superlv__listPaddingLeft=0x7f01012a;
        public static final int superlv__listPaddingRight=0x7f01012b;
        public static final int superlv__scrollbarStyle=0x7f01012c;
        public static final int superlv_mainLayoutID=0x7f01012d;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200ef;
    }
    public static final class id {
        public static final int more_progress=0x7f0f0215;
        public static final int empty=0x7f0f0217;
        public static final int ptr_layout=0x7f0f0216;
        public static final int insideInset=0x7f0f0063;
        public static final int insideOverlay=0x7f0f0064;
        public static final int outsideInset=0x7f0f0065;
        public static final int outsideOverlay=0x7f0f0066;
    }
    public static final class layout {
        public static final int view_more_progress=0x7f0300d3;
        public static final int view_progress_gridview=0x7f0300d5;
        public static final int view_progress_listview=0x7f0300d6;
    }
    public static final class string {
        public static final int app_name=0x7f07005c;
    }
    public static final class styleable {
        /**  Attributes that can be used with a supergridview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #supergridview_supergv__columns com.raltaren.superlistview:supergv__columns}</code></td><td></td></tr>
           <tr><td><code>{@link #supergridview_supergv__horizontalSpacing com.raltaren.superlistview:supergv__horizontalSpacing}</code></td><td></td></tr>
           <tr><td><code>{@link #supergridview_supergv__verticalSpacing com.raltaren.superlistview:supergv__verticalSpacing}</code></td><td></td></tr>
           </table>
           @see #supergridview_supergv__columns
           @see #supergridview_supergv__horizontalSpacing
           @see #supergridview_supergv__verticalSpacing
         */
        public static final int[] supergridview={ 0x7f01011e, 0x7f01011f, 0x7f010120 };
        /**  Attributes that can be used with a superlistview.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #superlistview_superlv__listSelector com.raltaren.superlistview:superlv__listSelector}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__empty com.raltaren.superlistview:superlv__empty}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__moreProgress com.raltaren.superlistview:superlv__moreProgress}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listDivider com.raltaren.superlistview:superlv__listDivider}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listDividerHeight com.raltaren.superlistview:superlv__listDividerHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listClipToPadding com.raltaren.superlistview:superlv__listClipToPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPadding com.raltaren.superlistview:superlv__listPadding}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingTop com.raltaren.superlistview:superlv__listPaddingTop}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingBottom com.raltaren.superlistview:superlv__listPaddingBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingLeft com.raltaren.superlistview:superlv__listPaddingLeft}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__listPaddingRight com.raltaren.superlistview:superlv__listPaddingRight}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv__scrollbarStyle com.raltaren.superlistview:superlv__scrollbarStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #superlistview_superlv_mainLayoutID com.raltaren.superlistview:superlv_mainLayoutID}</code></td><td></td></tr>
           </table>
           @see #superlistview_superlv__listSelector
           @see #superlistview_superlv__empty
           @see #superlistview_superlv__moreProgress
           @see #superlistview_superlv__listDivider
           @see #superlistview_superlv__listDividerHeight
           @see #superlistview_superlv__listClipToPadding
           @see #superlistview_superlv__listPadding
           @see #superlistview_superlv__listPaddingTop
           @see #superlistview_superlv__listPaddingBottom
           @see #superlistview_superlv__listPaddingLeft
           @see #superlistview_superlv__listPaddingRight
           @see #superlistview_superlv__scrollbarStyle
           @see #superlistview_superlv_mainLayoutID
         */
        public static final int[] superlistview={ 0x7f010121, 0x7f010122, 0x7f010123, 0x7f010124, 0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 0x7f010129, 0x7f01012a, 0x7f01012b, 0x7f01012c, 0x7f01012d };

        public static final int supergridview_supergv__columns = 0;

        public static final int supergridview_supergv__horizontalSpacing = 2;

        public static final int supergridview_supergv__verticalSpacing = 1;

        public static final int superlistview_superlv__empty = 1;

        public static final int superlistview_superlv__listClipToPadding = 5;

        public static final int superlistview_superlv__listDivider = 3;

        public static final int superlistview_superlv__listDividerHeight = 4;

        public static final int superlistview_superlv__listPadding = 6;

        public static final int superlistview_superlv__listPaddingBottom = 8;

        public static final int superlistview_superlv__listPaddingLeft = 9;

        public static final int superlistview_superlv__listPaddingRight = 10;

        public static final int superlistview_superlv__listPaddingTop = 7;

        public static final int superlistview_superlv__listSelector = 0;

        public static final int superlistview_superlv__moreProgress = 2;

        public static final int superlistview_superlv__scrollbarStyle = 11;

        public static final int superlistview_superlv_mainLayoutID = 12;

    }
}
