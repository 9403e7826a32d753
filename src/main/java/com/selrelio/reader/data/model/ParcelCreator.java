/*
 * Rebuilds CollBook objects from a Parcel by passing it to CollBook's Parcel constructor, and
 * creates empty CollBook arrays of the requested size.
 */
package com.selrelio.reader.data.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator<CollBook> {
    @Override 
    public CollBook createFromParcel(Parcel parcel) {
        return new CollBook(parcel);
    }

    @Override 
    public CollBook[] newArray(int size) {
        return new CollBook[size];
    }
}
