/*
 * Renders each AECAccount as a list row with contact buttons and a nested list of the company's
 * services. The base ArrayAdapter inflates or reuses list_item_aecs_accounts and writes the item's
 * toString() into aecsCompanyName. bindViews then fills the PO box, phone, fax and email buttons
 * and rebuilds one service row per AECService. The email and telephone buttons carry their row's
 * account as a tag, so one shared listener can start a call or an email chooser for whichever row
 * was tapped.
 */
package com.ralnonia.tadweer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnonia.tadweer.R;
import com.ralnonia.tadweer.models.AECAccount;
import com.ralnonia.tadweer.utils.Utils;

import java.util.Iterator;
import java.util.List;

public class AECsListAdapter extends ArrayAdapter<AECAccount> {

    /**
     * These view fields and aecAccount are overwritten on every bind, so they only hold the most
     * recently bound row and mean nothing outside bindViews.
     */
    Button bvPoBox, bvTelephone, bvFax, bvEmail;
    LayoutInflater mLayoutInflater;
    private TextView serviceName;
    private TextView serviceStatus;
    private ImageView serviceImage;
    AECAccount aecAccount;

    public AECsListAdapter(Context context, List aecAccounts) {
        super(context, R.layout.list_item_aecs_accounts, R.id.aecsCompanyName, aecAccounts);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call inflates or recycles the row and sets the company name; because rows are
        // recycled, bindViews must reset every other view each time.
        View view = super.getView(position, convertView, parent);
        bindViews(view, position);
        return view;
    }

    private void bindViews(View view, int position) {
        // instantiate button views
        bvPoBox = (Button) view.findViewById(R.id.aecsPoBox);
        bvTelephone = (Button) view.findViewById(R.id.aecsTelephone);
        bvFax = (Button) view.findViewById(R.id.aecsFax);
        bvEmail = (Button) view.findViewById(R.id.aecsEmail);

        // instantiate servicesContainer
        LinearLayout servicesContainer = (LinearLayout) view.findViewById(R.id.aecsServicesContainer);

        aecAccount = getItem(position);

        bvPoBox.setText(aecAccount.poBox);
        // remove default format
        bvTelephone.setText(aecAccount.mobile.equals("+  ()  ") ? "" : aecAccount.mobile);
        bvFax.setText(aecAccount.fax.equals("+  ()  ") ? "" : aecAccount.fax);
        bvEmail.setText(aecAccount.email);

        Utils.emptyTxViewTextChecker(bvPoBox);
        Utils.emptyTxViewTextChecker(bvTelephone);
        Utils.emptyTxViewTextChecker(bvFax);
        Utils.emptyTxViewTextChecker(bvEmail);

        // A recycled row still holds the service rows of the account it showed before, so they are
        // cleared first; without this, service rows would pile up on scroll.
        servicesContainer.removeAllViews();
        List<AECAccount.AECService> companyServices = aecAccount.services;
        Iterator<AECAccount.AECService> aecServicesIterator = companyServices.iterator();
        while (aecServicesIterator.hasNext()) {
            AECAccount.AECService aecService = aecServicesIterator.next();
            View serviceRow = companyServiceInflater(servicesContainer, aecService);
            // Adding at getChildCount() appends, so services appear in the same order as in the
            // account's list.
            servicesContainer.addView(serviceRow, servicesContainer.getChildCount());
        }
        // each button remembers the account of its own row
        bvEmail.setTag(aecAccount);
        bvTelephone.setTag(aecAccount);
        // set onClickListeners
        bvEmail.setOnClickListener(contactListener);
        // PO box and fax get no listener, so only email and telephone react to taps.
        bvTelephone.setOnClickListener(contactListener);
    }

    /**
     * Shared by all rows, it reads the account from the tapped view's tag rather than from the
     * aecAccount field, which points at whatever row was bound last.
     */
    View.OnClickListener contactListener = new View.OnClickListener() {
        Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.aecsTelephone: {
                    AECAccount account = (AECAccount) v.getTag();
                    // ACTION_CALL dials at once, which Android allows only with the CALL_PHONE
                    // permission; the number comes from account.mobile, not from the button's
                    // displayed text.
                    intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + account.mobile));
                    getContext().startActivity(intent);
                    break;
                }
                case R.id.aecsEmail: {
                    AECAccount account = (AECAccount) v.getTag();
                    // Uri.fromParts encodes the address into a mailto URI, and the chooser lets
                    // the user pick the mail app.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", account.email, null));
                    getContext().startActivity(Intent.createChooser(intent, "Send email..."));
                    break;
                }
                default:
                    // Any other view id is logged and the host is finished, which needs
                    // getContext() to be an Activity, or the cast throws.
                    Log.wtf("AECs contactlistener:", "contactlistener had been assigned to unhandeled view");
                    ((Activity) getContext()).finish();
            }
        }
    };

    /**
     * Inflates with attachToRoot false so the caller adds the row itself; isProvided picks the yes
     * text and tick image or the no text and cross image.
     */
    private View companyServiceInflater(ViewGroup viewGroup, AECAccount.AECService aecService) {
        View view = mLayoutInflater.inflate(R.layout.list_item_aecs_company_service, viewGroup, false);
        serviceName = (TextView) view.findViewById(R.id.aecsServiceName);
        serviceStatus = (TextView) view.findViewById(R.id.aecsServiceStatus);
        serviceImage = (ImageView) view.findViewById(R.id.aecsServiceStatusImage);
        serviceName.setText(aecService.name);
        if (aecService.isProvided) {
            serviceStatus.setText(getContext().getString(R.string.yes));
            serviceImage.setImageResource(R.drawable.yes);
        } else {
            serviceStatus.setText(getContext().getString(R.string.no));
            serviceImage.setImageResource(R.drawable.cross);
        }
        return view;
    }
}
