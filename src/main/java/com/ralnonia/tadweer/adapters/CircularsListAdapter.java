package com.ralnonia.tadweer.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.fragments.CircularsFragment;
import com.ralnonia.tadweer.models.Circular;
import com.ralnonia.tadweer.utils.DialogsManager;

import java.util.List;

/**
 * Circular rows with title and date. A row opens the circular's document in a PDF reader, or
 * offers to install one when there is none.
 */
public class CircularsListAdapter extends ArrayAdapter<Circular> {

    public CircularsListAdapter(Context context, List<Circular> circulars) {
        super(context, R.layout.list_item_circular, R.id.title, circulars);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final Circular circular = getItem(position);
        TextView date = (TextView) view.findViewById(R.id.date);
        date.setText(circular.getDate() == null ? "" : DateFormat.getDateFormat(getContext()).format(circular.getDate().getTime()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDocument(circular);
            }
        });
        return view;
    }

    private void openDocument(Circular circular) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(circular.getMediaLink()), "application/pdf");
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The host's dialog listener opens the store page for this request code.
            DialogsManager.showDialog(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager(),
                    getContext().getString(R.string.no_pdf_reader), CircularsFragment.REQUEST_CODE_INSTALL_PDF_READER);
        }
    }
}
