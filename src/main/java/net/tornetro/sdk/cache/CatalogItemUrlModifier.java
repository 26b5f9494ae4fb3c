package net.tornetro.sdk.cache;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Gives the one form a URL is tracked and cached under.
 */
public class CatalogItemUrlModifier {
    /** Scheme and host lower-cased, the default port and the fragment dropped; a URL that can't be read stays as given. */
    public String canonicalize(String url) {
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) return url;
            String scheme = uri.getScheme().toLowerCase(Locale.US);
            int port = uri.getPort();
            boolean defaultPort = ("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443);
            return scheme + "://"
                    + (uri.getRawUserInfo() == null ? "" : uri.getRawUserInfo() + "@")
                    + uri.getHost().toLowerCase(Locale.US)
                    + (port == -1 || defaultPort ? "" : ":" + port)
                    + uri.getRawPath()
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        } catch (URISyntaxException e) {
            return url;
        }
    }
}
