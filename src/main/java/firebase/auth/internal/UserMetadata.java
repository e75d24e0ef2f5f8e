package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONException;
import org.json.JSONObject;

/** Class for holding timestamps related to a user's actions for life cycle events. */
public final class UserMetadata implements com.google.firebase.auth.p_2 {

  private long creationTimestamp;
  private long lastSignInTimestamp;

  /**
   * @param lastSignInTimestamp The timestamp of when the user last signed in.
   * @param creationTimestamp The timestamp of when the use was created.
   */
  public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
    this.lastSignInTimestamp = lastSignInTimestamp;
    this.creationTimestamp = creationTimestamp;
  }

  /**
   * @param jsonObject The <code>JSONObject</code> representation of the <code>UserMetadata</code>
   *     object.
   */
  public static UserMetadata fromJson(JSONObject jsonObject) {
    // Null input yields null instead of an exception.
    if (jsonObject == null) {
      return null;
    }
    // Both keys are required; if either is missing or not a number the whole result is null, not
    // partial.
    try {
      long lastSignInTimestamp = jsonObject.getLong("lastSignInTimestamp");
      long creationTimestamp = jsonObject.getLong("creationTimestamp");
      return new UserMetadata(lastSignInTimestamp, creationTimestamp);
    } catch (JSONException e) {
      return null;
    }
  }

  /** Returns the timestamp of when the user was created. */
  public final long getCreationTimestamp() {
    return creationTimestamp;
  }

  /** Returns the timestamp of the last signin of the user. */
  public final long getLastSignInTimestamp() {
    return lastSignInTimestamp;
  }

  /** Exports the <code>UserMetadata</code> to a JSON format. */
  public final JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    // put with a long does not fail in practice, so the exception is ignored and the object always
    // holds both keys.
    try {
      jsonObject.put("lastSignInTimestamp", lastSignInTimestamp);
      jsonObject.put("creationTimestamp", creationTimestamp);
    } catch (JSONException ignored) {
    }
    return jsonObject;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = SafeParcelWriter.a(parcel);
    // Field ids 1 and 2 must match UserMetadataCreator.
    SafeParcelWriter.x(parcel, 1, getLastSignInTimestamp());
    SafeParcelWriter.x(parcel, 2, getCreationTimestamp());
    SafeParcelWriter.b(parcel, start);
  }

  public static final Parcelable.Creator<UserMetadata> CREATOR =
      new UserMetadataCreator();
}
