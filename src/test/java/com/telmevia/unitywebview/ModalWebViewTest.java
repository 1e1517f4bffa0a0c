/*
 * Tests how ModalWebView's WebViewClient routes links. An https link returns false, so the WebView
 * loads it itself. A market link, or the bare package name, returns true and starts an ACTION_VIEW
 * intent from the host activity. Other schemes are consumed with nothing started and nothing
 * loaded.
 */
package com.telmevia.unitywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModalWebViewTest {
    private Activity game;
    private ModalWebView view;
    private WebViewClient client;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the view installs the client read on the next line.
        view = new ModalWebView(game);
        client = shadowOf(view).getWebViewClient();
    }

    private void assertStartsView(String url) {
        // True means the view does not load the link; the started intent must carry ACTION_VIEW
        // and exactly the parsed URL.
        assertTrue(client.shouldOverrideUrlLoading(view, url));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }

    @Test
    public void linksGoWhereTheyBelong() {
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/page"));

        assertStartsView("market://details?id=com.example.game");
        // This plug-in's own package is the one installed here.
        assertStartsView(game.getPackageName());

        // These cover another scheme, an mpapp path other than closeWebView, and a bare
        // mpapp:closeWebView without //, which is dropped like the others.
        for (String dropped : new String[] {"tel:123", "mpapp://app/otherPath", "mpapp:closeWebView"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, dropped));
            assertNull(shadowOf(game).getNextStartedActivity());
            // A null last URL proves loadUrl was never called on this view.
            assertNull(shadowOf(view).getLastLoadedUrl());
        }

        // A market link that no app handles is dropped too.
        shadowOf(game.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=com.example.game"));
    }
}
