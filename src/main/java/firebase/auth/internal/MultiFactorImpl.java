/*
 * Live view over a DefaultFirebaseUser: a() reads the user's current multi-factor infos on every
 * call and gives an empty list when the user has no container.
 */
package firebase.auth.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.util.List;

public final class MultiFactorImpl extends com.google.firebase.auth.u_2 {

    private final DefaultFirebaseUser user;

    public MultiFactorImpl(DefaultFirebaseUser defaultFirebaseUser){
        user = (DefaultFirebaseUser) Preconditions.m(defaultFirebaseUser);
    }

    @Override
    public List a() {
        return this.user.getMultiFactorInfos();
    }

}
