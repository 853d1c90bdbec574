/*
 * Signs a user in with email and password through FirebaseAuth after checking the fields locally,
 * and admits the user only if their email is verified. A verified login writes a logged-in flag, a
 * display name and the email to the "profile" SharedPreferences, then starts MainActivity and
 * closes the task's earlier activities. An unverified account is signed out again, and a failed
 * sign-in shows its error message. The screen also toggles password visibility and links to the
 * password-reset and signup screens.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity {

    private EditText edtEmail, edtPassword;
    private ImageView ivToggleLoginPwd;
    private Button btnLogin;
    private TextView tvForgotPassword, tvGoToSignup;
    private FirebaseAuth auth;
    /**
     * Tracks which transformation the password field currently uses; it starts false, so the first
     * tap reveals the password.
     */
    private boolean loginPwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        auth = FirebaseAuth.getInstance();

        edtEmail           = findViewById(R.id.edtEmail);
        edtPassword        = findViewById(R.id.edtPassword);
        ivToggleLoginPwd   = findViewById(R.id.ivToggleLoginPwd);
        btnLogin           = findViewById(R.id.btnLogin);
        tvForgotPassword   = findViewById(R.id.tvForgotPassword);
        tvGoToSignup       = findViewById(R.id.tvGoToSignup);

        ivToggleLoginPwd.setOnClickListener(v -> {
            loginPwdVisible = !loginPwdVisible;
            if (loginPwdVisible) {
                edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivToggleLoginPwd.setImageResource(R.drawable.ic_eye_off);
            } else {
                edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivToggleLoginPwd.setImageResource(R.drawable.ic_eye);
            }
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            edtPassword.setSelection(edtPassword.getText().length());
        });

        btnLogin.setOnClickListener(v -> loginUser());

        tvForgotPassword.setOnClickListener(v ->
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class)));

        tvGoToSignup.setOnClickListener(v ->
                startActivity(new Intent(LoginActivity.this, SignupActivity.class)));
    }

    private void loginUser() {
        String email    = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();

        // The checks stop at the first failure, which receives both the error message and the
        // focus.
        if (email.isEmpty()) {
            edtEmail.setError("Enter your email");
            edtEmail.requestFocus();
            return;
        }
        if (!isValidEmail(email)) {
            edtEmail.setError("Enter a valid email");
            edtEmail.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            edtPassword.setError("Enter your password");
            edtPassword.requestFocus();
            return;
        }
        // The length is measured after trimming, so surrounding spaces do not count toward the 8
        // characters.
        if (password.length() < 8) {
            edtPassword.setError("Password must be 8+ characters");
            edtPassword.requestFocus();
            return;
        }

        // The button stays disabled while the request is outstanding, so repeated taps cannot
        // start a second sign-in; the completion listener re-enables it on every outcome.
        btnLogin.setEnabled(false);
        btnLogin.setText("Signing in...");

        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, task -> {
                    btnLogin.setEnabled(true);
                    btnLogin.setText("Login");

                    if (task.isSuccessful()) {
                        FirebaseUser user = auth.getCurrentUser();

                        if (user != null && user.isEmailVerified()) {
                            // Save session only after verified login
                            saveUserSession(user);

                            Toast.makeText(LoginActivity.this,
                                    "Login successful", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            // Closes this activity and the ones beneath it in the task, so Back
                            // from MainActivity does not return to the login screen.
                            finishAffinity();
                        } else {
                            // Signing out keeps the unverified account from remaining the current
                            // Firebase user.
                            auth.signOut();
                            Toast.makeText(LoginActivity.this,
                                    "Please verify your email before logging in 📩",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Shows Firebase's own exception message, or a fixed text when there is no
                        // exception.
                        String err = task.getException() != null
                                ? task.getException().getMessage() : "Login failed";
                        Toast.makeText(LoginActivity.this, err, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void saveUserSession(FirebaseUser user) {
        String safeEmail = user.getEmail() != null ? user.getEmail() : "user@app.example";
        String safeDisplayName = user.getDisplayName() != null && !user.getDisplayName().trim().isEmpty()
                ? user.getDisplayName().trim()
                : null;

        if (safeDisplayName == null) {
            String emailPrefix = safeEmail.split("@")[0];
            if (emailPrefix.isEmpty()) {
                safeDisplayName = "VORTEX User";
            } else {
                safeDisplayName = emailPrefix.substring(0, 1).toUpperCase() + emailPrefix.substring(1);
            }
        }

        // apply() writes the preferences in the background without blocking the UI thread.
        getSharedPreferences("profile", MODE_PRIVATE).edit()
                .putBoolean("is_logged_in", true)
                .putString("user_name", safeDisplayName)
                .putString("user_email", safeEmail)
                .apply();
    }

    private boolean isValidEmail(String email) {
        // Accepts the input only if the whole string matches Android's email pattern, not merely a
        // part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
