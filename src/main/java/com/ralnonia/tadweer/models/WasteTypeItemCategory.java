/*
 * Holds a category with titles, descriptions, an image URL and a list of WasteTypeItem objects,
 * read from JSON and passed as a Parcelable. The getters choose Arabic or English text by the
 * stored language on each call. A copy constructor builds a category that has the same scalar
 * fields but a different item list. Parceling nests three levels: category, then items, then bins,
 * each rebuilt through its own CREATOR.
 */
package com.ralnonia.tadweer.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnonia.tadweer.utils.TadweerApplication;
import com.ralnonia.tadweer.utils.UserSettings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WasteTypeItemCategory implements Parcelable {

    public static final String EXTRA_WASTE_TYPE_ITEM_CATEGORY = "com.ralnonia.tadweer.models.WasteTypeItemCategory";

    @SerializedName("ID")
    public int ID;

    @SerializedName("TitleArabic")
    public String TitleArabic;

    @SerializedName("TitleEnglish")
    public String TitleEnglish;

    @SerializedName("DescriptionArabic")
    public String DescriptionArabic;

    @SerializedName("DescriptionEnglish")
    public String DescriptionEnglish;

    @SerializedName("ImageURL")
    public String ImageURL;

    @SerializedName("WasteTypes")
    public ArrayList<WasteTypeItem> WasteTypes;

    public String getTitle() {

        return UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar") ? this.TitleArabic : this.TitleEnglish;
    }

    /**
     * Works like getTitle: "ar" in any case returns DescriptionArabic, and any other value returns
     * DescriptionEnglish.
     */
    public String getDescription() {

        return UserSettings.getInstance(TadweerApplication.getContext()).getLanguage().equalsIgnoreCase("ar") ? this.DescriptionArabic : this.DescriptionEnglish;
    }

    /**
     * Copies every scalar field from item but takes the caller's list in place of item.WasteTypes.
     * For example, passing a list with two of item's five types gives a category listing only
     * those two. The list is stored as given, not copied.
     */
    public WasteTypeItemCategory(WasteTypeItemCategory item, ArrayList<WasteTypeItem> wasteTypeItems) {

        this.ID = item.ID;
        this.ImageURL = item.ImageURL;
        this.TitleArabic = item.TitleArabic;
        this.TitleEnglish = item.TitleEnglish;
        this.DescriptionArabic = item.DescriptionArabic;
        this.DescriptionEnglish = item.DescriptionEnglish;
        this.WasteTypes = wasteTypeItems;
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
        dest.writeString(this.DescriptionArabic);
        dest.writeString(this.DescriptionEnglish);
        dest.writeString(this.ImageURL);
        // The nested item list is written last, and the Parcel constructor reads it last into a
        // newly created list, so WasteTypes is never null after rebuilding.
        dest.writeTypedList(this.WasteTypes);
    }

    protected WasteTypeItemCategory(Parcel in) {
        this.ID = in.readInt();
        this.TitleArabic = in.readString();
        this.TitleEnglish = in.readString();
        this.DescriptionArabic = in.readString();
        this.DescriptionEnglish = in.readString();
        this.ImageURL = in.readString();
        this.WasteTypes = new ArrayList<WasteTypeItem>();
        in.readTypedList(this.WasteTypes, WasteTypeItem.CREATOR);
    }

    public static final Creator<WasteTypeItemCategory> CREATOR = new Creator<WasteTypeItemCategory>() {
        @Override
        public WasteTypeItemCategory createFromParcel(Parcel source) {
            return new WasteTypeItemCategory(source);
        }

        @Override
        public WasteTypeItemCategory[] newArray(int size) {
            return new WasteTypeItemCategory[size];
        }
    };
}
