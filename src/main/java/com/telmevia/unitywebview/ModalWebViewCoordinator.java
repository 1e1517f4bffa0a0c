package com.telmevia.unitywebview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

/**
 * Overlays a ModalWebView on the given activity's own content and slides it up from the bottom,
 * with no separate activity.
 */
public class ModalWebViewCoordinator {
    private ModalWebView modalWebView = null;
    private FrameLayout layout = null;
    private ViewPropertyAnimator presentAnimator = null;
    private ViewPropertyAnimator dismissAnimator = null;
    private Activity overrideActivity = null;
    private volatile boolean isVisible = false;

    public ModalWebViewCoordinator() {
        init();
    }

    public ModalWebViewCoordinator(Activity activity) {
        overrideActivity = activity;
        init();
    }

    /**
     * Requires init's UI-thread work to have run, since layout is null before then.
     */
    public void close() {
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
    }

    private void init() {
        // The views are built on the UI thread, and the fields stay null until this runs.
        // openWebView and closeWebView queue onto the same thread, so they run after it.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                modalWebView = new ModalWebView(getActivity());
                modalWebView.callbacks = new ModalWebView.Callbacks() {
                    @Override
                    void shouldClose() {
                        closeWebView();
                    }
                };

                layout = new FrameLayout(getActivity());
                getActivity().addContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                layout.setFocusable(true);
                layout.setFocusableInTouchMode(true);
                layout.addView(modalWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY));
                // The height is only known after a layout pass. The listener removes itself after
                // its first run so later layouts don't push the view back off screen.
                layout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            // Set the translation to be right below the screen, then make
                            // visible
                            float height = layout.getHeight();
                            layout.setTranslationY(height);
                            modalWebView.setVisibility(View.VISIBLE);

                            ViewTreeObserver obs = layout.getViewTreeObserver();
                            // removeOnGlobalLayoutListener exists only from API 16. Older versions
                            // use the older method name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeOnGlobalLayoutListener(this);
                            } else {
                                obs.removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
            }
        });
    }

    /**
     * Returns the activity passed to the constructor, or Unity's current activity if none was given.
     */
    private Activity getActivity() {
        if (overrideActivity != null) {
            return overrideActivity;
        }
        return UnityPlayer.currentActivity;
    }

    private void presentWebView() {
        // Don't start animating if we're already presenting
        if (presentAnimator != null) {
            return;
        }

        // If we're dismissing, stop the dismiss animator
        if (dismissAnimator != null) {
            dismissAnimator.cancel();
            dismissAnimator = null;
        }

        modalWebView.setVisibility(View.VISIBLE);
        layout.requestFocus();
        modalWebView.requestFocus();

        layout.post(new Runnable() {
            public void run() {
                final int animationDuration = getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime);

                // A dismissal posted just before this present was not running yet at the check above.
                if (dismissAnimator != null) {
                    dismissAnimator.cancel();
                    dismissAnimator = null;
                }

                presentAnimator = layout.animate().translationY(0).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clearing the field lets a later present start; presentWebView returns
                        // early while it is set.
                        presentAnimator = null;
                    }
                });
            }
        });
    }

    private void dismissWebView() {
        // Don't start animating if one of the following are true:
        //  - there is no web view
        //  - we're already dismissing
        if (modalWebView == null) {
            return;
        } else if (dismissAnimator != null) {
            return;
        }

        // If we were presenting this, cancel that animator now
        if (presentAnimator != null) {
            presentAnimator.cancel();
            presentAnimator = null;
        }

        layout.post(new Runnable() {
            public void run() {
                final int animationDuration = getActivity().getResources().getInteger(android.R.integer.config_shortAnimTime);

                // We animate the whole webview off the bottom of the screen then remove it
                float height = layout.getHeight();
                // Moving down by the full height places the layout just below the screen, the same
                // start point init sets.
                dismissAnimator = layout.animate().translationY(height).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismissAnimator = null;
                        // A dismissal cut short by a new present keeps the view and its page.
                        if (cancelled) {
                            return;
                        }

                        // Immediately hide the webview after the animation ends
                        modalWebView.setVisibility(View.GONE);
                        // The page is blanked, then the layout is removed and rebuilt, so each
                        // open starts with a new WebView.
                        modalWebView.loadUrl("about:blank");

                        // Remove the layout from the hierarchy, then build a fresh one
                        close();
                        modalWebView.destroy();
                        init();
                    }
                });
            }
        });
    }

    public void openWebView(final String url) {
        // isVisible changes at once on the calling thread, before the load runs on the UI thread.
        isVisible = true;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                modalWebView.loadUrl(url);
                presentWebView();
            }
        });
    }

    /**
     * Animates the web view off screen, then resets it.
     */
    public void closeWebView() {
        // isVisible changes at once on the calling thread, as in openWebView, not when the
        // animation ends.
        isVisible = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissWebView();
            }
        });
    }

    public boolean isWebViewOpen() {
        return isVisible;
    }

}
