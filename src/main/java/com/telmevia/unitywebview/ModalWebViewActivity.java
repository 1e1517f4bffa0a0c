/*
 * Shows a ModalWebView in its own full-screen activity and loads the URL passed in the launching
 * intent. Static methods let callers open or close it. A static reference holds the newest
 * instance, so opening again first finishes the previous one. A static flag reports whether the
 * view is showing.
 */
package com.telmevia.unitywebview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class ModalWebViewActivity extends Activity {

    protected ModalWebView modalWebView = null;
    private FrameLayout layout = null;
    private static ModalWebViewActivity activity = null;
    private static boolean visible = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity = this;
        modalWebView = new ModalWebView(this);
        // A close link in the page finishes whichever instance the static reference holds, which
        // is normally this one.
        modalWebView.callbacks = new ModalWebView.Callbacks() {
            @Override
            void shouldClose() {
                closeWebView();
            }
        };

        layout = new FrameLayout(this);
        addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.addView(modalWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            String url = extras.getString("WEB_VIEW_URL");
            // This runs on every resume, so coming back from another app reloads the page from its
            // start; a missing key gives a null url.
            modalWebView.loadUrl(url);
        }

        layout.requestFocus();
        modalWebView.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blanking the page while paused stops its content from running in the background;
        // onResume loads it again.
        modalWebView.loadUrl("about:blank");
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished instance is destroyed after the next one is created, so only clear our own.
        if (activity == this) {
            activity = null;
        }
    }

    public static void openWebView(final String url) {
        ModalWebViewActivity.openWebView(url, UnityPlayer.currentActivity);
    }

    public static void openWebView(final String url, final Activity activity) {
        // Only one instance is kept: the earlier one is finished before the new one starts.
        if (ModalWebViewActivity.activity != null) {
            ModalWebViewActivity.activity.finish();
            ModalWebViewActivity.activity = null;
        }

        // The flag is set before the activity exists, so isWebViewOpen reports true at once,
        // before onResume sets it again.
        visible = true;

        final Intent intent = new Intent(activity.getApplicationContext(), ModalWebViewActivity.class);
        intent.putExtra("WEB_VIEW_URL", url);
        activity.startActivity(intent);
    }

    public static void closeWebView() {
        // Does nothing when no instance is open.
        if (activity != null) {
           activity.finish();
        }
    }

    public static boolean isWebViewOpen() {
        return visible;
    }


}
