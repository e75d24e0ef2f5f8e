/*
 * Reads UserMetadata back from a parcel: id 1 fills the last sign-in timestamp and id 2 the
 * creation timestamp, matching UserMetadata.writeToParcel. Other ids go to SafeParcelReader.L, and
 * a missing id leaves its timestamp at 0.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creator class for {@link UserMetadata} */
public final class UserMetadataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.M(parcel);
    long lastSignInTimestamp = 0;
    long creationTimestamp = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.D(parcel);
      int fieldId = SafeParcelReader.w(header);
      if (fieldId == 1) {
        lastSignInTimestamp = SafeParcelReader.H(parcel, header);
      } else if (fieldId != 2) {
        SafeParcelReader.L(parcel, header);
      } else {
        creationTimestamp = SafeParcelReader.H(parcel, header);
      }
    }
    SafeParcelReader.v(parcel, end);
    // The last sign-in timestamp comes first, as the UserMetadata constructor expects.
    return new UserMetadata(lastSignInTimestamp, creationTimestamp);
  }

  @Override
  public final Object[] newArray(int size) {
    return new UserMetadata[size];
  }
}
