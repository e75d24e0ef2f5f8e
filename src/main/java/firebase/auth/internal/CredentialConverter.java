/*
 * Turns a client credential into the backend zzags by dispatching on its runtime type to that
 * type's static converter, passing the tenant id along unchanged.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzags;

/** Utility class for converting client credential to proto backend credential. */
public abstract class CredentialConverter {

  public static zzags toProto(com.google.firebase.auth.g_2 credential, String tenantId) {
      Preconditions.m(credential);
      // isAssignableFrom also matches subclasses, so the first branch whose type the credential
      // extends wins and branch order decides overlapping cases; i0_2 is the only type converted
      // through n1 rather than k1.
      if (com.google.firebase.auth.s_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.s_2.k1((com.google.firebase.auth.s_2) credential, tenantId);
      } else if (com.google.firebase.auth.k_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.k_2.k1((com.google.firebase.auth.k_2) credential, tenantId);
      } else if (com.google.firebase.auth.K_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.K_2.k1((com.google.firebase.auth.K_2) credential, tenantId);
      } else if (com.google.firebase.auth.r_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.r_2.k1((com.google.firebase.auth.r_2) credential, tenantId);
      } else if (com.google.firebase.auth.G_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.G_2.k1((com.google.firebase.auth.G_2) credential, tenantId);
      } else if (com.google.firebase.auth.i0_2.class.isAssignableFrom(credential.getClass())) {
          return com.google.firebase.auth.i0_2.n1((com.google.firebase.auth.i0_2) credential, tenantId);
      } else {
          // Reached for any credential outside the six handled types.
          throw new IllegalArgumentException("Unsupported credential type.");
      }
  }

}
