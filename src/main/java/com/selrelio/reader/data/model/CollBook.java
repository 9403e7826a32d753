package com.selrelio.reader.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The book a reader is opened for, passed in the intent; _id is the book id as text.
 */
public class CollBook implements Parcelable {

    public static final Creator<CollBook> CREATOR = new ParcelCreator();

    private final String _id;

    public CollBook(String _id) {
        this._id = _id;
    }

    CollBook(Parcel parcel) {
        _id = parcel.readString();
    }

    public String get_id() {
        return _id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
