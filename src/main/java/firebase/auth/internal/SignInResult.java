/*
 * Parcelable sign-in outcome that fromProto assembles from a backend zzym response, the
 * FirebaseAuth instance and the signed-in user. fromProto sorts the response's zzc() entries by
 * type into two lists, builds the AuthUserInfo from zzc() and zzb(), and takes the credential from
 * zza(). writeToParcel stores the six fields under ids 1 to 6.
 */
package firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzym;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

public final class SignInResult extends com.google.firebase.auth.x_2 {

    public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

    private final List providers;
    private final AuthUserInfo userInfo;
    private final String tenantId;
    private final com.google.firebase.auth.i0_2 credential;
    private final DefaultFirebaseUser user;
    private final List mfaInfos;

    public SignInResult(
        List providers,
        AuthUserInfo userInfo,
        String tenantId,
        com.google.firebase.auth.i0_2 credential,
        DefaultFirebaseUser user,
        List mfaInfos) {
      this.providers = (List) Preconditions.m(providers);
      this.userInfo = (AuthUserInfo) Preconditions.m(userInfo);
      this.tenantId = Preconditions.g(tenantId);
      // credential and user are stored without passing through Preconditions, unlike the other
      // four arguments.
      this.credential = credential;
      this.user = user;
      this.mfaInfos = (List) Preconditions.m(mfaInfos);
    }

    /** Creates a SignInResult from a proto object. */
    public static SignInResult fromProto(
        zzym response, FirebaseAuth firebaseAuth, com.google.firebase.auth.o_2 firebaseUser) {
      // Factors of type F_2.
      List providers = new ArrayList();
      // The same zzc() list is walked twice, once here to keep F_2 entries and once below to keep
      // J entries; an entry of neither type is left out of both lists.
      for (com.google.firebase.auth.w_2 provider : response.zzc()) {
        if (provider instanceof com.google.firebase.auth.F_2) {
          providers.add((com.google.firebase.auth.F_2) provider);
        }
      }
      // Factors of type J.
      List mfaInfos = new ArrayList();
      for (com.google.firebase.auth.w_2 baseInfo : response.zzc()) {
        if (baseInfo instanceof com.google.firebase.auth.J) {
          mfaInfos.add((com.google.firebase.auth.J) baseInfo);
        }
      }
      AuthUserInfo userInfo = AuthUserInfo.create(response.zzc(), response.zzb());
      com.google.firebase.auth.i0_2 credential = response.zza();
      // The tenant id comes from firebaseAuth.e().n(), not from the response; firebaseUser must be
      // a DefaultFirebaseUser, or the cast throws ClassCastException.
      return new SignInResult(
          providers,
          userInfo,
          firebaseAuth.e().n(),
          credential,
          (DefaultFirebaseUser) firebaseUser,
          mfaInfos);
    }

    @Override
    public com.google.firebase.auth.y_2 h1() {
        return userInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // userInfo is written through h1; ids 1 to 6 are the keys a reader of this parcel has to
        // use.
        int start = SafeParcelWriter.a(parcel);
        SafeParcelWriter.I(parcel,1, this.providers, false);
        SafeParcelWriter.C(parcel,2, h1(), flags, false);
        SafeParcelWriter.E(parcel,3, this.tenantId, false);
        SafeParcelWriter.C(parcel,4, this.credential, flags, false);
        SafeParcelWriter.C(parcel,5, this.user, flags, false);
        SafeParcelWriter.I(parcel,6, this.mfaInfos, false);
        SafeParcelWriter.b(parcel, start);

    }

}
