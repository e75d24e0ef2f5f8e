// Stand-in for Firebase Auth (com.google.firebase.auth.FirebaseAuth): the sign-in service is not
// rebuilt. It holds the current user, which the sign-in screens set through updateCurrentUser once
// the user has given a name and e-mail or confirmed a phone number; signOut clears it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Works before FirebaseApp.initializeApp, unlike Firebase, where it then throws.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<Void> updateCurrentUser(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
