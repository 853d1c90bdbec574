package com.pridebex.mrdon.utils;

import com.pridebex.mrdon.model.ChannelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lightweight in-memory channel store.
 */
public class ChannelRepository {

    /**
     * Not synchronized. All access goes through these static methods.
     */
    private static final List<ChannelModel> allChannels = new ArrayList<>();

    /**
     * Replaces the whole list. A null argument leaves it empty instead of throwing.
     */
    public static void setChannels(List<ChannelModel> channels) {
        allChannels.clear();
        if (channels != null) allChannels.addAll(channels);
    }

    // Returns a copy so callers can't mutate the source list
    public static List<ChannelModel> getAllChannels() {
        return new ArrayList<>(allChannels);
    }

    public static void clear() {
        allChannels.clear();
    }
}
