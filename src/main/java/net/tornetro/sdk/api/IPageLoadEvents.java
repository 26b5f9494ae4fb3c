package net.tornetro.sdk.api;

/**
 * What a host hears of the pages a WebView routed through the SDK loads.
 */
public interface IPageLoadEvents {
    void onPageStarted(String url);

    void onPageFinished(String url);
}
