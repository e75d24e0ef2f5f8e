/*
 * Mutable user record built from a list of provider infos; token data, metadata, credential and
 * multi-factor state are set afterwards through setters and overridden o_2 methods. z1 picks the
 * primary provider that the profile getters a0, c, i1, j1, n1, o1 and r1 delegate to, so it must
 * run before them; the constructor calls it. The token proto feeds q1 and s1, which parse its
 * zzc() string for the tenant and the sign-in provider. writeToParcel stores thirteen fields under
 * ids that DefaultFirebaseUserCreator reads back into the package constructor.
 */
package firebase.auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzafm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of {@link com.google.firebase.auth.o_2}.
 */
public class DefaultFirebaseUser extends com.google.firebase.auth.o_2 {

  /*
   *  userProto: Token data of this user.
   *  primaryProvider: Provider info with the provider id "firebase", else the first one.
   *  userId: Name of the app this user belongs to.
   *  className: Class name of this user.
   *  providerData: Information from each provider of this user.
   *  providerIds: Ids of the providers other than "firebase".
   *  apiVersion: Version for the auth backend.
   *  anonymousCache: Cached value returned by s1().
   *  metadata: Timestamps of when this user was created and last signed in.
   *  newUser: If this user was just created.
   *  credential: Credential of this user.
   *  multiFactor: Container for the multi-factor infos.
   *  factorProtos: Factors stored with this user.
   */
  private zzafm userProto;
  private ProviderUserInfo primaryProvider;
  private String userId;
  private String className;
  private List providerData;
  private List providerIds;
  private String apiVersion;
  private Boolean anonymousCache;
  private UserMetadata metadata;
  private boolean newUser;
  private com.google.firebase.auth.i0_2 credential;
  private MultiFactorContainer multiFactor;
  private List factorProtos;

  /**
   * Constructs a user of the given app from the list of its provider infos.
   *
   * @param list
   */
  public DefaultFirebaseUser(com.google.firebase.e_2 firebaseApp, List list) {
    Preconditions.m(firebaseApp);
    // Stores the string from n(), which y1 later hands back to e_2.m to get the object again.
    this.userId = firebaseApp.n();
    this.className = "com.google.firebase.auth.internal.DefaultFirebaseUser";
    // New users start at api version 2; setApiVersion can replace it.
    this.apiVersion = "2";
    z1(list);
  }

  @Override
  public final void A1(zzafm zzafmVar) {
    this.userProto = (zzafm) Preconditions.m(zzafmVar);
  }

  @Override
  public final com.google.firebase.auth.o_2 B1() {
    // Reset internal isAnonymous cache - user is no longer anonymous.
    this.anonymousCache = Boolean.FALSE;
    return this;
  }

  @Override
  public final void C1(List list) {
    // A null list is stored as an empty list, so F1 returns an empty list rather than null after
    // this call.
    if (list == null) {
      factorProtos = new ArrayList();
    } else {
      factorProtos = list;
    }
  }

  @Override
  public final zzafm D1() {
    return this.userProto;
  }

  @Override
  public final void E1(List list) {
    multiFactor = MultiFactorContainer.fromList(list);
  }

  @Override
  public final List F1() {
    return this.factorProtos;
  }

  public final DefaultFirebaseUser setApiVersion(String apiVersion) {
    this.apiVersion = apiVersion;
    return this;
  }

  public final void setCredential(com.google.firebase.auth.i0_2 credential) {
    this.credential = credential;
  }

  public final void setMetadata(UserMetadata metadata) {
    this.metadata = metadata;
  }

  public final void setNewUser(boolean bool) {
    this.newUser = bool;
  }

  public final com.google.firebase.auth.i0_2 getCredential() {
    return credential;
  }

  public final List getMultiFactorInfos() {
    // Without a container a fresh empty list is returned, so this method never gives null.
    if (multiFactor != null) {
      return multiFactor.h1();
    }else{
      return new ArrayList();
    }
  }

  public final List getProviderData() {
    return providerData;
  }

  public final boolean isNewUser() {
    return newUser;
  }

  @Override
  public String a0() {
    // Needs primaryProvider, which z1 or the parcel constructor must have set.
    return primaryProvider.a0();
  }

  @Override
  public boolean c() {
    return primaryProvider.c();
  }

  @Override
  public String i1() {
    return primaryProvider.h1();
  }

  @Override
  public String j1() {
    return primaryProvider.i1();
  }

  @Override
  public com.google.firebase.auth.p_2 l1() {
    return metadata;
  }

  @Override
  public com.google.firebase.auth.u_2 m1() {
    return new MultiFactorImpl(this);
  }

  @Override
  public String n1() {
    return primaryProvider.j1();
  }

  @Override
  public Uri o1() {
    return primaryProvider.k1();
  }

  @Override
  public List p1() {
    return providerData;
  }

  @Override
  public String q1() {
    // Looks up the "firebase" map in the result of a() on the parsed token and returns its
    // "tenant" entry; a missing token, token string or "firebase" map gives null.
    if (userProto == null || userProto.zzc() == null) {
      return null;
    }
    Map map =
      (Map) UserPropertiesParser.parse(userProto.zzc()).a().get("firebase");
    return map != null ? (String) map.get("tenant") : null;
  }

  @Override
  public String r1() {
    return primaryProvider.l1();
  }

  @Override
  public boolean s1() {
    // Recomputed only while the cache is null or TRUE; once FALSE, from here or from B1, it
    // sticks. The user counts as anonymous unless it has more than one provider entry or the
    // token's c() value is "custom": one provider and a token whose c() is "anonymous" gives TRUE,
    // while two providers give FALSE whatever the token says. Without a token the provider id
    // stays empty, so only the provider count decides.
    if (anonymousCache == null || anonymousCache.booleanValue()) {
      String providerId = "";
      if (userProto != null) {
        com.google.firebase.auth.q_2
        tokenResult = UserPropertiesParser.parse(userProto.zzc());

        if (tokenResult != null) {
          providerId = tokenResult.c();
        }
      }
      anonymousCache = p1().size() > 1 || (providerId != null && providerId.equals("custom")) ? Boolean.FALSE : Boolean.TRUE;
    }

    return anonymousCache.booleanValue();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Ids 1 to 13 must match the cases in DefaultFirebaseUserCreator.createFromParcel; field 8
    // calls s1, so writing can compute and cache the anonymous flag, and field 6 writes
    // providerIds via zzg.
    int start = SafeParcelWriter.a(dest);
    SafeParcelWriter.C(dest,1, D1(), flags, false);
    SafeParcelWriter.C(dest,2, this.primaryProvider, flags, false);
    SafeParcelWriter.E(dest,3, this.userId, false);
    SafeParcelWriter.E(dest,4, this.className, false);
    SafeParcelWriter.I(dest,5, this.providerData, false);
    SafeParcelWriter.G(dest,6, zzg(), false);
    SafeParcelWriter.E(dest,7, this.apiVersion, false);
    SafeParcelWriter.i(dest,8, s1(), false);
    SafeParcelWriter.C(dest,9, l1(), flags, false);
    SafeParcelWriter.g(dest,10, this.newUser);
    SafeParcelWriter.C(dest,11, this.credential, flags, false);
    SafeParcelWriter.C(dest,12, this.multiFactor, flags, false);
    SafeParcelWriter.I(dest,13, F1(), false);
    SafeParcelWriter.b(dest, start);

  }

  @Override
  public final com.google.firebase.e_2 y1() {
    return com.google.firebase.e_2.m(this.userId);
  }

  @Override
  public final synchronized com.google.firebase.auth.o_2 z1(List list) {
    // Both lists are rebuilt from scratch; every entry goes into providerData, and only entries
    // whose a() is not "firebase" add their id to providerIds. For [firebase, google.com] the
    // firebase entry becomes primary and providerIds is [google.com]; with no "firebase" entry the
    // first element becomes primary, so an empty list fails at get(0) with
    // IndexOutOfBoundsException. Each entry must be a ProviderUserInfo, or the cast throws
    // ClassCastException.
    Preconditions.m(list);
    this.providerData = new ArrayList(list.size());
    this.providerIds = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      com.google.firebase.auth.L_2 userInfo = (com.google.firebase.auth.L_2) list.get(i);
      if (userInfo.a0().equals("firebase")) {
        this.primaryProvider = (ProviderUserInfo) userInfo;
      } else {
        this.providerIds.add(userInfo.a0());
      }
      this.providerData.add((ProviderUserInfo) userInfo);
    }
    if (this.primaryProvider == null) {
      this.primaryProvider = (ProviderUserInfo) this.providerData.get(0);
    }
    return this;
  }

  @Override
  public final String zzd() {
    return D1().zzc();
  }

  @Override
  public final String zze() {
    // Dereferences userProto directly, so A1 or the parcel constructor must have supplied the
    // token first.
    return this.userProto.zzf();
  }

  @Override
  public final List zzg() {
    return this.providerIds;
  }

  // Constructor used when reading from a parcel (see DefaultFirebaseUserCreator).
  DefaultFirebaseUser(
    zzafm userProto,
    ProviderUserInfo primaryProvider,
    String userId,
    String className,
    List providerData,
    List providerIds,
    String apiVersion,
    Boolean anonymousCache,
    UserMetadata metadata,
    boolean newUser,
    com.google.firebase.auth.i0_2 credential,
    MultiFactorContainer multiFactor,
    List factorProtos
    ){
    // Copies every parcel field as read, without calling z1, so primaryProvider and providerIds
    // are whatever the parcel held.
    this.userProto = userProto;
    this.primaryProvider = primaryProvider;
    this.userId = userId;
    this.className = className;
    this.providerData = providerData;
    this.providerIds = providerIds;
    this.apiVersion = apiVersion;
    this.anonymousCache = anonymousCache;
    this.metadata = metadata;
    this.newUser = newUser;
    this.credential = credential;
    this.multiFactor = multiFactor;
    this.factorProtos = factorProtos;
  }

  /**
   * Android looks up this static CREATOR field to rebuild instances from a Parcel.
   */
  public static final Parcelable.Creator<DefaultFirebaseUser> CREATOR =
      new DefaultFirebaseUserCreator();

}
