/*
 * Stand-in for Firebase Authentication, which is not served here: a local sign-in service. Accounts live on the
 * device (preferences "firebase_auth_standin", keyed by email, passwords kept as salted SHA-256), wrong passwords and
 * unknown emails are refused, and the verification and reset emails it would send are recorded on the account
 * ("verification_emails", "reset_emails"); a link's click is the account's "verified" flag. Work runs off the main
 * thread and its real Task completes on the main thread, as with Firebase.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final SharedPreferences store;
    private final Executor executor = Executors.newSingleThreadExecutor();

    private FirebaseAuth(Context context) {
        store = context.getSharedPreferences("firebase_auth_standin", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        return instance;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.call(executor, () -> {
            String key = key(email);
            // Failures here are IllegalArgumentException or IllegalStateException. Firebase fails
            // such tasks with FirebaseAuthException subclasses, such as
            // FirebaseAuthInvalidCredentialsException, FirebaseAuthUserCollisionException or
            // FirebaseAuthInvalidUserException, so code that branches on the exception type
            // behaves differently with this stub.
            if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new IllegalArgumentException("The email address is badly formatted.");
            }
            if (password == null || password.length() < 6) {
                throw new IllegalArgumentException("The given password is invalid. [ Password should be at least 6 characters ]");
            }
            synchronized (this) {
                if (store.contains(key)) throw new IllegalStateException("The email address is already in use by another account.");
                JSONObject account = new JSONObject()
                        .put("uid", UUID.randomUUID().toString().replace("-", ""))
                        .put("email", email.trim())
                        .put("verified", false);
                account.put("password", hash(account.getString("uid"), password));
                store.edit().putString(key, account.toString()).putString("current", key).commit();
                return authResult(key);
            }
        });
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.call(executor, () -> {
            String key = key(email);
            synchronized (this) {
                JSONObject account = account(key);
                if (account == null) {
                    throw new IllegalArgumentException("There is no user record corresponding to this identifier. The user may have been deleted.");
                }
                if (!account.getString("password").equals(hash(account.getString("uid"), password))) {
                    throw new IllegalArgumentException("The password is invalid or the user does not have a password.");
                }
                store.edit().putString("current", key).commit();
                return authResult(key);
            }
        });
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.call(executor, () -> {
            String key = key(email);
            synchronized (this) {
                JSONObject account = account(key);
                if (account == null) {
                    throw new IllegalArgumentException("There is no user record corresponding to this identifier. The user may have been deleted.");
                }
                update(key, account.put("reset_emails", account.optInt("reset_emails") + 1));
            }
            return null;
        });
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        String key = store.getString("current", null);
        return key != null && store.contains(key) ? new FirebaseUser(this, key) : null;
    }

    public synchronized void signOut() {
        store.edit().remove("current").commit();
    }

    synchronized JSONObject account(String key) {
        String json = store.getString(key, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    synchronized void update(String key, JSONObject account) {
        store.edit().putString(key, account.toString()).commit();
    }

    Executor executor() {
        return executor;
    }

    private AuthResult authResult(String key) {
        FirebaseUser user = new FirebaseUser(this, key);
        return () -> user;
    }

    private static String key(String email) {
        return "account:" + (email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
    }

    private static String hash(String salt, String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
