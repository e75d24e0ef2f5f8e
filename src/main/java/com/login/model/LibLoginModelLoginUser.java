/*
 * Gson model of the login server's answer to a user update, with each field bound to its JSON key.
 * isSuccess and AppUser.isPrime turn the raw status string and numeric flag into booleans.
 * LoginSharedPrefUtil.setLoginUser copies the AppUser fields into preferences.
 */
package com.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * The login server's answer to a registration or profile update: the user as stored there, and the
 * profile metadata (fields, prime features) that goes with the app.
 */
public class LibLoginModelLoginUser {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("app_user")
    private AppUser appUser;

    @SerializedName("profile_metadata")
    private LIBLoginProfileMetadata profileMetadata;

    public boolean isSuccess() {
        // The comparison ignores case and takes null: "SUCCESS" counts, a missing status gives
        // false.
        return "success".equalsIgnoreCase(status);
    }

    public String getMessage() {
        return message;
    }

    public AppUser getAppUser() {
        return appUser;
    }

    public LIBLoginProfileMetadata getProfileMetadata() {
        return profileMetadata;
    }

    /**
     * Any field the server leaves out stays null here, and setLoginUser then keeps the stored
     * value for it.
     */
    public static class AppUser {
        @SerializedName("id")
        private String id;

        @SerializedName("uid")
        private String uid;

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("photo_url")
        private String photoUrl;

        @SerializedName("student_roll_number")
        private String studentRollNumber;

        /**
         * Only 1 makes isPrime true; 0, 2 or a missing value all give false.
         */
        @SerializedName("is_prime")
        private int isPrime;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getStudentRollNumber() {
            return studentRollNumber;
        }

        public boolean isPrime() {
            return isPrime == 1;
        }
    }
}
