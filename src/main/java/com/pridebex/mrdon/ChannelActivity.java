/*
 * Loads an M3U playlist whose URL arrives as the "m3u_url" extra, shows it as a three-column
 * channel grid with a horizontal category strip and a search box, and starts ChannelPlayerActivity
 * for a tapped channel. Parsing runs on a background thread, and both results and errors are
 * posted back to the UI thread. The UI thread switches between three exclusive containers
 * (loading, error, main content) through hideAllContainers. channelList holds the full parsed
 * playlist, while search and category choices hand filtered lists to the adapter. A tap may be
 * deferred behind an ad, in which case the channel is parked in the pending fields and opened on
 * the next onResume.
 */
package com.pridebex.mrdon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.pridebex.mrdon.adapter.CategoryAdapter;
import com.pridebex.mrdon.adapter.ChannelAdapter;
import com.pridebex.mrdon.ads.BannerAdManager;
import com.pridebex.mrdon.model.ChannelModel;
import com.pridebex.mrdon.utils.FavoriteManager;
import com.pridebex.mrdon.utils.M3UParser;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends AppCompatActivity {

    private RecyclerView recyclerView, recyclerCategory;
    private SearchView searchView;
    private WebView bannerWebView;

    /**
     * Full parsed playlist, refilled in place on each successful load; category filters, the "All"
     * reset, blank searches and the ChannelStore copy are all built from it.
     */
    private List<ChannelModel> channelList = new ArrayList<>();
    private ChannelAdapter adapter;
    private CategoryAdapter categoryAdapter;

    /**
     * Kept so the retry button can reload the same playlist; it is null when the activity was
     * started without the extra.
     */
    private String currentM3uUrl;
    /**
     * Set as soon as the banner starts loading, so a later showContent (for example after a retry)
     * does not load it a second time.
     */
    private boolean isBannerLoaded = false;
    /**
     * Pending-tap state: all three are set together when a tap is deferred for an ad, and consumed
     * and reset together in onResume; -1 means no pending position.
     */
    private boolean shouldOpenPendingPlayer = false;
    private ChannelModel pendingChannel = null;
    private int pendingPosition = -1;

    private LinearLayout loadingLayout;
    private LottieAnimationView loadingAnimation;
    private TextView loadingText;
    private ProgressBar loadingProgressBar;
    private LinearLayout errorLayout;
    private LottieAnimationView errorAnimation;
    private TextView errorTitle, errorMessage;
    private CardView retryButton;
    private LinearLayout mainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);

        // Views are bound first, because setupRecyclerViews and setupSearch dereference them
        // immediately.
        initViews();
        setupRecyclerViews();
        setupSearch();

        String m3uUrl = getIntent().getStringExtra("m3u_url");
        currentM3uUrl = m3uUrl;

        // Without a URL nothing is fetched, and the error screen is shown straight away with no
        // loading phase.
        if (m3uUrl != null) {
            showLoading();
            loadM3U(m3uUrl);
        } else {
            showError("No URL Provided", "Unable to load channels. Please try again later.");
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerChannels);
        recyclerCategory = findViewById(R.id.recyclerCategory);
        searchView = findViewById(R.id.searchView);
        bannerWebView = findViewById(R.id.bannerWebView);
        if(bannerWebView != null) bannerWebView.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.loadingLayout);
        loadingAnimation = findViewById(R.id.loadingAnimation);
        loadingText = findViewById(R.id.loadingText);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);

        errorLayout = findViewById(R.id.errorLayout);
        errorAnimation = findViewById(R.id.errorAnimation);
        errorTitle = findViewById(R.id.errorTitle);
        errorMessage = findViewById(R.id.errorMessage);
        retryButton = findViewById(R.id.retryButton);

        mainContent = findViewById(R.id.mainContent);

        // Retry shows the loading screen before the background load starts, and it reuses the URL
        // captured in onCreate.
        retryButton.setOnClickListener(v -> {
            showLoading();
            if(currentM3uUrl != null) loadM3U(currentM3uUrl);
            else showError("No URL Provided", "Unable to load channels. Please try again later.");
        });
    }

    private void setupRecyclerViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The adapter is built around channelList itself, and the load later refills that same
        // list object and passes it back through updateList.
        adapter = new ChannelAdapter(this, channelList, new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChannelModel c, int pos) {
                // When an ad is due, the tap is saved rather than dropped: the channel and grid
                // position are stored and the flag is raised, so onResume opens the player once
                // the activity is back in front.
                if (AdHelper.shouldShowAd(ChannelActivity.this)) {
                    pendingChannel = c;
                    pendingPosition = pos;
                    shouldOpenPendingPlayer = true;
                    AdHelper.openAd(ChannelActivity.this);
                    return;
                }
                openPlayer(c, pos);
            }

            @Override
            public void onLongPress(ChannelModel channel) {
                showFavoriteDialog(channel);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Each show method hides everything first; the loading text then fades in, and the progress
     * bar fades from alpha 0 to 1 over 500 ms.
     */
    private void showLoading() {
        hideAllContainers();
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingAnimation.setAnimation(R.raw.loading_animation);
            loadingAnimation.playAnimation();
        }
        Animation fadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        loadingText.startAnimation(fadeIn);
        loadingProgressBar.setAlpha(0f);
        loadingProgressBar.animate().alpha(1f).setDuration(500).start();
    }

    private void showError(String title, String message) {
        hideAllContainers();
        errorLayout.setVisibility(View.VISIBLE);
        errorTitle.setText(title);
        errorMessage.setText(message);

        if (errorAnimation != null) {
            // Only a title containing "Network" picks the network animation, which among the calls
            // here is just "Network Error"; "Connection Timeout" and every other title use the
            // generic one.
            int animRes = title.contains("Network") ? R.raw.network_error : R.raw.error_animation;
            errorAnimation.setAnimation(animRes);
            errorAnimation.playAnimation();
        }

        // The error panel grows from 95% to full size while fading in over 400 ms, and the retry
        // button fades in over 600 ms after a 200 ms delay.
        errorLayout.setScaleX(0.95f);
        errorLayout.setScaleY(0.95f);
        errorLayout.setAlpha(0f);
        errorLayout.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(400).start();

        retryButton.setAlpha(0f);
        retryButton.animate().alpha(1f).setDuration(600).setStartDelay(200).start();
    }

    /**
     * Showing content is also the only path here that starts the banner, so the banner appears
     * only after a successful load.
     */
    private void showContent() {
        hideAllContainers();
        mainContent.setVisibility(View.VISIBLE);
        mainContent.setAlpha(0f);
        mainContent.setTranslationY(20f);
        mainContent.animate().alpha(1f).translationY(0f).setDuration(400).start();

        searchView.setAlpha(0f);
        searchView.setTranslationX(-20f);
        searchView.animate().alpha(1f).translationX(0f).setDuration(500).setStartDelay(200).start();

        loadBannerSafely();
    }

    /**
     * Every show method calls this first, so exactly one of the loading, error and content
     * containers ends up visible; running Lottie animations are cancelled so hidden views stop
     * animating.
     */
    private void hideAllContainers() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        if (loadingAnimation != null && loadingAnimation.isAnimating()) loadingAnimation.cancelAnimation();
        if (errorAnimation != null && errorAnimation.isAnimating()) errorAnimation.cancelAnimation();
    }

    private void loadBannerSafely() {
        // The banner loads at most once per activity instance, never while the activity is
        // finishing or destroyed, and not at all when the layout has no banner view.
        if (isBannerLoaded || isFinishing() || isDestroyed() || bannerWebView == null) return;
        isBannerLoaded = true;
        bannerWebView.setVisibility(View.VISIBLE);
        bannerWebView.setTranslationY(80f);
        bannerWebView.setAlpha(0f);
        bannerWebView.animate().translationY(0f).alpha(1f).setDuration(400).setStartDelay(300).start();
        BannerAdManager.loadBanner(this, bannerWebView);
    }

    private void loadM3U(String url) {
        // Parsing runs off the main thread, and every change after it is posted with
        // runOnUiThread, so channelList, the adapters and the views are only touched on the UI
        // thread.
        new Thread(() -> {
            try {
                List<ChannelModel> parsed = M3UParser.parse(url);

                runOnUiThread(() -> {
                    // A null or empty parse result is reported as an empty playlist, not as a load
                    // failure.
                    if (parsed != null && !parsed.isEmpty()) {
                        // The list is refilled in place, then the category strip is rebuilt from
                        // the new contents before the content container is shown.
                        channelList.clear();
                        channelList.addAll(parsed);
                        adapter.updateList(channelList);
                        setupCategories(channelList);
                        showContent();
                    } else {
                        showError("No Channels Found", "The playlist appears to be empty. Please check the URL and try again.");
                    }
                });

            } catch (UnknownHostException e) {
                runOnUiThread(() -> showError("Network Error", "Unable to connect to the server. Please check your internet connection and try again."));
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                runOnUiThread(() -> showError("Connection Timeout", "The server is taking too long to respond. Please try again in a moment."));
                e.printStackTrace();
            } catch (Exception e) {
                // The parser wraps network failures after its retries, so the cause tells them
                // apart; others are classified only by whether the message text contains "404" or
                // "403", and a null message falls through to the generic error.
                e.printStackTrace();
                runOnUiThread(() -> {
                    String msg = e.getMessage();
                    if (e.getCause() instanceof UnknownHostException) showError("Network Error", "Unable to connect to the server. Please check your internet connection and try again.");
                    else if (e.getCause() instanceof SocketTimeoutException) showError("Connection Timeout", "The server is taking too long to respond. Please try again in a moment.");
                    else if (msg != null && msg.contains("404")) showError("URL Not Found", "The playlist could not be found. Please verify the link and try again.");
                    else if (msg != null && msg.contains("403")) showError("Access Denied", "This playlist is restricted or requires authorization.");
                    else showError("Failed to Load", "Unable to load channels at the moment. Please try again later.");
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerWebView != null) bannerWebView.onResume();
        // All three pending values must be present. The flag and fields are cleared before
        // openPlayer, so a later resume, for example after returning from the player, cannot
        // reopen the same channel.
        if (shouldOpenPendingPlayer && pendingChannel != null && pendingPosition != -1) {
            shouldOpenPendingPlayer = false;
            ChannelModel ch = pendingChannel;
            int pos = pendingPosition;
            pendingChannel = null;
            pendingPosition = -1;
            openPlayer(ch, pos);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerWebView != null) bannerWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is handed to BannerAdManager before the reference is dropped and before
        // super.onDestroy; when the layout had no banner, the value passed is null.
        BannerAdManager.destroyBanner(bannerWebView);
        bannerWebView = null;
        super.onDestroy();
    }

    private void openPlayer(ChannelModel c, int pos) {
        String url = c.getUrl();
        // A channel with a null or empty URL gets a toast and no launch, and ChannelStore is left
        // as it was.
        if (url == null || url.isEmpty()) { Toast.makeText(this, "Stream unavailable", Toast.LENGTH_SHORT).show(); return; }
        Intent i = new Intent(this, ChannelPlayerActivity.class);
        i.putExtra("stream_url", url);
        i.putExtra("title", c.getTitle());
        i.putExtra("user_agent", c.getUserAgent());
        i.putExtra("referer", c.getReferer());
        i.putExtra("cookie", c.getCookie());
        i.putExtra("license_url", c.getLicenseUrl());

        // Parallel lists are built from the full channelList, one entry per channel in the same
        // order. For example, with three channels, element 1 of every ChannelStore list describes
        // the second one. They replace the static lists, and only the channel's index in the full
        // list (not its position in a filtered grid) travels as an extra.
        ArrayList<String> urls = new ArrayList<>(), titles = new ArrayList<>(), licenses = new ArrayList<>(),
                userAgents = new ArrayList<>(), referers = new ArrayList<>(), cookies = new ArrayList<>();
        for (ChannelModel ch : channelList) {
            urls.add(ch.getUrl()); titles.add(ch.getTitle()); licenses.add(ch.getLicenseUrl());
            userAgents.add(ch.getUserAgent()); referers.add(ch.getReferer()); cookies.add(ch.getCookie());
        }
        ChannelStore.urls = urls; ChannelStore.titles = titles; ChannelStore.licenses = licenses;
        ChannelStore.userAgents = userAgents; ChannelStore.referers = referers; ChannelStore.cookies = cookies;
        // indexOf returns the first element of channelList equal to c, or -1 when c is not in it.
        i.putExtra("channel_index", channelList.indexOf(c));
        startActivity(i);
    }

    /**
     * Confirmation for a long press: only the Add button stores the channel through
     * FavoriteManager, and Cancel just dismisses the dialog.
     */
    private void showFavoriteDialog(ChannelModel model) {
        new AlertDialog.Builder(this)
                .setTitle("⭐ Add to Favorites")
                .setMessage("Add \"" + model.getTitle() + "\" to Favorites?")
                .setPositiveButton("Add", (dialog, which) -> {
                    FavoriteManager.addFavorite(this, model);
                    Toast.makeText(this, "Added to Favorites ❤️", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void setupSearch() {
        // The search field is kept permanently expanded, then its focus is cleared so the screen
        // opens with the box unfocused.
        searchView.setIconifiedByDefault(false);
        searchView.setIconified(false);
        searchView.clearFocus();

        SearchView.SearchAutoComplete searchText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(android.R.color.white));
        searchText.setHintTextColor(0xFFAAAAAA);
        searchText.setTextSize(16);

        searchView.setBackgroundResource(R.drawable.search_bg);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submit and every text change behave the same way: a blank or whitespace-only query
            // restores the full list, and any other text goes to the adapter's filter.
            @Override public boolean onQueryTextSubmit(String q) { if (q == null || q.trim().isEmpty()) adapter.setFullList(channelList); else adapter.filter(q); return true; }
            @Override public boolean onQueryTextChange(String q) { if (q == null || q.trim().isEmpty()) adapter.setFullList(channelList); else adapter.filter(q); return true; }
        });

        // Focus swaps in the glow background and scales the box to 102% over 150 ms, and losing
        // focus reverses both.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            searchView.setBackgroundResource(hasFocus ? R.drawable.search_bg_glow : R.drawable.search_bg);
            searchView.animate().scaleX(hasFocus ? 1.02f : 1f).scaleY(hasFocus ? 1.02f : 1f).setDuration(150).start();
        });
    }

    private void setupCategories(List<ChannelModel> list) {
        // "All" always comes first, followed by each distinct non-blank category in first-seen
        // order. For example, categories News, Sports, News and blank give All, News, Sports.
        List<String> categories = new ArrayList<>();
        categories.add("All");
        for (ChannelModel c : list) {
            String cat = c.getCategory();
            if (cat != null && !cat.trim().isEmpty() && !categories.contains(cat)) categories.add(cat);
        }

        categoryAdapter = new CategoryAdapter(this, categories, selected -> {
            // The search text is cleared without submitting before the category list is applied.
            // Clearing can fire onQueryTextChange, which resets the grid to the full list, so the
            // category result must come after it.
            searchView.setQuery("", false);
            searchView.clearFocus();
            if (selected.equals("All")) adapter.setFullList(channelList);
            else {
                List<ChannelModel> filtered = new ArrayList<>();
                for (ChannelModel c : channelList) if (selected.equals(c.getCategory())) filtered.add(c);
                adapter.updateList(filtered);
            }
            // The strip scrolls to the chip the CategoryAdapter reports as selected, so it stays
            // in view.
            recyclerCategory.smoothScrollToPosition(categoryAdapter.getSelectedPosition());
        });
        recyclerCategory.setAdapter(categoryAdapter);
        // Posted so that the reset to the first chip runs after the new adapter's layout pass.
        recyclerCategory.post(() -> recyclerCategory.scrollToPosition(0));
    }
}
