package com.telmevia.unitywebview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

/**
 * Class that extends the standard {@link android.webkit.WebView}; it hands
 * non-network links to other apps and reports close requests through {@link Callbacks}.
 */
public class ModalWebView
    extends WebView
{
	/**
	 * Abstract class with callbacks from the WebViewClient
	 */
	abstract static class Callbacks
	{
		abstract void shouldClose();
	}

	public Callbacks callbacks;

	/**
	 * Constructor of ModalWebView
	 * @param context Context view
	 */
	public ModalWebView(Context context)
	{
		super(context);

		setFocusable(true);
		setFocusableInTouchMode(true);

		setWebChromeClient(new WebChromeClient());

        WebViewClient client = new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
                // Network URLs return false so the WebView loads them itself. Every other scheme
                // is handled here and never loaded in the page.
                if (URLUtil.isNetworkUrl(url))
                {
                    return false;
                }

                // The whole URL string is looked up as a package name, so this branch only runs
                // when the link text is exactly an installed package's name.
                if (isAppInstalled(url))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    getActivity().startActivity(intent);
                } else
                {
                    Uri uri = Uri.parse(url);

                    // market links go to whichever app handles them, and are dropped when none
                    // does. Unmatched schemes are dropped without any action.
                    if (uri.getScheme().equals("market")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        intent.setData(uri);

                        try {
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                        }
                    } else if (uri.getScheme().equals("mpapp") && "/closeWebView".equals(uri.getPath())) {
                        callbacks.shouldClose();
                    }
                }

                // Returning true stops the WebView from navigating to any non-network URL, even
                // one nothing above acted on.
                return true;
            }
        };

        this.setWebViewClient(client);

        WebSettings settings = this.getSettings();
        settings.setSupportZoom( true );
        settings.setBuiltInZoomControls( true );
        // Pinch zoom stays on while the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls( false );
        settings.setLoadWithOverviewMode( true );
        settings.setUseWideViewPort( true );
        settings.setJavaScriptEnabled(true);

	}

    /**
     * Returns the activity hosting this view, falling back to Unity's current activity.
     */
    private Activity getActivity() {
        // The context passed to the constructor must be an Activity for this cast to succeed.
        Activity activity = (Activity)getContext();
        if (activity == null) {
            activity = UnityPlayer.currentActivity;
        }
        return activity;
    }

    /**
     * Helper method to check if an application is installed in Android
     *
     * @param url The url to check, looked up as a package name
     * @return Flag indicating if the app is installed
     */
    private boolean isAppInstalled( String url )
    {
        PackageManager packageManager = this.getActivity().getPackageManager();
        try
        {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);

            return true;
        }
        catch( PackageManager.NameNotFoundException ex )
        {
            return false;
        }
    }
}
