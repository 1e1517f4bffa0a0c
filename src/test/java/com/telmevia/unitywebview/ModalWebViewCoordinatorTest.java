/*
 * Robolectric tests for ModalWebViewCoordinator, which shows the web view as a layer on top of the
 * game's content view instead of in a separate activity. Creating a coordinator adds a layer as
 * the last child of android.R.id.content and parks it below the screen, with translationY equal to
 * its height. openWebView loads the URL and slides the layer to 0. closeWebView slides it down,
 * hides and blanks the view, removes the layer and adds a fresh parked one. That work is posted to
 * the main looper, so each check of layout, loading or translation comes after runUiThread.
 */
package com.telmevia.unitywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModalWebViewCoordinatorTest {
    private Activity game;
    private ViewGroup content;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        content = game.findViewById(android.R.id.content);
        UnityPlayer.currentActivity = game;
    }

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
    }

    /** Runs the UI thread's queue, layout passes and animations for a second. */
    private static void runUiThread() {
        // idleFor advances the paused main looper's clock by one second, running posted tasks,
        // layout and any animation that ends within that second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ViewGroup layer() {
        // The coordinator's layer is the topmost child, and after a close the rebuilt layer takes
        // that place, so this always finds the current one.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private ModalWebView webView() {
        // The web view is the layer's first child.
        return (ModalWebView) layer().getChildAt(0);
    }

    @Test
    public void openWebViewSlidesTheLayerUpAndLoadsTheUrl() {
        // The no-argument constructor uses UnityPlayer.currentActivity; the next test passes the
        // game explicitly.
        ModalWebViewCoordinator coordinator = new ModalWebViewCoordinator();
        runUiThread();
        ViewGroup layer = layer();
        // A positive height proves layout has run, so comparing the translation with it means
        // something.
        assertTrue(layer.getHeight() > 0);
        assertEquals(layer.getHeight(), layer.getTranslationY(), 0f);

        coordinator.openWebView("https://example.org/");
        // The flag flips at once, while loading and sliding wait for the UI thread.
        assertTrue(coordinator.isWebViewOpen());
        runUiThread();
        assertEquals("https://example.org/", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(0f, layer.getTranslationY(), 0f);
    }

    @Test
    public void closeWebViewSlidesDownThenRebuildsAFreshLayer() {
        ModalWebViewCoordinator coordinator = new ModalWebViewCoordinator(game);
        runUiThread();
        coordinator.openWebView("https://example.org/");
        runUiThread();
        ViewGroup oldLayer = layer();
        ModalWebView oldView = webView();

        // The flag drops at once; the slide down, the hiding, the blank page and the removal
        // happen only when the UI thread runs.
        coordinator.closeWebView();
        assertFalse(coordinator.isWebViewOpen());
        runUiThread();
        assertEquals(View.GONE, oldView.getVisibility());
        assertEquals("about:blank", shadowOf(oldView).getLastLoadedUrl());
        // The old layer is detached and a different layer, parked at its own height, is now on
        // top.
        assertNull(oldLayer.getParent());
        assertNotSame(oldLayer, layer());
        assertEquals(layer().getHeight(), layer().getTranslationY(), 0f);

        coordinator.openWebView("https://example.org/again");
        runUiThread();
        assertEquals("https://example.org/again", shadowOf(webView()).getLastLoadedUrl());
        assertEquals(0f, layer().getTranslationY(), 0f);

        // Closed and opened again before the UI thread runs; a later close still closes.
        coordinator.closeWebView();
        // With a close and an open both still queued, the open wins, and the queued close must not
        // swallow the close that follows.
        coordinator.openWebView("https://example.org/third");
        runUiThread();
        assertTrue(coordinator.isWebViewOpen());
        ViewGroup shown = layer();
        coordinator.closeWebView();
        runUiThread();
        assertNull(shown.getParent());

        ViewGroup last = layer();
        // close() removes the current layer at once, without running the UI thread.
        coordinator.close();
        assertNull(last.getParent());
    }

    @Test
    public void aCloseLinkInThePageClosesTheOverlay() {
        ModalWebViewCoordinator coordinator = new ModalWebViewCoordinator();
        runUiThread();
        coordinator.openWebView("https://example.org/");
        runUiThread();
        ViewGroup layer = layer();

        ModalWebView view = webView();
        // Any host works in the close link; the open flag drops at once, and the layer goes only
        // after the UI thread runs.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mpapp://any/closeWebView"));
        assertFalse(coordinator.isWebViewOpen());
        runUiThread();
        assertNull(layer.getParent());
    }
}
