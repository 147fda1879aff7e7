/*
 * Wraps a list of WidgetVoItem so it can be passed as a Parcelable; only the list is written and
 * read back, as the single value in the parcel.
 */
package com.torlevex.dday.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WidgetVo implements Parcelable {
    /**
     * Not parceled, so an instance rebuilt through CREATOR has a null context.
     */
    private Context mContext;
    private ArrayList<WidgetVoItem> items;

    public WidgetVo(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<WidgetVoItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<WidgetVoItem> _items) {
        this.items = _items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(items);
    }

    public WidgetVo (Parcel in) {
        this.items = new ArrayList<WidgetVoItem>();
        // Reads into a fresh list with WidgetVoItem.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        in.readTypedList(this.items, WidgetVoItem.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new WidgetVo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new WidgetVo[size];
        }
    };


}
