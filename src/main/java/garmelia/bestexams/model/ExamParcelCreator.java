/*
 * Parcelable creator that rebuilds an ExamParcel from a Parcel through its constructor taking the
 * parcel and a byte, and makes ExamParcel arrays of the requested size.
 */
package garmelia.bestexams.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ExamParcelCreator implements Parcelable.Creator {

	ExamParcelCreator() {
	}

	public final Object createFromParcel(Parcel parcel) {
		return new ExamParcel(parcel, (byte)0);
	}

	public final Object[] newArray(int size) {
		return new ExamParcel[size];
	}
}
