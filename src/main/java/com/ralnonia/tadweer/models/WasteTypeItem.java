/*
 * Holds a waste type entry with titles, an image URL and its list of WasteBin objects, parsed from
 * JSON and passed as a Parcelable. Parceling nests WasteBin parcels by passing them through
 * WasteBin.CREATOR, and WasteTypeItemCategory in turn nests this class the same way. getTitle
 * chooses the title by the stored language.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WasteTypeItem implements Parcelable {

    public static final String EXTRA_WASTE_TYPE_ITEM_ID = "com.ralnonia.tadweer.models.WasteTypeItem.ID";

    @SerializedName("ID")
    public int ID;

    @SerializedName("TitleArabic")
    public String TitleArabic;

    @SerializedName("TitleEnglish")
    public String TitleEnglish;

    @SerializedName("ImageURL")
    public String ImageURL;

    @SerializedName("Bins")
    public ArrayList<WasteBin> Bins;

    public String getTitle() {

        return UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar") ? this.TitleArabic : this.TitleEnglish;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.TitleArabic);
        dest.writeString(this.TitleEnglish);
        dest.writeString(this.ImageURL);
        // The bins go last, after the four scalar fields, which matches the read order in the
        // Parcel constructor.
        dest.writeTypedList(this.Bins);
    }

    protected WasteTypeItem(Parcel in) {
        this.ID = in.readInt();
        this.TitleArabic = in.readString();
        this.TitleEnglish = in.readString();
        this.ImageURL = in.readString();
        // The list is created before reading, so an object rebuilt from a parcel always has a
        // non-null Bins list for readTypedList to fill.
        this.Bins = new ArrayList<WasteBin>();
        in.readTypedList(this.Bins, WasteBin.CREATOR);
    }

    public static final Creator<WasteTypeItem> CREATOR = new Creator<WasteTypeItem>() {
        @Override
        public WasteTypeItem createFromParcel(Parcel source) {
            return new WasteTypeItem(source);
        }

        @Override
        public WasteTypeItem[] newArray(int size) {
            return new WasteTypeItem[size];
        }
    };
}
