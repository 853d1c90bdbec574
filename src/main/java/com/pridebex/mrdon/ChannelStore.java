/*
 * Process-wide static holder that hands the playlist from ChannelActivity to the player. Before
 * each launch it receives six parallel, index-aligned lists. clear empties the seven lists
 * currently held, including channelNames, and resets playlistUrl.
 */
package com.pridebex.mrdon;

import java.util.ArrayList;
import java.util.List;

public class ChannelStore {

    public static List<String> urls = new ArrayList<>();

    public static List<String> titles = new ArrayList<>();

    public static List<String> licenses = new ArrayList<>();

    public static List<String> userAgents = new ArrayList<>();
    public static List<String> referers = new ArrayList<>();
    public static List<String> cookies = new ArrayList<>();

    public static List<String> channelNames = new ArrayList<>();

    public static String playlistUrl = null;

    public static void clear() {
        urls.clear();
        titles.clear();
        licenses.clear();
        userAgents.clear();
        referers.clear();
        cookies.clear();
        channelNames.clear();
        playlistUrl = null;
    }
}
