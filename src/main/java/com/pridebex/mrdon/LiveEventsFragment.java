/*
 * Downloads an event list over HTTP, decrypts it with AESResponseUtil, parses it into EventModel
 * objects and shows them filtered by a status tab. Tapping an event opens a dialog whose stream
 * list is fetched the same way, and choosing a stream starts LivePlayerActivity. Either tap may
 * first open an ad through AdHelper; in that case the pending event or stream and a flag are
 * stored, and onResume carries the step on when the fragment returns. OkHttp callbacks run on
 * background threads and pass their results to the UI thread with runOnUiThread. The event loader,
 * the filter tabs and the empty-state button all share currentFilter and allEvents and all end in
 * filterEvents.
 */
package com.pridebex.mrdon;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridebex.mrdon.adapter.EventAdapter;
import com.pridebex.mrdon.adapter.StreamAdapter;
import com.pridebex.mrdon.api.Api;
import com.pridebex.mrdon.model.EventModel;
import com.pridebex.mrdon.model.StreamModel;
import com.pridebex.mrdon.security.AESResponseUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveEventsFragment extends Fragment {

    private RecyclerView recycler;
    private EventAdapter adapter;
    private StreamAdapter streamAdapter;

    private TextView filterAll, filterLive, filterUpcoming, filterEnded;
    private View emptyStateView;
    private TextView emptyTitle, emptySubtitle, emptyShowAllBtn;

    private List<EventModel> allEvents = new ArrayList<>();
    /**
     * Holds one of "ALL", "LIVE", "UPCOMING" or "ENDED". It is compared by string equality in
     * updateFilterUI, in filterEvents and against the results of getStatus, so a new tab must use
     * exactly the same spelling.
     */
    private String currentFilter = "ALL";

    /**
     * Parses times written as a four-digit year, a slash-separated date, 24-hour time and a
     * numeric zone offset such as +0530. Locale.US keeps parsing independent of the device's
     * locale.
     */
    private final SimpleDateFormat sdf =
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);

    /**
     * Each pending value is paired with the flag below it. Both are set just before an ad opens
     * and are cleared in onResume once acted on.
     */
    private EventModel pendingEvent = null;
    private StreamModel pendingStream = null;
    private boolean shouldReopenEventDialog = false;
    private boolean shouldOpenPendingPlayer = false;

    /**
     * A single client shared by every instance of the fragment; requests are enqueued, so their
     * callbacks never run on the main thread.
     */
    private static final OkHttpClient client = new OkHttpClient();

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        View view = inflater.inflate(
                R.layout.fragment_live_events,
                container,
                false
        );

        recycler = view.findViewById(R.id.eventsRecycler);
        filterAll = view.findViewById(R.id.filterAll);
        filterLive = view.findViewById(R.id.filterLive);
        filterUpcoming = view.findViewById(R.id.filterUpcoming);
        filterEnded = view.findViewById(R.id.filterEnded);
        emptyStateView = view.findViewById(R.id.emptyStateView);
        emptyTitle = view.findViewById(R.id.emptyTitle);
        emptySubtitle = view.findViewById(R.id.emptySubtitle);
        emptyShowAllBtn = view.findViewById(R.id.emptyShowAllBtn);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new EventAdapter(
                new ArrayList<>(),
                this::handleEventClick
        );
        recycler.setAdapter(adapter);
        // The empty-state button may be missing from the layout, so it is null-checked; when
        // present it acts exactly like the ALL tab.
        if (emptyShowAllBtn != null) {
            emptyShowAllBtn.setOnClickListener(v -> {
                currentFilter = "ALL";
                updateFilterUI();
                filterEvents();
            });
        }
        // Listeners and the initial tab look are set before loadEvents, whose result runs
        // filterEvents with the current filter.
        setupFilters();
        updateFilterUI(); // set initial selected tab UI
        loadEvents();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The early return means a pending stream is handled only on a later resume, never in the
        // same one as a pending event.
        if (shouldReopenEventDialog && pendingEvent != null) {
            shouldReopenEventDialog = false;
            loadStreamsAndShowDialog(pendingEvent);
            pendingEvent = null;
            return;
        }

        if (shouldOpenPendingPlayer && pendingStream != null) {
            shouldOpenPendingPlayer = false;
            openPlayer(pendingStream);
            pendingStream = null;
        }
    }

    private void handleEventClick(EventModel event) {
        if (event == null || getContext() == null) return;

        // On the ad path the event is remembered, and the dialog opens from onResume after the ad
        // screen is left.
        if (AdHelper.shouldShowAd(getContext())) {
            pendingEvent = event;
            shouldReopenEventDialog = true;
            AdHelper.openAd(getContext());
            return;
        }

        loadStreamsAndShowDialog(event);
    }

    private void loadStreamsAndShowDialog(EventModel event) {
        if (event == null) return;

        // A one-row placeholder is shown at once and is replaced through updateStreams when the
        // answer arrives.
        List<StreamModel> temp = new ArrayList<>();
        StreamModel loading = new StreamModel();
        loading.title = "Loading streams...";
        temp.add(loading);

        showStreamsDialog(temp);
        // The adapter of the dialog just shown; a late answer for it must not fill a newer one.
        StreamAdapter forThisDialog = streamAdapter;

        String url = Api.getEventUrl(requireContext(), event.id);

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The unread response is closed before giving up.
                if (!response.isSuccessful() || response.body() == null) { response.close(); return; }

                String body = response.body().string();
                String json = AESResponseUtil.decryptApiResponseAndClean(body);
                if (json == null || json.isEmpty()) return;

                try {
                    List<StreamModel> streams = new Gson().fromJson(
                            json,
                            new TypeToken<List<StreamModel>>() {}.getType()
                    );

                    // A null or empty answer becomes a single "Default Stream" row with an empty
                    // link, which both the row click handler and openPlayer ignore.
                    if (streams == null || streams.isEmpty()) {
                        streams = new ArrayList<>();
                        StreamModel stream = new StreamModel();
                        stream.title = "Default Stream";
                        stream.link = "";
                        streams.add(stream);
                    }

                    // Once the fragment is detached there is no activity to post to, so the result
                    // is dropped.
                    if (getActivity() == null) return;

                    List<StreamModel> finalStreams = streams;
                    getActivity().runOnUiThread(() -> {
                        // streamAdapter belongs to the most recently shown dialog, which receives
                        // these streams only if it is the dialog they were asked for.
                        if (streamAdapter != null && streamAdapter == forThisDialog) {
                            streamAdapter.updateStreams(finalStreams);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showStreamsDialog(List<StreamModel> streams) {
        if (getContext() == null) return;

        View dialogView = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_streams, null);

        RecyclerView streamRecycler = dialogView.findViewById(R.id.streamRecycler);
        streamRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView)
                .create();

        // A new adapter replaces the field for every dialog. loadStreamsAndShowDialog captures it
        // right after this method, and openPlayer later reads its list.
        streamAdapter = new StreamAdapter(
                getContext(),
                streams,
                stream -> {
                    // Rows without a usable link do nothing and leave the dialog open.
                    if (stream == null || stream.link == null || stream.link.trim().isEmpty()) return;

                    dialog.dismiss();

                    if (getContext() == null) return;

                    if (AdHelper.shouldShowAd(getContext())) {
                        pendingStream = stream;
                        shouldOpenPendingPlayer = true;
                        AdHelper.openAd(getContext());
                    } else {
                        openPlayer(stream);
                    }
                }
        );

        streamRecycler.setAdapter(streamAdapter);

        dialog.show();

        // The window exists only after show(), so its background is set afterwards and made
        // transparent.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT)
            );
        }
    }

    private void openPlayer(StreamModel stream) {
        if (getContext() == null || stream == null ||
                stream.link == null || stream.link.trim().isEmpty()) return;

        Intent intent = new Intent(getContext(), LivePlayerActivity.class);

        intent.putExtra("stream_url", stream.link);
        // When the stream has no title, "Live TV" is used instead.
        intent.putExtra("title", stream.title != null ? stream.title : "Live TV");

        // The license URL is sent only when the stream's api field is not blank.
        if (stream.api != null && !stream.api.trim().isEmpty()) {
            intent.putExtra("license_url", stream.api);
        }

        // Pass the whole stream list to the player as JSON
        if (streamAdapter != null && streamAdapter.getStreams() != null) {
            // Serialises the stream list of the most recently shown dialog, so the player gets
            // every stream of the event alongside the chosen one.
            String streamsJson = new Gson().toJson(streamAdapter.getStreams());
            intent.putExtra("stream_list_json", streamsJson);
        }

        startActivity(intent);
    }

    private void setupFilters() {

        filterAll.setOnClickListener(v -> {
            currentFilter = "ALL";
            updateFilterUI();
            filterEvents();
        });

        filterLive.setOnClickListener(v -> {
            currentFilter = "LIVE";
            updateFilterUI();
            filterEvents();
        });

        filterUpcoming.setOnClickListener(v -> {
            currentFilter = "UPCOMING";
            updateFilterUI();
            filterEvents();
        });

        filterEnded.setOnClickListener(v -> {
            currentFilter = "ENDED";
            updateFilterUI();
            filterEvents();
        });
    }

    private void updateFilterUI() {

        // Exactly one tab gets the active background, because currentFilter can equal at most one
        // of the four names.
        filterAll.setBackgroundResource(
                currentFilter.equals("ALL")
                        ? R.drawable.filter_active_z
                        : R.drawable.filter_inactive_z
        );

        filterLive.setBackgroundResource(
                currentFilter.equals("LIVE")
                        ? R.drawable.filter_active_z
                        : R.drawable.filter_inactive_z
        );

        filterUpcoming.setBackgroundResource(
                currentFilter.equals("UPCOMING")
                        ? R.drawable.filter_active_z
                        : R.drawable.filter_inactive_z
        );

        filterEnded.setBackgroundResource(
                currentFilter.equals("ENDED")
                        ? R.drawable.filter_active_z
                        : R.drawable.filter_inactive_z
        );
    }

    private void loadEvents() {

        String url = Api.getEventBase(requireContext());

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(
                    @NonNull Call call,
                    @NonNull Response response
            ) throws IOException {

                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }

                String body = response.body().string();
                String json = AESResponseUtil.decryptApiResponseAndClean(body);
                if (json == null || json.isEmpty()) return;

                Gson gson = new Gson();

                Type type =
                        new TypeToken<List<EventModel>>() {}.getType();

                // Replaces the whole event list. The UI-thread call that follows re-applies
                // whichever tab is currently selected.
                allEvents = gson.fromJson(json, type);

                if (getActivity() == null) return;

                requireActivity().runOnUiThread(
                        () -> filterEvents()
                );

            }
        });
    }

    private void filterEvents() {

        List<EventModel> filtered = new ArrayList<>();

        for (EventModel event : allEvents) {

            // ALL skips getStatus, so events with missing or unparsable times still appear under
            // it.
            if ("ALL".equals(currentFilter)) {
                filtered.add(event);
                continue;
            }

            String status = getStatus(event);

            if (status.equals(currentFilter)) {
                filtered.add(event);
            }
        }

        // An empty result hides the list without clearing the adapter; the next non-empty result
        // replaces its contents.
        if (filtered.isEmpty()) {
            recycler.setVisibility(View.GONE);
            if (emptyStateView != null) {
                emptyStateView.setVisibility(View.VISIBLE);
                if (emptyTitle != null && emptySubtitle != null) {
                    showEmptyTexts(currentFilter, emptyTitle, emptySubtitle);
                }
            }
        } else {
            recycler.setVisibility(View.VISIBLE);
            if (emptyStateView != null) {
                emptyStateView.setVisibility(View.GONE);
            }
            adapter.updateList(filtered);
        }
    }

    /** The empty state's texts for a filter; the TV events screen shows the same. */
    public static void showEmptyTexts(String filter, TextView emptyTitle, TextView emptySubtitle) {
        // Any value other than the three named filters, including "ALL", gets the general texts.
        switch (filter) {
            case "LIVE":
                emptyTitle.setText("No Live Events");
                emptySubtitle.setText("There are no live events right now.\nCheck again soon.");
                break;
            case "UPCOMING":
                emptyTitle.setText("No Upcoming Events");
                emptySubtitle.setText("No upcoming matches found.\nTry checking all events.");
                break;
            case "ENDED":
                emptyTitle.setText("No Ended Events");
                emptySubtitle.setText("No past events are available right now.");
                break;
            default:
                emptyTitle.setText("No Events Found");
                emptySubtitle.setText("Try changing the filter or come back later.");
        }
    }

    /**
     * Classifies an event by comparing the current time with its parsed start and end. With a
     * start at 18:00 and an end at 20:00, a time of 17:59 gives UPCOMING, 19:00 gives LIVE and
     * 20:01 gives ENDED. Missing info, a null parse result or any exception yields ENDED, so such
     * events show only under ALL and ENDED.
     */
    private String getStatus(EventModel event) {

        try {
            if (event == null || event.eventInfo == null) {
                return "ENDED";
            }

            Date start = sdf.parse(event.eventInfo.startTime);
            Date end = sdf.parse(event.eventInfo.endTime);

            Date now = new Date();

            if (start == null || end == null) {
                return "ENDED";
            }

            if (now.before(start)) return "UPCOMING";

            if (now.after(start) && now.before(end))
                return "LIVE";

            return "ENDED";

        } catch (Exception e) {
            return "ENDED";
        }
    }
}
