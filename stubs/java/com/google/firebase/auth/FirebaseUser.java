/*
 * Stand-in for Firebase Authentication's user (not served here): a view of one account of the local FirebaseAuth
 * stand-in, read fresh from its store on every call.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String key;

    FirebaseUser(FirebaseAuth auth, String key) {
        this.auth = auth;
        this.key = key;
    }

    @Nullable
    public String getEmail() {
        return field("email");
    }

    @Nullable
    public String getDisplayName() {
        return field("display_name");
    }

    public boolean isEmailVerified() {
        JSONObject account = auth.account(key);
        return account != null && account.optBoolean("verified");
    }

    /** Records one verification email on the account. */
    public Task<Void> sendEmailVerification() {
        return Tasks.call(auth.executor(), () -> {
            synchronized (auth) {
                JSONObject account = auth.account(key);
                if (account == null) throw new IllegalStateException("The user account has been deleted.");
                auth.update(key, account.put("verification_emails", account.optInt("verification_emails") + 1));
            }
            return null;
        });
    }

    /** Stores the display name of the request on the account. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        return Tasks.call(auth.executor(), () -> {
            synchronized (auth) {
                JSONObject account = auth.account(key);
                if (account == null) throw new IllegalStateException("The user account has been deleted.");
                if (request.getDisplayName() != null) auth.update(key, account.put("display_name", request.getDisplayName()));
            }
            return null;
        });
    }

    private String field(String name) {
        JSONObject account = auth.account(key);
        return account == null || !account.has(name) ? null : account.optString(name);
    }
}
