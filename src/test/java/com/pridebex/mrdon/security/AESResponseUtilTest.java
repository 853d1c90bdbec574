/*
 * Checks AESResponseUtil against bodies from the stub server. An encrypted list decodes back to
 * its data file, and plain JSON, M3U and XML bodies come back as they are, apart from trimming. A
 * wrong key, a missing key or non-Base64 input gives null. tearDown also clears KEY_PROPERTY, so
 * the key set in one test cannot leak into later ones.
 */
package com.pridebex.mrdon.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.pridebex.mrdon.Backend;
import com.pridebex.mrdon.stubserver.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AESResponseUtilTest {

    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty(StubServer.KEY_PROPERTY);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void servedListDecodesToTheDataFile() throws Exception {
        server = Backend.start();
        String body = get(server.baseUrl() + "/secure/movies.json");
        // isJson being false shows the served body is not the plain data file.
        assertFalse(AESResponseUtil.isJson(body));

        // The data file holds {{BASE}} placeholders, filled here with the server's address to
        // match the served text. Comparing through JSONArray.toString ignores layout differences.
        String plain = new String(Files.readAllBytes(Paths.get("stubs/data/secure/movies.json")), StandardCharsets.UTF_8)
                .replace("{{BASE}}", server.baseUrl());
        assertEquals(new JSONArray(plain).toString(), new JSONArray(AESResponseUtil.decryptApiResponseAndClean(body)).toString());
        // In this round trip, decryptAndClean drops the byte-order mark, the leading junk and the
        // surrounding whitespace, leaving only the JSON object.
        assertEquals("{\"a\":1}", AESResponseUtil.decryptAndClean(AESResponseUtil.encrypt("\uFEFF junk {\"a\":1} \n")));
    }

    @Test
    public void plainBodiesPassThrough() {
        assertEquals("[1,2]", AESResponseUtil.decryptApiResponseAndClean("  [1,2]\n"));
        assertEquals("#EXTM3U\n#EXTINF:-1,A\nhttp://h/a", AESResponseUtil.decryptApiResponseAndClean("#EXTM3U\n#EXTINF:-1,A\nhttp://h/a\n"));
        assertEquals("<rss/>", AESResponseUtil.decryptApiResponse("<rss/>"));
    }

    @Test
    public void wrongOrMissingKeyGivesNull() throws Exception {
        server = Backend.start();
        String body = get(server.baseUrl() + "/secure/playlists.json");

        // A newly made key differs from the one the server encrypted with. Decryption then fails
        // quietly and returns null instead of throwing.
        System.setProperty(StubServer.KEY_PROPERTY, Base64.getEncoder().encodeToString(StubServer.newKey()));
        assertNull(AESResponseUtil.decryptApiResponseAndClean(body));
        System.clearProperty(StubServer.KEY_PROPERTY);
        // With the property cleared there is no key at all, which is also expected to give null.
        assertNull(AESResponseUtil.decryptApiResponseAndClean(body));
        assertNull(AESResponseUtil.decrypt("not base64 !!"));
    }
}
