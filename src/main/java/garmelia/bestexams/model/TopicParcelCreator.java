/*
 * Rebuilds TopicItem objects from a Parcel through TopicItem's (Parcel, byte) constructor;
 * newArray returns an array of nulls.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicParcelCreator implements Parcelable.Creator
{
    TopicParcelCreator()
    {
    }

    public final TopicItem createFromParcel(Parcel parcel)
    {
        return new TopicItem(parcel, (byte)0);
    }

    public final TopicItem[] newArray(int size)
    {
        return new TopicItem[size];
    }
}
