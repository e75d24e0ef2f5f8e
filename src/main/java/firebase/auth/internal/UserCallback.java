package firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzafm;

/**
 * Receives a user together with its token data.
 */
public interface UserCallback {
  /**
   * Receives the token data separately from the user it belongs to.
   */
  public void onUserResponse(zzafm userProto, com.google.firebase.auth.o_2 user);
}
