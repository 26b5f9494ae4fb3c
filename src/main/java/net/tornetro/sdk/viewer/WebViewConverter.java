/*
 * Replaces a WebView's client with a ProxyWebViewClient from the injected provider, and hands that
 * proxy the caller's original client and page-load listener.
 */
package net.tornetro.sdk.viewer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import net.tornetro.sdk.api.IPageLoadEvents;

@Singleton
public class WebViewConverter {

    @Inject
    Provider<ProxyWebViewClient> tornetroWebViewClient;

    @Inject
    public WebViewConverter(){

    }

    public void tenserifyWebview(WebView webView, WebViewClient webViewClient, IPageLoadEvents iPageLoadEvents)
    {
        // The provider's get() is called on every conversion rather than once in the constructor.
        ProxyWebViewClient tornetro = tornetroWebViewClient.get();
        tornetro.setPageEvents(webViewClient,iPageLoadEvents);
        webView.setWebViewClient(tornetro);
    }
}
