/*
 * Holds a Context and a WebViewConverter in package-private fields, with no methods.
 */
package net.tornetro.sdk.viewer;

import android.content.Context;

public class ViewerTabKeeper {
    Context context;
    WebViewConverter webViewConverter;
}
