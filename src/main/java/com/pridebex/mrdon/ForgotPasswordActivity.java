/*
 * Checks the typed email, asks FirebaseAuth to send a password reset email to it, and closes the
 * screen once that succeeds. The send button stays disabled while the request is pending. A
 * failure leaves the screen open with the error shown.
 */
package com.pridebex.mrdon;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sends a password reset email through FirebaseAuth to the account's email, then returns to login.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_activity);
        EditText edtForgotEmail = findViewById(R.id.edtForgotEmail);
        Button send = findViewById(R.id.btnSendResetOtp);
        // Both back controls close the screen and return to whichever screen opened it.
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvBackToLogin).setOnClickListener(v -> finish());

        send.setOnClickListener(v -> {
            String email = edtForgotEmail.getText().toString().trim();
            // An empty field and a malformed address get different error texts, and in either case
            // nothing is sent.
            if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                edtForgotEmail.setError(email.isEmpty() ? "Enter your email" : "Enter a valid email");
                edtForgotEmail.requestFocus();
                return;
            }
            // Disabling the button stops a second tap from sending a duplicate request while the
            // first is still pending.
            send.setEnabled(false);
            send.setText("Sending...");
            // The listener is registered with this activity, so it is dropped when the activity
            // stops rather than outliving the screen.
            FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(this, task -> {
                send.setEnabled(true);
                send.setText("Send reset link");
                if (task.isSuccessful()) {
                    Toast.makeText(this, "Reset link sent to " + email + " 📩", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // Shows Firebase's own error message when there is one, otherwise a generic
                    // text.
                    Toast.makeText(this, task.getException() != null ? task.getException().getMessage() : "Failed to send reset link",
                            Toast.LENGTH_LONG).show();
                }
            });
        });
    }
}
