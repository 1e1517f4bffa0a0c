/*
 * Robolectric tests for ModalWebViewActivity's static API, with a plain Activity standing in as
 * the game and published through UnityPlayer.currentActivity. openWebView only records a started
 * Intent on the game, so launchStarted takes that intent and builds the activity from it the way
 * Android would. The class's private static fields activity and visible outlive a test, so they
 * are cleared by reflection afterwards, or one test's page or open flag would leak into the next.
 */
package com.telmevia.unitywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.AnimationUtils;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ModalWebViewActivityTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-argument openWebView finds its host here; the first test proves it by reading
        // the started intent from game.
        UnityPlayer.currentActivity = game;
    }

    @After
    public void resetStatics() throws Exception {
        // Both statics must be reset: a leftover finished activity would make closeWebView act on
        // a dead page, and a leftover true would make isWebViewOpen lie.
        setStatic("activity", null);
        setStatic("visible", false);
        UnityPlayer.currentActivity = null;
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = ModalWebViewActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        // A null target works because both fields are static; setAccessible is needed because
        // getDeclaredField also returns private fields.
        field.set(null, value);
    }

    /** Launches the activity that the last openWebView started, the way Android would. */
    private ActivityController<ModalWebViewActivity> launchStarted() {
        // This pops the oldest started intent, so each call consumes one start; if nothing was
        // started it is null and the next line throws.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(ModalWebViewActivity.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume, which is where the URL extra gets loaded.
        return Robolectric.buildActivity(ModalWebViewActivity.class, started).setup();
    }

    private static String loadedUrl(ModalWebViewActivity page) {
        return shadowOf(page.modalWebView).getLastLoadedUrl();
    }

    @Test
    public void openWebViewStartsTheActivityThatSlidesInAndLoadsTheUrl() {
        ModalWebViewActivity.openWebView("https://example.org/");
        // The flag is true as soon as openWebView returns, before the activity even exists.
        assertTrue(ModalWebViewActivity.isWebViewOpen());

        ModalWebViewActivity page = launchStarted().get();
        assertEquals("https://example.org/", page.getIntent().getStringExtra("WEB_VIEW_URL"));
        assertEquals("https://example.org/", loadedUrl(page));
        assertEquals(R.anim.slide_in, shadowOf(page).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out, shadowOf(page).getPendingTransitionExitAnimationResourceId());
        // Loading both animations checks that the resources parse, not just that their ids were
        // passed.
        assertNotNull(AnimationUtils.loadAnimation(page, R.anim.slide_in));
        assertNotNull(AnimationUtils.loadAnimation(page, R.anim.slide_out));
    }

    @Test
    public void closeWebViewFinishesTheLiveInstanceAfterASecondOpen() {
        ModalWebViewActivity.openWebView("https://example.org/one", game);
        ActivityController<ModalWebViewActivity> first = launchStarted();

        ModalWebViewActivity.openWebView("https://example.org/two", game);
        // A second open finishes the first page at once, before the second is launched.
        assertTrue(first.get().isFinishing());
        // This follows Android's order: the old page pauses, the new one is created and resumed,
        // and only then is the old one stopped and destroyed, so the first page's teardown runs
        // while the second is live and must not stop closeWebView from reaching it.
        first.pause();
        ModalWebViewActivity second = launchStarted().get();
        first.stop().destroy();

        ModalWebViewActivity.closeWebView();
        assertTrue(second.isFinishing());
    }

    @Test
    public void pauseBlanksThePageAndResumeLoadsTheUrlAgain() {
        ModalWebViewActivity.openWebView("https://example.org/", game);
        ActivityController<ModalWebViewActivity> page = launchStarted();

        // Pausing blanks the page and counts as closed; resuming reloads the intent's URL and
        // counts as open again.
        page.pause();
        assertEquals("about:blank", loadedUrl(page.get()));
        assertFalse(ModalWebViewActivity.isWebViewOpen());

        page.resume();
        assertEquals("https://example.org/", loadedUrl(page.get()));
        assertTrue(ModalWebViewActivity.isWebViewOpen());
    }

    @Test
    public void closeWebViewWithNothingOpenDoesNothing() {
        // Nothing was ever started and the statics are null, so this checks the call neither
        // throws nor flips the flag.
        ModalWebViewActivity.closeWebView();
        assertFalse(ModalWebViewActivity.isWebViewOpen());
    }

    @Test
    public void aCloseLinkInThePageFinishesTheActivity() {
        ModalWebViewActivity.openWebView("https://example.org/", game);
        ModalWebViewActivity page = launchStarted().get();

        ModalWebView view = page.modalWebView;
        // True means the WebView does not load the link itself; the mpapp close link instead
        // finishes the activity hosting the view.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mpapp://game/closeWebView"));
        assertTrue(page.isFinishing());
    }
}
