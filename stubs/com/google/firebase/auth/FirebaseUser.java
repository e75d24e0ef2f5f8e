// Stand-in for Firebase Auth's signed-in user (com.google.firebase.auth.FirebaseUser): the name,
// e-mail and phone number the sign-in was given. The uid is the same for the same e-mail (or, with
// no e-mail, the same phone number), as a sign-in service would keep one account per person.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;

    /**
     * Constructible here; Firebase's FirebaseUser is abstract and comes from Firebase Auth.
     */
    public FirebaseUser(String displayName, String email, String phoneNumber) {
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        String account = email != null && !email.isEmpty() ? email.trim().toLowerCase() : String.valueOf(phoneNumber);
        this.uid = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
