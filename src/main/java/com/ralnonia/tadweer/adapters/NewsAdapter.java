/*
 * Shows news items in a list and opens NewsActivity for the tapped item. Each row comes from the
 * ArrayAdapter's own inflation, which also writes the item's toString() into the title view. A
 * ViewHolder cached in the row's tag then fills the brief, date and image. Images load through one
 * AQuery tied to the adapter's context and re-pointed at each row. A row shows the placeholder
 * when it has no image URL or when AQuery defers the download.
 */
package com.ralnonia.tadweer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.activities.NewsActivity;
import com.ralnonia.tadweer.models.NewsItem;
import com.ralnonia.tadweer.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class NewsAdapter extends ArrayAdapter<NewsItem> {

    private static final String TAG = "NewsAdapter";
    private AQuery mListAQuery;

    public NewsAdapter(Context context, List objects) {
        // ArrayAdapter inflates list_item_news and puts each item's toString() in R.id.title, so
        // getView never writes the title itself.
        super(context, R.layout.list_item_news, R.id.title, objects);
        mListAQuery = new AQuery(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        ViewHolder holder;
        // ArrayAdapter returns convertView itself when it is non-null, so a recycled row already
        // carries its holder in its tag. Only freshly inflated rows need a new holder.
        if (convertView != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final NewsItem newsItem = getItem(position);

        holder.briefTextView.setText(newsItem.brief);
        if (newsItem.getDate() != null) {
            // Calendar.MONTH is zero-based, and that index is what Utils.getMonthLatters receives;
            // the day and year follow, separated by spaces.
            holder.dateTextView.setText(Utils.getMonthLatters(newsItem.getDate().get(Calendar.MONTH)) + " " + newsItem.getDate().get(Calendar.DAY_OF_MONTH) + " " + newsItem.getDate().get(Calendar.YEAR));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's date.
            holder.dateTextView.setText("");
        }
        //image
        AQuery aq = mListAQuery.recycle(view);

        if (TextUtils.isEmpty(newsItem.getImageUrl())) {
            aq.id(holder.newsImage).image(R.drawable.placeholder);
        } else if (aq.shouldDelay(position, view, parent, newsItem.getImageUrl())) {
            aq.id(holder.newsImage).image(R.drawable.placeholder);
        } else {
            //download the image
            BitmapAjaxCallback ajaxCallback = new BitmapAjaxCallback() {
                @Override
                protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    super.callback(url, iv, bm, status);
                }
            };
            Log.d(TAG, "load image: " + newsItem.getImageUrl());
            ajaxCallback.url(newsItem.getImageUrl());
            // ratio 1 sizes the image view's height to match its width. fallback shows the
            // placeholder if the download fails, and progress() shows the row's spinner while
            // loading.
            ajaxCallback.ratio(1);
            ajaxCallback.animation(AQuery.FADE_IN_NETWORK);
            ajaxCallback.fallback(R.drawable.placeholder);
            aq.id(holder.newsImage)
                    .progress(holder.progressBar)
                    .image(ajaxCallback);
        }

        // The listener is replaced on every bind and captures this position's final newsItem, so a
        // recycled row opens the item it now shows. putExtra with a NewsItem requires it to be
        // Parcelable or Serializable.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewsActivity.class);
                intent.putExtra(NewsItem.EXTRA_NEWS_ITEM, newsItem);
                getContext().startActivity(intent);
            }
        });

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.brief)
        TextView briefTextView;
        @InjectView(R.id.date)
        TextView dateTextView;
        @InjectView(R.id.image)
        ImageView newsImage;
        @InjectView(R.id.progress)
        ProgressBar progressBar;
        @InjectView(R.id.title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
