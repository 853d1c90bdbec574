/*
 * Builds two dark, gold-trimmed dialogs entirely in code, with no layout resources. show assembles
 * a header, a scrolling body with two section cards, and a close button. The second card's button
 * opens showCopyrightDialog. That method loads a text asset, or a built-in notice when the asset
 * is missing or blank, and turns each line into a gold pill heading, an accented paragraph row or
 * a spacer. Shared helpers build pill buttons, fade colours, append fixed-height spacer views and
 * convert dp to pixels. Every size therefore passes through dp with the current context's display
 * metrics.
 */
package com.pridebex.mrdon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridebex.mrdon.ads.AdConfigManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds only constants and static methods, so it keeps no state between calls. Each call to show
 * or showCopyrightDialog builds a fresh view tree and a fresh dialog.
 */
public class AboutDialogHelper {

    // ── Palette ───────────────────────────────────────────────────────────────
    private static final int GOLD_BRIGHT  = 0xFFFFD700;
    /**
     * Palette colours are ARGB ints with a full-alpha top byte. That lets adjustAlpha scale the
     * byte down: for example, 0.15 of 255 rounds to 38.
     */
    private static final int GOLD_MID     = 0xFFD4A017;
    private static final int GOLD_DARK    = 0xFFAA7B00;
    private static final int BLUE_BRIGHT  = 0xFF29B6F6;
    private static final int BLUE_DARK    = 0xFF005F8E;
    private static final int BG_DARK      = 0xFF0C0C0C;
    private static final int BG_CARD      = 0xFF191919;
    private static final int BG_SECTION   = 0xFF212121;
    private static final int TEXT_WHITE   = 0xFFFFFFFF;
    private static final int TEXT_SOFT    = 0xFFCCCCCC;
    private static final int TEXT_MUTED   = 0xFF777777;

    // ════════════════════════════════════════════════════════════════════════
    // MAIN ABOUT DIALOG
    // ════════════════════════════════════════════════════════════════════════
    public static void show(Context context) {
        // A null context returns before any view is built, so no dialog appears.
        if (context == null) return;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Gives the dialog content a 22dp rounded dark background with a 1dp dark-gold border.
        GradientDrawable rp = new GradientDrawable();
        rp.setColor(BG_DARK); rp.setCornerRadius(dp(context, 22));
        rp.setStroke(dp(context, 1), GOLD_DARK);
        root.setBackground(rp);
        // Clipping to the background's outline keeps the header gradient and the scroll view
        // inside the rounded corners. Without it, their square corners would be drawn over the
        // border.
        root.setClipToOutline(true);

        // ── Header ────────────────────────────────────────────────────────────
        root.addView(buildMainHeader(context));

        // ── Scrollable body ───────────────────────────────────────────────────
        ScrollView sv = new ScrollView(context);
        sv.setBackgroundColor(BG_DARK);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(context,16), dp(context,12), dp(context,16), dp(context,8));
        sv.addView(body);
        // Only the body scrolls. The header was added to root before the scroll view and stays
        // fixed above it.
        root.addView(sv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // ── Telegram Card ─────────────────────────────────────────────────────
        View tgCard = buildSectionCard(context,
                "✈", BLUE_BRIGHT,
                "Telegram Community",
                "Stay updated with the latest news, announcements and get support from our team.",
                "✈   Join Telegram",
                BLUE_DARK, BLUE_BRIGHT, TEXT_WHITE,
                v -> {
                    try {
                        // The link is fetched from AdConfigManager when the button is tapped, not
                        // when the dialog is built. Any exception from fetching, parsing or
                        // starting the activity, such as having no app to handle the URI, ends in
                        // the toast below.
                        String contactUrl = AdConfigManager.getContactUrl(context);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(contactUrl));
                        context.startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Unable to open Telegram", Toast.LENGTH_SHORT).show();
                    }
                });
        body.addView(tgCard);
        // gap appends a spacer at the current end of body, so the order of these calls sets the
        // vertical layout.
        gap(context, body, 12);

        // ── Copyright Card ────────────────────────────────────────────────────
        View ccCard = buildSectionCard(context,
                "©", GOLD_BRIGHT,
                "Copyright & Legal",
                "View the full copyright notice, ownership terms and intellectual property details.",
                "©   View Copyright",
                GOLD_DARK, GOLD_BRIGHT, BG_DARK,
                v -> showCopyrightDialog(context));
        body.addView(ccCard);
        gap(context, body, 16);

        // ── Close ─────────────────────────────────────────────────────────────
        Button btnClose = pillBtn(context, "✕   Close",
                0xFF2C2C2C, 0xFF444444, TEXT_SOFT);
        // The close button is built and placed here, but its listener is set after the dialog is
        // created, because the lambda needs the dialog instance.
        body.addView(btnClose, lp());
        gap(context, body, 4);

        // Footer caption in small muted text, centred under the close button.
        TextView ver = new TextView(context);
        ver.setText("VORTEX TV  ·  © 2026");
        ver.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        ver.setTextColor(TEXT_MUTED);
        ver.setGravity(Gravity.CENTER);
        body.addView(ver, lp());
        gap(context, body, 16);

        // Uses create rather than show so the window can be adjusted before display.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        // Making the window background transparent hides the default dialog frame, so only root's
        // rounded background is visible.
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ── Main header ────────────────────────────────────────────────────────
    private static View buildMainHeader(Context context) {
        // Vertical gradient from a dark amber at the top into BG_DARK, so the header's lower edge
        // matches the body colour.
        GradientDrawable hg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ 0xFF1C1400, BG_DARK });
        LinearLayout hdr = new LinearLayout(context);
        hdr.setOrientation(LinearLayout.VERTICAL);
        hdr.setGravity(Gravity.CENTER);
        hdr.setPadding(dp(context,20), dp(context,28), dp(context,20), dp(context,20));
        hdr.setBackground(hg);

        // Logo
        FrameLayout logo = new FrameLayout(context);
        // A 76dp square with an oval background draws a circle. The same llp object is set on the
        // view and passed to addView, so those params are the ones in effect.
        int sz = dp(context, 76);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(sz, sz);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        GradientDrawable ld = new GradientDrawable();
        ld.setShape(GradientDrawable.OVAL);
        ld.setColor(0xFF1A1400);
        ld.setStroke(dp(context,2), GOLD_MID);
        logo.setBackground(ld);
        logo.setLayoutParams(llp);
        TextView ltv = new TextView(context);
        ltv.setText("📺"); ltv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
        ltv.setGravity(Gravity.CENTER);
        logo.addView(ltv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hdr.addView(logo, llp);
        gap(context, hdr, 14);

        TextView name = new TextView(context);
        name.setText("VORTEX TV");
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextColor(GOLD_BRIGHT);
        name.setGravity(Gravity.CENTER);
        // Letter spacing is in ems, so 0.16 adds about a sixth of the text size between
        // characters.
        name.setLetterSpacing(0.16f);
        hdr.addView(name, lp());
        gap(context, hdr, 3);

        TextView tag = new TextView(context);
        tag.setText("About & Information");
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tag.setTextColor(TEXT_MUTED);
        tag.setGravity(Gravity.CENTER);
        hdr.addView(tag, lp());
        gap(context, hdr, 16);

        View div = new View(context);
        // The gradient runs from transparent gold through GOLD_BRIGHT back to transparent, giving
        // a 1dp rule that fades out at both ends.
        div.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ 0x00FFD700, GOLD_BRIGHT, 0x00FFD700 }));
        hdr.addView(div, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context,1)));
        return hdr;
    }

    // ── Reusable section card ───────────────────────────────────────────────
    private static View buildSectionCard(Context context,
                                         String emoji, int accentColor,
                                         String title, String desc,
                                         String btnLabel,
                                         int btnStart, int btnEnd, int btnTextColor,
                                         View.OnClickListener btnAction) {
        // Card container
        GradientDrawable cd = new GradientDrawable();
        // Each card holds an icon bubble and a title in a row, then a divider, the description,
        // and a full-width pill button wired to btnAction. The three button colours go straight to
        // pillBtn.
        cd.setColor(BG_SECTION);
        cd.setCornerRadius(dp(context, 16));
        cd.setStroke(dp(context,1), 0xFF2E2E2E);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(context,18), dp(context,16), dp(context,18), dp(context,18));
        card.setBackground(cd);

        // Top row: icon bubble + title
        LinearLayout topRow = new LinearLayout(context);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER_VERTICAL);

        // Icon bubble
        FrameLayout bubble = new FrameLayout(context);
        int bsz = dp(context, 40);
        GradientDrawable bd = new GradientDrawable();
        bd.setShape(GradientDrawable.OVAL);
        // The bubble's fill and ring are the accent at 15% and 40% of its alpha. With an opaque
        // accent, that is 38 and 102 out of 255.
        bd.setColor(adjustAlpha(accentColor, 0.15f));
        bd.setStroke(dp(context,1), adjustAlpha(accentColor, 0.4f));
        bubble.setBackground(bd);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(bsz, bsz);
        bubble.setLayoutParams(blp);
        TextView itv = new TextView(context);
        itv.setText(emoji); itv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        itv.setTypeface(Typeface.DEFAULT_BOLD);
        itv.setTextColor(accentColor); itv.setGravity(Gravity.CENTER);
        bubble.addView(itv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // These params replace blp when the bubble is added, because addView with params overrides
        // params set earlier. They also add the 12dp space between the bubble and the title.
        LinearLayout.LayoutParams blp2 = new LinearLayout.LayoutParams(bsz, bsz);
        blp2.setMargins(0, 0, dp(context, 12), 0);
        topRow.addView(bubble, blp2);

        // Title
        TextView t = new TextView(context);
        t.setText(title);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setTextColor(TEXT_WHITE);
        // Added without params, so the title takes the default wrap-content size in the horizontal
        // row and is centred vertically by the row's gravity.
        topRow.addView(t);
        card.addView(topRow, lp());
        gap(context, card, 10);

        // Divider
        View vdiv = new View(context);
        GradientDrawable dd = new GradientDrawable();
        dd.setColor(0xFF2E2E2E);
        vdiv.setBackground(dd);
        card.addView(vdiv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context,1)));
        gap(context, card, 10);

        // Description
        TextView d = new TextView(context);
        d.setText(desc);
        d.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        d.setTextColor(TEXT_SOFT);
        // Adds no extra spacing and multiplies line height by 1.5 for the description.
        d.setLineSpacing(0, 1.5f);
        card.addView(d, lp());
        gap(context, card, 14);

        // Button
        Button btn = pillBtn(context, btnLabel, btnStart, btnEnd, btnTextColor);
        // btnAction can be any listener. The card does not dismiss anything itself.
        btn.setOnClickListener(btnAction);
        card.addView(btn, lp());

        return card;
    }

    // ════════════════════════════════════════════════════════════════════════
    // COPYRIGHT DIALOG  (with © .txt parsing)
    // ════════════════════════════════════════════════════════════════════════
    private static void showCopyrightDialog(Context context) {
        // readAssetFile returns null on any read failure and a trimmed string otherwise. Both a
        // missing asset and a blank one fall through to the built-in notice.
        String text = readAssetFile(context, "Copyright.txt");
        if (text == null || text.isEmpty()) {
            // The built-in notice is written in the shape the parser below expects. The © line and
            // all-caps words such as OWNERSHIP become headings, sentences become paragraph rows,
            // and each blank line becomes a 10dp spacer.
            text = "© 2026 VORTEX TV\nAll rights reserved.\n\n"
                    + "OWNERSHIP\nVORTEX TV is solely owned and operated by its founders.\n\n"
                    + "CONTENT PROTECTION\nAll content, branding, layout and source assets of this application are protected under applicable copyright laws.\n\n"
                    + "RESTRICTIONS\nNo part of this application may be reproduced, distributed or transmitted in any form without prior written permission from the owners.\n\n"
                    + "TRADEMARKS\nThe VORTEX TV name, logo and all related marks are trademarks of VORTEX TV and may not be used without express permission.";
        }

        // Root
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable rp = new GradientDrawable();
        rp.setColor(BG_DARK); rp.setCornerRadius(dp(context, 22));
        // This border uses GOLD_MID, which is brighter than the GOLD_DARK border of the main
        // dialog.
        rp.setStroke(dp(context,1), GOLD_MID);
        root.setBackground(rp);
        root.setClipToOutline(true);

        // ── Premium header ────────────────────────────────────────────────
        GradientDrawable hg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ 0xFF201800, 0xFF151000, BG_DARK });
        LinearLayout hdr = new LinearLayout(context);
        hdr.setOrientation(LinearLayout.VERTICAL);
        hdr.setGravity(Gravity.CENTER);
        hdr.setPadding(dp(context,22), dp(context,26), dp(context,22), dp(context,18));
        hdr.setBackground(hg);
        root.addView(hdr, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Logo bubble
        FrameLayout logo = new FrameLayout(context);
        int sz = dp(context,84);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(sz, sz);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        GradientDrawable ld = new GradientDrawable();
        ld.setShape(GradientDrawable.OVAL);
        // setColors with two colours makes a gradient in the drawable's default top-to-bottom
        // orientation, inside the oval shape.
        ld.setColors(new int[]{ 0xFF2A1E00, 0xFF1A1200 });
        ld.setStroke(dp(context,2), GOLD_MID);
        logo.setBackground(ld); logo.setLayoutParams(lp);
        TextView ltv = new TextView(context);
        ltv.setText("©"); ltv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        ltv.setTypeface(Typeface.DEFAULT_BOLD);
        ltv.setTextColor(GOLD_BRIGHT); ltv.setGravity(Gravity.CENTER);
        logo.addView(ltv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hdr.addView(logo, lp);
        gap(context, hdr, 14);

        TextView appName = new TextView(context);
        appName.setText("VORTEX TV");
        appName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        appName.setTypeface(Typeface.DEFAULT_BOLD);
        appName.setTextColor(GOLD_BRIGHT);
        appName.setGravity(Gravity.CENTER);
        appName.setLetterSpacing(0.20f);
        // lp() still calls the helper method here. The local variable named lp does not hide it,
        // because Java keeps method and variable names apart.
        hdr.addView(appName, lp());
        gap(context, hdr, 4);

        TextView docTitle = new TextView(context);
        docTitle.setText("OFFICIAL COPYRIGHT NOTICE");
        docTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        docTitle.setTextColor(GOLD_MID);
        docTitle.setGravity(Gravity.CENTER);
        docTitle.setLetterSpacing(0.14f);
        hdr.addView(docTitle, lp());
        gap(context, hdr, 16);

        // Gold divider
        View div = new View(context);
        div.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ 0x00FFD700, GOLD_BRIGHT, 0x00FFD700 }));
        hdr.addView(div, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context,1)));

        // ── Scrollable text ───────────────────────────────────────────────
        ScrollView sv = new ScrollView(context);
        sv.setBackgroundColor(BG_DARK);
        // The scroll area has a fixed 340dp height, unlike the wrap-content scroll in show. The
        // footer and its close button stay below it however long the notice is.
        root.addView(sv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context,340)));

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(context,20), dp(context,16), dp(context,20), dp(context,16));
        sv.addView(body);

        // ── Parse text → styled rows ──────────────────────────────────────
        String[] lines = text.split("\n");
        // Each line is handled on its own, with no paragraph joining. The split is on \n only;
        // trim also removes a trailing \r and any indentation.
        for (String rawLine : lines) {
            String line = rawLine.trim();

            // Blank lines become a 10dp spacer. Several blank lines in a row stack their spacers.
            if (line.isEmpty()) {
                gap(context, body, 10);
                continue;
            }

            // A line is a heading if it starts with © or (c), or if it is shorter than 55
            // characters, contains no lowercase letters, and contains at least two capitals in a
            // row. So "RESTRICTIONS" is a heading, while "A" alone, "123" and a 60-character
            // all-caps line are paragraphs.
            boolean isHeading = line.startsWith("©")
                    || line.startsWith("(c)")
                    || (line.length() < 55 && line.equals(line.toUpperCase())
                        && line.matches(".*[A-Z]{2,}.*"));

            if (isHeading) {
                gap(context, body, 6);
                TextView sec = new TextView(context);
                // The surrounding spaces add room inside the pill on top of the 14dp side padding.
                sec.setText("  " + line + "  ");
                sec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                sec.setTypeface(Typeface.DEFAULT_BOLD);
                // Dark text on the gold gradient, the reverse of the paragraph colours.
                sec.setTextColor(BG_DARK);
                sec.setLetterSpacing(0.08f);
                sec.setGravity(Gravity.CENTER);
                sec.setPadding(dp(context,14), dp(context,6), dp(context,14), dp(context,6));
                GradientDrawable sd = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{ GOLD_DARK, GOLD_BRIGHT, GOLD_MID });
                sd.setCornerRadius(dp(context, 30));
                sec.setBackground(sd);
                // Wrap-content width makes the pill hug its text instead of spanning the body.
                body.addView(sec, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                gap(context, body, 8);
            } else {
                // Body paragraph  → left gold accent bar
                LinearLayout pRow = new LinearLayout(context);
                pRow.setOrientation(LinearLayout.HORIZONTAL);

                View bar = new View(context);
                GradientDrawable bd = new GradientDrawable();
                bd.setColor(adjustAlpha(GOLD_BRIGHT, 0.25f));
                bd.setCornerRadius(dp(context,2));
                bar.setBackground(bd);
                // The bar is 3dp wide and matches the row's height. The row wraps its text, so the
                // bar spans the whole paragraph.
                LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(dp(context,3), LinearLayout.LayoutParams.MATCH_PARENT);
                blp.setMargins(0, dp(context,2), dp(context,10), dp(context,2));
                pRow.addView(bar, blp);

                TextView bTv = new TextView(context);
                bTv.setText(line);
                bTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                bTv.setTextColor(TEXT_SOFT);
                // Adds 2dp and multiplies by 1.45 for each line of paragraph text.
                bTv.setLineSpacing(dp(context,2), 1.45f);
                // Zero width with weight 1 gives the text all the width left after the bar, so
                // long lines wrap inside the row.
                pRow.addView(bTv, new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

                body.addView(pRow, lp());
                gap(context, body, 6);
            }
        }

        // ── Footer ────────────────────────────────────────────────────────
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setGravity(Gravity.CENTER);
        // The footer is a child of root, not of the scroll view, so the close button is always
        // visible.
        footer.setBackgroundColor(BG_CARD);
        footer.setPadding(dp(context,20), dp(context,14), dp(context,20), dp(context,20));
        root.addView(footer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View fdiv = new View(context);
        fdiv.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ 0x00FFD700, GOLD_MID, 0x00FFD700 }));
        footer.addView(fdiv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context,1)));
        gap(context, footer, 12);

        TextView fcopy = new TextView(context);
        fcopy.setText("© 2026  VORTEX TV  ·  All Rights Reserved");
        fcopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        fcopy.setTextColor(TEXT_MUTED);
        fcopy.setGravity(Gravity.CENTER);
        footer.addView(fcopy, lp());
        gap(context, footer, 12);

        Button btnClose = pillBtn(context, "✕   Close", GOLD_DARK, GOLD_BRIGHT, BG_DARK);
        footer.addView(btnClose, lp());

        // As in show, the dialog is created first so its window can be made transparent before it
        // is shown.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(root).create();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        btnClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ── Shared pill button ──────────────────────────────────────────────────
    private static Button pillBtn(Context context, String label,
                                  int cStart, int cEnd, int txtColor) {
        // Shared by both dialogs. The caller picks the gradient ends and the text colour, and also
        // sets the click listener.
        Button btn = new Button(context);
        btn.setText(label);
        btn.setTextColor(txtColor);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        btn.setTypeface(Typeface.DEFAULT_BOLD);
        // Keeps labels exactly as given instead of letting the button style change their case.
        btn.setAllCaps(false);
        btn.setPadding(dp(context,16), dp(context,13), dp(context,16), dp(context,13));
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, new int[]{ cStart, cEnd });
        // A 50dp radius is larger than half the button's height, so the ends are drawn fully
        // round.
        bg.setCornerRadius(dp(context,50));
        btn.setBackground(bg);
        return btn;
    }

    private static int adjustAlpha(int color, float alpha) {
        // Scales only the alpha channel and keeps RGB. For example, GOLD_BRIGHT at 0.25 gives
        // round(255 × 0.25) = round(63.75) = 64.
        return Color.argb(Math.round(Color.alpha(color) * alpha),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    private static String readAssetFile(Context context, String fileName) {
        try {
            // Opens the named file from the app's assets; a missing file throws and is caught
            // below, giving null.
            InputStream is = context.getAssets().open(fileName);
            // No charset is passed, so the reader decodes bytes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) sb.append(line).append("\n");
            reader.close();
            // Trimming drops the final \n added above, along with any surrounding whitespace, so a
            // whitespace-only file returns an empty string.
            return sb.toString().trim();
        } catch (Exception e) { return null; }
    }

    private static LinearLayout.LayoutParams lp() {
        // Returns a new object on each call, so no two views share and mutate the same layout
        // params.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    private static void gap(Context context, LinearLayout container, int dpH) {
        // Adds an empty view with full width and a height of dpH in dp. The caller decides its
        // position by when it calls gap.
        View v = new View(context);
        v.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(context, dpH)));
        container.addView(v);
    }
    private static int dp(Context context, int val) {
        // applyDimension returns a float that the cast truncates. For example, 22dp at density
        // 2.625 is 57.75, which becomes 57 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                val, context.getResources().getDisplayMetrics());
    }
}
