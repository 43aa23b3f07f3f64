/*
 * Backs a navigation drawer list that mixes two kinds of rows: NavItemTitle headers and icon rows,
 * where every other item is cast to NavItemSubTitle. getItemViewType separates the two so ListView
 * only hands back a recycled row of the same kind, which is what lets each view method cast the
 * row's tag to a ViewHolder filled for that layout. The items are copied into the adapter's own
 * list at construction. Positions 16 and 17 collapse to zero height when there is no active user.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.NavigationDrawerFragment;
import com.ralnonia.tadweer.models.User;

import java.util.ArrayList;

public class NavDrawerBaseAdapter extends BaseAdapter {
    /**
     * Type values must run from 0 to getViewTypeCount() - 1, which ListView requires for its
     * recycling.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SUBTITLE = 1;
    private ArrayList<Object> navDrawerItems;
    private LayoutInflater layoutInflater;
    private String TAG = getClass().getSimpleName();

    public NavDrawerBaseAdapter(Context context, Object[] items) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        navDrawerItems = new ArrayList<Object>();
        // Copies the references into a new list, so later changes to the array do not reach the
        // adapter.
        for (int i = 0; i < items.length; i++) {
            navDrawerItems.add(items[i]);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two types getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Anything that is not a NavItemTitle counts as a subtitle, and getNavItemSubTitleView
        // then casts it to NavItemSubTitle, so any other type throws ClassCastException.
        return item instanceof NavigationDrawerFragment.NavItemTitle ? TYPE_TITLE : TYPE_SUBTITLE;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes if items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_SUBTITLE: {
                view = getNavItemSubTitleView(position, convertView, parent);
                break;
            }
            case TYPE_TITLE: {
                view = getNavItemTitleView(position, convertView, parent);
                break;
            }
            // getItemViewType returns only 0 or 1, so this branch is reached only if the types and
            // this switch drift apart.
            default: {
                throw new IllegalStateException("Invalid ");
            }

        }

        return view;
    }

    public View getNavItemSubTitleView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NavigationDrawerFragment.NavItemSubTitle navSubTitle = (NavigationDrawerFragment.NavItemSubTitle) navDrawerItems.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_navigation_drawer_subtitle, parent, false);
            holder = new ViewHolder();
            holder.navDrawerItemTxv = (TextView) convertView.findViewById(R.id.title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.navItemImage);
            holder.cell = (RelativeLayout) convertView.findViewById(R.id.cell);
            // Caching the looked-up views in the tag avoids repeating findViewById; since
            // recycling keeps to one type, a reused view always holds a subtitle holder.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.d(TAG, (holder == null) + " holder:");
        Log.d(TAG, (holder.imageView == null) + " imageView:");
        Log.d(TAG, (navSubTitle == null) + " navSubTitle:");
        holder.navDrawerItemTxv.setText(navSubTitle.toString());
        holder.imageView.setImageResource(navSubTitle.image);

        // Positions 16 and 17 are shown only with an active user and otherwise get zero height
        // with hidden children; every branch sets all three values because a recycled row may
        // carry the other state.
        if (position == 16 || position == 17) {
            if (User.getActiveUser() != null) {
                holder.cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                holder.imageView.setVisibility(View.VISIBLE);
                holder.navDrawerItemTxv.setVisibility(View.VISIBLE);
            } else {
                holder.cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
                holder.imageView.setVisibility(View.GONE);
                holder.navDrawerItemTxv.setVisibility(View.GONE);
            }
        } else {
            holder.cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.navDrawerItemTxv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public View getNavItemTitleView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NavigationDrawerFragment.NavItemTitle navTitle = (NavigationDrawerFragment.NavItemTitle) navDrawerItems.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_navigation_drawer_title, parent, false);
            holder = new ViewHolder();
            holder.navDrawerItemTxv = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title rows fill only the text view, so their holder's imageView and cell stay null.
        holder.navDrawerItemTxv.setText(navTitle.toString());
        return convertView;
    }

    /**
     * Shared by both layouts; title rows fill only navDrawerItemTxv, subtitle rows fill all three
     * fields.
     */
    static class ViewHolder {
        TextView navDrawerItemTxv;
        ImageView imageView;
        RelativeLayout cell;
    }

}
