/*
 * A runnable demonstration driven through JUnit rather than a test, since it asserts nothing. It
 * runs the same URLs through both routes, the full-screen ModalWebViewActivity and the
 * ModalWebViewCoordinator overlay, printing each step. followLinks serves both: it feeds each
 * further URL to the view's client and reports whether it was loaded in the view, started an
 * intent, closed the view or was dropped. The closed check is passed in as a BooleanSupplier,
 * because the activity route reads isFinishing while the overlay route reads isWebViewOpen.
 */
package com.telmevia.unitywebview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start, not a test: does a Unity game's part under Robolectric with the URLs in -Durls and
 * prints what the plug-in did. The first URL is opened; the others are followed as links tapped in
 * the page. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void run() {
        // Splitting on runs of whitespace after trim lets the property hold several URLs; with no
        // property, only the one default URL is used, so no links are followed.
        String[] urls = System.getProperty("urls", "https://example.org/").trim().split("\\s+");
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Both the one-argument openWebView and the no-argument coordinator constructor find the
        // game through this.
        UnityPlayer.currentActivity = game;

        System.out.println("== full-screen: ModalWebViewActivity.openWebView(\"" + urls[0] + "\")");
        ModalWebViewActivity.openWebView(urls[0]);
        System.out.println("isWebViewOpen: " + ModalWebViewActivity.isWebViewOpen());
        Intent started = shadowOf(game).getNextStartedActivity();
        System.out.println("started " + started.getComponent().getShortClassName());
        ActivityController<ModalWebViewActivity> page =
                Robolectric.buildActivity(ModalWebViewActivity.class, started).setup();
        ModalWebView view = page.get().modalWebView;
        System.out.println("loaded: " + shadowOf(view).getLastLoadedUrl());
        // For the activity route, a close link shows up as the page finishing.
        followLinks(urls, view, page.get(), () -> page.get().isFinishing());
        System.out.println("ModalWebViewActivity.closeWebView()");
        ModalWebViewActivity.closeWebView();
        // Pause runs after closeWebView, so the page loaded that is printed next is whatever pause
        // leaves, which the activity tests show is about:blank.
        page.pause().stop().destroy();
        System.out.println("isWebViewOpen: " + ModalWebViewActivity.isWebViewOpen()
                + ", page loaded: " + shadowOf(view).getLastLoadedUrl());

        System.out.println("== overlay: new ModalWebViewCoordinator(), openWebView(\"" + urls[0] + "\")");
        ModalWebViewCoordinator coordinator = new ModalWebViewCoordinator();
        runUiThread();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The overlay's layer is the last child of the content view, as the coordinator tests rely
        // on.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        System.out.println("layer at y=" + layer.getTranslationY() + " of height " + layer.getHeight());
        coordinator.openWebView(urls[0]);
        runUiThread();
        ModalWebView overlayView = (ModalWebView) layer.getChildAt(0);
        System.out.println("loaded: " + shadowOf(overlayView).getLastLoadedUrl() + ", isWebViewOpen: "
                + coordinator.isWebViewOpen() + ", layer at y=" + layer.getTranslationY());
        // The overlay starts intents from the game activity itself, so that is the host to read
        // them from.
        followLinks(urls, overlayView, game, () -> !coordinator.isWebViewOpen());
        // Running the UI thread here lets a close tapped among the links finish before the
        // explicit close.
        runUiThread();
        System.out.println("coordinator.closeWebView()");
        coordinator.closeWebView();
        runUiThread();
        System.out.println("isWebViewOpen: " + coordinator.isWebViewOpen() + ", view loaded: "
                + shadowOf(overlayView).getLastLoadedUrl() + ", layer removed: " + (layer.getParent() == null));
    }

    /** Hands each URL after the first to the view's client, as Android's WebView does for a tapped link. */
    private static void followLinks(String[] urls, ModalWebView view, Activity host, BooleanSupplier closed) {
        for (int i = 1; i < urls.length; i++) {
            // The state is read before the link so that "closed" is printed only when this link
            // caused the close; a link met after the view had already closed prints "dropped".
            boolean wasClosed = closed.getAsBoolean();
            System.out.println("link " + urls[i]);
            // False means the WebView would load the link itself; the shadow does not navigate, so
            // loadUrl is called here to do so.
            if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, urls[i])) {
                view.loadUrl(urls[i]);
                System.out.println("  loaded in the view: " + shadowOf(view).getLastLoadedUrl());
                continue;
            }
            // A consumed link that started an intent leaves it on the host; one with no intent
            // either closed the view or was dropped.
            Intent intent = shadowOf(host).getNextStartedActivity();
            if (intent != null) {
                System.out.println("  started intent " + intent.getAction() + " " + intent.getData());
            } else if (!wasClosed && closed.getAsBoolean()) {
                System.out.println("  the view closed");
            } else {
                System.out.println("  dropped");
            }
        }
    }

    private static void runUiThread() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
