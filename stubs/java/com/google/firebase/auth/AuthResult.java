/*
 * Stand-in for Firebase Authentication's sign-in result (not served here).
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {

    @Nullable
    FirebaseUser getUser();
}
