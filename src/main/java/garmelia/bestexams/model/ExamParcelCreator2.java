/*
 * Rebuilds SubjectItem objects from a Parcel through SubjectItem's (Parcel, byte) constructor;
 * newArray returns an array of nulls.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamParcelCreator2 implements Parcelable.Creator
{
    public final SubjectItem createFromParcel(Parcel parcel)
    {
        return new SubjectItem(parcel, (byte)0);
    }

    public final SubjectItem[] newArray(int size)
    {
        return new SubjectItem[size];
    }
}
