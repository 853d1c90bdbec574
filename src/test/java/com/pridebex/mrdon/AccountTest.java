package com.pridebex.mrdon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.pridebex.mrdon.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The application context, used to read and write the same preferences files the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only when a test keeps the server it starts, so that tearDown can stop it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The verification screen's rings pulse forever: frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        // Clears the FirebaseApp instances and the cached FirebaseAuth, so each test gets fresh
        // instances rather than ones an earlier test left behind.
        Backend.startFirebase();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Sets the text directly without key events, and fails with a ClassCastException if the id is
     * not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity a, int id) {
        // Returns the error the screen's validation set on the field, or null if it set none.
        return ((EditText) a.findViewById(id)).getError();
    }

    /**
     * Builds a fresh screen through create, start and resume, always types the username "Asha",
     * then taps send. It returns without idling, so callers can read field errors at once while
     * any network work is still queued.
     */
    private SignupActivity signUpForm(String email, String password, String confirm) {
        SignupActivity a = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(a, R.id.edtUsername, "Asha");
        type(a, R.id.edtEmail, email);
        type(a, R.id.edtPassword, password);
        type(a, R.id.edtConfirmPassword, confirm);
        a.findViewById(R.id.btnSendOtp).performClick();
        return a;
    }

    /** The stand-in's record of the account: what its email links and the server would have set. */
    private JSONObject account(String email) throws Exception {
        // Falls back to "{}" when no record exists, so a later getInt on a missing key throws
        // JSONException.
        return new JSONObject(app.getSharedPreferences("firebase_auth_standin", 0).getString("account:" + email, "{}"));
    }

    private Intent signUp(String email) throws Exception {
        SignupActivity a = signUpForm(email, "Secret123!", "Secret123!");
        // Sign-up only moves on after its asynchronous account creation, so this waits until the
        // screen has queued the next activity.
        Backend.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // This call consumes the queued intent, so a later peek will not see it again.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signUpValidatesThenCreatesTheAccountAndOpensVerification() throws Exception {
        // Each invalid case uses a separate screen, so one field's error cannot leak into the next
        // assertion.
        assertEquals("Enter a valid email", error(signUpForm("asha@", "Secret123!", "Secret123!"), R.id.edtEmail));
        assertEquals("Password must be 8+ characters", error(signUpForm("asha@example.org", "short", "short"), R.id.edtPassword));
        SignupActivity mismatch = signUpForm("asha@example.org", "Secret123!", "Secret124!");
        assertEquals("Passwords do not match", error(mismatch, R.id.edtConfirmPassword));
        // The strength label still reads "Strong" for "Secret123!", even though the confirmation
        // check failed.
        assertEquals("Strong", ((TextView) mismatch.findViewById(R.id.tvStrengthLabel)).getText().toString());

        Intent next = signUp("asha@example.org");
        assertEquals(EmailVerificationSentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("asha@example.org", next.getStringExtra("email"));
        // The display name is the username typed on the form.
        assertEquals("Asha", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        // Creating the account sends exactly one verification email.
        assertEquals(1, account("asha@example.org").getInt("verification_emails"));
    }

    @Test
    public void resendCountsDownAndOnlyAVerifiedAccountLogsIn() throws Exception {
        Intent sent = signUp("ravi@example.org");
        ActivityController<EmailVerificationSentActivity> screen = Robolectric.buildActivity(EmailVerificationSentActivity.class, sent).setup();
        EmailVerificationSentActivity verify = screen.get();
        assertEquals("ravi@example.org", ((TextView) verify.findViewById(R.id.tvEmail)).getText().toString());
        verify.findViewById(R.id.btnResendLink).performClick();
        Backend.idleUntil(() -> "✉ Verification link sent again!".equals(ShadowToast.getTextOfLatestToast()));
        Backend.idleUntil(() -> ((TextView) verify.findViewById(R.id.btnResendLink)).getText().toString().startsWith("Resend in "));
        // The count is two: one from sign-up and one from the resend.
        assertEquals(2, account("ravi@example.org").getInt("verification_emails"));
        verify.findViewById(R.id.btnLoginNow).performClick();
        Backend.idleUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // Once the screen is gone its rings stop pulsing.
        View ring = verify.findViewById(R.id.vRingOuter);
        // Destroys the screen, then samples the ring's scale after one 700 ms step of the clock
        // and compares it after a second step. An exact match, with zero tolerance, shows that
        // nothing moved it.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        float scale = ring.getScaleX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(scale, ring.getScaleX(), 0f);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtEmail, "ravi@example.org");
        type(login, R.id.edtPassword, "Secret999!");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password is rejected before the verification check is reached.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("The password is invalid"));

        type(login, R.id.edtPassword, "Secret123!");
        login.findViewById(R.id.btnLogin).performClick();
        Backend.idleUntil(() -> "Please verify your email before logging in 📩".equals(ShadowToast.getTextOfLatestToast()));
        // With the right password but no verification, no user remains signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        app.getSharedPreferences("firebase_auth_standin", 0).edit()
                .putString("account:ravi@example.org", account("ravi@example.org").put("verified", true).toString()).commit();
        // The password field still holds "Secret123!" from the attempt above.
        login.findViewById(R.id.btnLogin).performClick();
        Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences profile = app.getSharedPreferences("profile", 0);
        assertTrue(profile.getBoolean("is_logged_in", false));
        // "Asha" is the display name set at sign-up, not the login email.
        assertEquals("Asha", profile.getString("user_name", ""));
        assertEquals("ravi@example.org", profile.getString("user_email", ""));
    }

    @Test
    public void forgotPasswordChecksTheEmailAndRecordsTheReset() throws Exception {
        // The account must exist first, so the reset has a record to count against.
        signUp("mira@example.org");
        ForgotPasswordActivity a = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        a.findViewById(R.id.btnSendResetOtp).performClick();
        // An empty field is reported differently from a malformed address.
        assertEquals("Enter your email", error(a, R.id.edtForgotEmail));
        type(a, R.id.edtForgotEmail, "mira@");
        a.findViewById(R.id.btnSendResetOtp).performClick();
        assertEquals("Enter a valid email", error(a, R.id.edtForgotEmail));
        type(a, R.id.edtForgotEmail, "mira@example.org");
        a.findViewById(R.id.btnSendResetOtp).performClick();
        // A valid email finishes the screen once the reset is sent.
        Backend.idleUntil(a::isFinishing);
        assertEquals(1, account("mira@example.org").getInt("reset_emails"));
    }

    @Test
    public void otpNeedsSixDigitsAndResendRestartsTheCountdown() throws Exception {
        // This screen needs no server; the email extra is used only in its messages.
        OtpActivity a = Robolectric.buildActivity(OtpActivity.class, new Intent().putExtra("email", "x@example.org")).setup().get();
        type(a, R.id.otp1, "1");
        a.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("Enter all 6 digits", ShadowToast.getTextOfLatestToast());
        // Waits for the countdown to fall to 00:55, so a restart is visible.
        Backend.idleUntil(() -> "00:55".equals(((TextView) a.findViewById(R.id.tvCountdown)).getText().toString()));
        a.findViewById(R.id.tvResendLink).performClick();
        assertEquals("New OTP sent to x@example.org 📨", ShadowToast.getTextOfLatestToast());
        // Compares strings, which works because the countdown is a zero-padded mm:ss. A value of
        // at least 00:58 after 00:55 shows the countdown restarted.
        Backend.idleUntil(() -> ((TextView) a.findViewById(R.id.tvCountdown)).getText().toString().compareTo("00:58") >= 0);
        int[] boxes = {R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6};
        for (int id : boxes) type(a, id, "7");
        a.findViewById(R.id.btnVerifyOtp).performClick();
        // With all six boxes filled, the screen finishes at once, with no network wait.
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndItsCardsDoWhatTheyName() throws Exception {
        // No profile preferences are written yet, so the screen shows the guest state.
        ProfileActivity guest = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Guest User", ((TextView) guest.findViewById(R.id.txtName)).getText().toString());
        assertTrue(((TextView) guest.findViewById(R.id.txtUserId)).getText().toString().startsWith("VTX-"));
        guest.findViewById(R.id.cardLogin).performClick();
        // Each card tap is checked with getNextStartedActivity, which consumes the intent, so the
        // next check sees only the next card's intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.cardFavorites).performClick();
        assertEquals(FavoritesActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.cardLibrary).performClick();
        assertEquals(DownloadActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        guest.findViewById(R.id.cardShare).performClick();
        // Sharing is wrapped in a chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(guest).getNextStartedActivity().getAction());
        guest.findViewById(R.id.cardClearCache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(() -> "Cache cleared successfully 🧹".equals(ShadowToast.getTextOfLatestToast()));

        // Writes a logged-in profile directly, the same keys a successful login stores.
        app.getSharedPreferences("profile", 0).edit().putBoolean("is_logged_in", true)
                .putString("user_name", "Asha").putString("user_email", "asha@example.org").commit();
        ProfileActivity user = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Asha", ((TextView) user.findViewById(R.id.txtName)).getText().toString());
        assertEquals("asha@example.org", ((TextView) user.findViewById(R.id.txtEmail)).getText().toString());
        user.findViewById(R.id.cardLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Logging out resets the name and clears the flag in the same preferences.
        Backend.idleUntil(() -> "Guest User".equals(((TextView) user.findViewById(R.id.txtName)).getText().toString()));
        assertEquals("Guest User", ((TextView) user.findViewById(R.id.txtName)).getText().toString());
        assertFalse(app.getSharedPreferences("profile", 0).getBoolean("is_logged_in", false));

        // Starts and stops a server at once, so the system properties name a closed port and the
        // plans request fails.
        Backend.start().stop();
        user.findViewById(R.id.cardPremiumBanner).performClick();
        Dialog down = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> texts(down).contains("Couldn't load the plans. Check your connection and try again."));

        // A new server repoints the properties, and keeping it lets tearDown stop it.
        server = Backend.start();
        user.findViewById(R.id.cardPremiumBanner).performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        Backend.idleUntil(() -> texts(plans).contains("Monthly") && texts(plans).contains("Yearly"));
        // The price line comes from the default stub data under stubs/data.
        assertTrue(texts(plans).contains("INR 99 · 30 days"));
    }

    /**
     * Collects every TextView's text in the dialog window, depth first, including buttons, because
     * Button extends TextView.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view can be both a TextView and a ViewGroup only if it extends both, so both checks
        // run in turn.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
