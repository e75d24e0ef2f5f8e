/*
 * Rebuilds a DefaultFirebaseUser from a parcel written by DefaultFirebaseUser.writeToParcel. It
 * reads field headers until the end position, stores each value by its id, then passes all
 * thirteen values to the package constructor. Fields are matched by id, not by position, so their
 * order in the parcel does not matter.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzafm;
import com.google.android.gms.internal.firebase_auth_api.zzaft;

import java.util.ArrayList;

/** A Creator class for the {@link DefaultFirebaseUser}. */
public final class DefaultFirebaseUserCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The value from M bounds the loop below; reading stops once the parcel position reaches it.
    int end = SafeParcelReader.M(parcel);
    zzafm userProto = null;
    ProviderUserInfo primaryProvider = null;
    String userId = null;
    String className = null;
    ArrayList providerData = null;
    ArrayList providerIds = null;
    String apiVersion = null;
    Boolean anonymousCache = null;
    UserMetadata metadata = null;
    com.google.firebase.auth.i0_2 credential = null;
    MultiFactorContainer multiFactorInfoContainer = null;
    ArrayList factorProtos = null;
    // A field absent from the parcel keeps its default here: null for objects and false for
    // newUser, so anonymousCache may stay null and be recomputed later by s1.
    boolean newUser = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.D(parcel);
      // Ids 1 to 13 mirror DefaultFirebaseUser.writeToParcel; changing one side without the other
      // puts values into the wrong fields.
      switch (SafeParcelReader.w(header)) {
        case 1:
          userProto = (zzafm) SafeParcelReader.p(parcel, header, zzafm.CREATOR);
          break;
        case 2:
          primaryProvider = (ProviderUserInfo) SafeParcelReader.p(parcel, header, ProviderUserInfo.CREATOR);
          break;
        case 3:
          userId = SafeParcelReader.q(parcel, header);
          break;
        case 4:
          className = SafeParcelReader.q(parcel, header);
          break;
        case 5:
          providerData = SafeParcelReader.u(parcel, header, ProviderUserInfo.CREATOR);
          break;
        case 6:
          providerIds = SafeParcelReader.s(parcel, header);
          break;
        case 7:
          apiVersion = SafeParcelReader.q(parcel, header);
          break;
        case 8:
          anonymousCache = SafeParcelReader.y(parcel, header);
          break;
        case 9:
          metadata = (UserMetadata) SafeParcelReader.p(parcel, header, UserMetadata.CREATOR);
          break;
        case 10:
          newUser = SafeParcelReader.x(parcel, header);
          break;
        case 11:
          credential = (com.google.firebase.auth.i0_2) SafeParcelReader.p(parcel, header, com.google.firebase.auth.i0_2.CREATOR);
          break;
        case 12:
          multiFactorInfoContainer = (MultiFactorContainer) SafeParcelReader.p(parcel, header, MultiFactorContainer.CREATOR);
          break;
        case 13:
          factorProtos = SafeParcelReader.u(parcel, header, zzaft.CREATOR);
          break;
        default:
          // Ids this reader does not know go to SafeParcelReader.L instead of being stored, and
          // the loop carries on.
          SafeParcelReader.L(parcel, header);
          break;
      }
    }
    // Called after the loop with the same end value, before the user is built.
    SafeParcelReader.v(parcel, end);
    return new DefaultFirebaseUser(userProto, primaryProvider, userId, className, providerData, providerIds, apiVersion, anonymousCache, metadata, newUser, credential, multiFactorInfoContainer, factorProtos);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DefaultFirebaseUser[size];
  }
}
