package com.pridebex.mrdon.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.pridebex.mrdon.model.ChannelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addKeepsOneCopyAndRemoveMatchesTitleAndUrl() {
        ChannelModel news = new ChannelModel("News", "logo.png", "http://host/news.m3u8", "News", "http://host/list.m3u");
        news.setUserAgent("TestUA");
        FavoriteManager.addFavorite(context, news);
        FavoriteManager.addFavorite(context, new ChannelModel("News", "", "http://host/news.m3u8"));
        FavoriteManager.addFavorite(context, new ChannelModel("News", "", "http://host/other.m3u8"));

        List<ChannelModel> favorites = FavoriteManager.getFavorites(context);
        assertEquals(2, favorites.size());
        assertEquals("TestUA", favorites.get(0).getUserAgent());
        assertEquals("http://host/list.m3u", favorites.get(0).getPlaylistUrl());

        FavoriteManager.removeFavorite(context, new ChannelModel("News", null, "http://host/news.m3u8"));
        favorites = FavoriteManager.getFavorites(context);
        assertEquals(1, favorites.size());
        assertEquals("http://host/other.m3u8", favorites.get(0).getUrl());
    }
}
