/*
 * Collects a username, email, password and confirmation, and redraws a four-segment strength meter
 * each time the password changes. On submit, signUp checks the fields in a fixed order and marks
 * only the first one that fails. When all pass, create locks the button and asks FirebaseAuth for
 * the account. It then sets the display name and sends the verification email as one chained task,
 * and moves to the verification screen whether or not the email went out. If creating the account
 * fails, the button comes back and the error is shown.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Email sign-up through FirebaseAuth: the account gets the username as its display name and a
 * verification email, and stays signed in for EmailVerificationSentActivity's resend. Validation
 * matches LoginActivity's, so every created account can log in.
 */
public class SignupActivity extends AppCompatActivity {

    private EditText edtUsername, edtEmail, edtPassword, edtConfirmPassword;
    private View[] segments;
    private TextView tvStrengthLabel;
    private Button btnSendOtp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        edtUsername = findViewById(R.id.edtUsername);
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);
        edtConfirmPassword = findViewById(R.id.edtConfirmPassword);
        // Order matters: showStrength lights segments from index 0 up to score - 1, so this array
        // order is the order in which the bar fills.
        segments = new View[]{findViewById(R.id.seg1), findViewById(R.id.seg2), findViewById(R.id.seg3), findViewById(R.id.seg4)};
        tvStrengthLabel = findViewById(R.id.tvStrengthLabel);
        btnSendOtp = findViewById(R.id.btnSendOtp);

        eyeToggle(findViewById(R.id.ivTogglePwd), edtPassword);
        eyeToggle(findViewById(R.id.ivToggleConfirmPwd), edtConfirmPassword);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            // The value is trimmed the same way signUp trims it, so the meter judges the exact
            // string that would be submitted.
            @Override public void afterTextChanged(Editable s) { showStrength(s.toString().trim()); }
        });
        btnSendOtp.setOnClickListener(v -> signUp());
        findViewById(R.id.tvGoToLogin).setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    private static void eyeToggle(ImageView eye, EditText field) {
        eye.setOnClickListener(v -> {
            // show is true whenever the field is masked, which includes its starting password
            // method, so each tap flips between hidden and visible. The eye_off icon marks the
            // visible state.
            boolean show = !(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            field.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            eye.setImageResource(show ? R.drawable.ic_eye_off : R.drawable.ic_eye);
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            field.setSelection(field.getText().length());
        });
    }

    /** One segment each for 8+ characters, a capital, a digit and a symbol. */
    private void showStrength(String password) {
        // One point for each rule met; for example "abcdefgh1" scores 2 (length and digit), which
        // is Medium, so two segments light up and two stay inactive.
        int score = 0;
        if (password.length() >= 8) score++;
        if (password.matches(".*[A-Z].*")) score++;
        if (password.matches(".*\\d.*")) score++;
        if (password.matches(".*[^A-Za-z0-9].*")) score++;
        // An empty password gives score 0 and the inactive drawable, so no segment lights and the
        // label below is blank.
        int lit = password.isEmpty() ? R.drawable.bg_strength_inactive
                : score <= 1 ? R.drawable.bg_strength_weak : score <= 3 ? R.drawable.bg_strength_medium : R.drawable.bg_strength_strong;
        for (int i = 0; i < segments.length; i++) {
            segments[i].setBackgroundResource(i < score ? lit : R.drawable.bg_strength_inactive);
        }
        tvStrengthLabel.setText(password.isEmpty() ? "" : score <= 1 ? "Weak" : score <= 3 ? "Medium" : "Strong");
    }

    private void signUp() {
        String username = edtUsername.getText().toString().trim();
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String confirm = edtConfirmPassword.getText().toString().trim();

        // The checks run in this order and stop at the first failure, so one field at a time gets
        // the error and focus. All rules apply to the trimmed values.
        if (username.isEmpty()) {
            fail(edtUsername, "Enter a username");
        } else if (email.isEmpty()) {
            fail(edtEmail, "Enter your email");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fail(edtEmail, "Enter a valid email");
        } else if (password.isEmpty()) {
            fail(edtPassword, "Enter your password");
        } else if (password.length() < 8) {
            fail(edtPassword, "Password must be 8+ characters");
        } else if (!password.equals(confirm)) {
            fail(edtConfirmPassword, "Passwords do not match");
        } else {
            create(username, email, password);
        }
    }

    private static void fail(EditText field, String error) {
        field.setError(error);
        field.requestFocus();
    }

    private void create(String username, String email, String password) {
        // Locking the button stops repeat submits while the request is pending. It is unlocked
        // only on failure, because success finishes the activity.
        btnSendOtp.setEnabled(false);
        btnSendOtp.setText("Creating account...");
        // A listener tied to this activity is dropped when the activity stops, so the callback
        // cannot touch views of a screen that is gone.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password).addOnCompleteListener(this, task -> {
            // user is null both when the task failed and when it succeeded without a user, and
            // both cases take the failure path.
            FirebaseUser user = task.isSuccessful() ? task.getResult().getUser() : null;
            if (user == null) {
                btnSendOtp.setEnabled(true);
                btnSendOtp.setText("Create account");
                Toast.makeText(this, task.getException() != null ? task.getException().getMessage() : "Sign up failed",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // continueWithTask sends the email without checking t, so a failed profile update
            // still sends it. After that, sent reflects only the email step.
            user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(username).build())
                    .continueWithTask(t -> user.sendEmailVerification())
                    .addOnCompleteListener(this, sent -> {
                        if (!sent.isSuccessful()) {
                            Toast.makeText(this, "Account created, but the verification email failed", Toast.LENGTH_LONG).show();
                        }
                        // The email goes along as an extra for the next screen, which opens even
                        // when sending the email failed.
                        startActivity(new Intent(this, EmailVerificationSentActivity.class).putExtra("email", email));
                        finish();
                    });
        });
    }
}
