package net.tornetro.sdk.prefetching;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.tornetro.sdk.cache.UrlLimits;
import net.tornetro.sdk.utils.ByteRange;
import net.tornetro.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of a catalog item.
 *
 * These settings serve as values shared across multiple "Catalog" entries due to the
 * inheritance structure of the configuration file.
 */
public class CatalogItemSettings {
    /**
     * The item's likelihood, from the "l" key.
     */
    public final int likelihood;
    /**
     * A list of ByteRange objects, where is held the range of bytes that should be prefetched.
     */
    public final List<ByteRange> ranges;
    /**
     * A JSONObject which holds certain specific attributes that regard video files.
     */
    public final JSONObject videoAttributes;
    /**
     * The download mode, such as CDN_PROCESSING or CDN_STREAM.
     */
    public final String download;
    /** The download key, from the "key" key. */
    public final String downloadKey;
    /**
     * The hash from the "h" key, or null when absent.
     */
    public final Integer hash;
    /**
     * The hash regular expression.
     */
    public final String hashRegex;
    /**
     * The byte range from the "hash_range" key.
     */
    public final ByteRange hashRangeBytes;
    /**
     * The encoding specified for the regular expression.
     */
    public final String hashRegexEncoding;
    /**
     * The item's individual refresh rate in seconds; -1 when not set.
     */
    public final int refreshRateInSec;

    /**
     * May be the same map object as the base settings' headers, so changing it would change the
     * base too.
     */
    public final ArrayMap<String, String> requestHeaders;

    /**
     * @param ranges A list of ByteRange objects, specifying explicitly how many bytes to actually pre-process.
     * @param download The download mode.
     * @param itemRefreshRateInSec
     */
    public CatalogItemSettings(int likelihood, List<ByteRange> ranges, JSONObject videoAttributes,
                               String download, String downloadKey, Integer hash, String hashRegex,
                               ByteRange hashRangeBytes, String hashRegexEncoding,
                               int itemRefreshRateInSec,
                               ArrayMap<String, String> requestHeaders) {
        // Arguments are stored as given, so the caller's ranges list and header map are shared,
        // not copied.
        this.hashRegex = hashRegex;
        this.likelihood = likelihood;
        this.ranges = ranges;
        this.videoAttributes = videoAttributes;
        this.download = download;
        this.downloadKey = downloadKey;
        this.hash = hash;
        this.hashRangeBytes = hashRangeBytes;
        this.hashRegexEncoding = hashRegexEncoding;
        this.refreshRateInSec = itemRefreshRateInSec;
        this.requestHeaders = requestHeaders;
    }

    /**
     * Values are read as ints; a missing start is 0 and a missing end is -1.
     */
    private static ByteRange parseRange( JSONObject rangeObj ) {
        long start = rangeObj.optInt("start", 0);
        long end = rangeObj.optInt( "end", -1);

        return new ByteRange( start, end );
    }

    /**
     * A null array yields null so the caller can fall back to inherited ranges. Otherwise only the
     * first UrlLimits.maxUrlSections() ranges are kept, in order, and every element must be a JSON
     * object.
     */
    private static List<ByteRange> parseRanges( JSONArray rangeArray ) throws JSONException {
        List<ByteRange> ranges = new ArrayList<ByteRange>();

        if ( rangeArray == null)
            return null;

        for ( int i = 0; i < rangeArray.length(); i++ ) {
            ByteRange range = parseRange( (JSONObject) rangeArray.get( i ) );

            // Ranges past the limit are dropped, each with a warning.
            if ( ranges.size() == UrlLimits.maxUrlSections()) {
                Logger.w(16L, "Reducing number of url sections to 2 due to cache limitation");
            } else {
                ranges.add( range );
            }
        }

        return ranges;
    }

    /**
     * Creates a new CatalogItemSettings which inherits and modifies the catalog settings specified
     * in the itemJson.
     *
     * If the itemJson does not contain a property, then the setting is carried over from the
     * base CatalogItemSettings, except for the hash.
     * @param itemJson The catalog entry on which settings should be based
     * @param base The settings to inherit from.
     */
    public CatalogItemSettings(JSONObject itemJson, CatalogItemSettings base) throws JSONException {
        this.likelihood = itemJson.optInt("l", base.likelihood);
        JSONArray rangesObj = itemJson.optJSONArray("r");
        // A present "r" replaces the inherited ranges entirely; an empty array gives an empty
        // list, not the base ranges.
        this.ranges = (rangesObj != null) ? parseRanges(rangesObj) : base.ranges;
        JSONObject vaObj = itemJson.optJSONObject("video_attributes");
        // Video attributes are replaced as a whole and never merged.
        this.videoAttributes = vaObj == null ? base.videoAttributes : vaObj;
        /* Downloading method being used for the content. */
        this.download = itemJson.optString("download", base.download);
        this.downloadKey = itemJson.optString("key", base.downloadKey);
        /* The hash */
        this.hash = itemJson.has("h") ? itemJson.getInt("h") : null;
        /* The hash regex and its encoding. */
        JSONObject hashRegexObject = itemJson.optJSONObject("hash_regex");
        // Without "hash_regex" both values are inherited. With it, "exp" and "encode" each fall
        // back to the base separately.
        if (hashRegexObject == null) {
            this.hashRegex = base.hashRegex;
            this.hashRegexEncoding = base.hashRegexEncoding;
        } else {
            this.hashRegex = hashRegexObject.optString("exp", base.hashRegex);
            this.hashRegexEncoding = hashRegexObject.optString("encode", base.hashRegexEncoding);
        }
        /* The range of bytes for the hash. */
        JSONObject hashRangeObject = itemJson.optJSONObject("hash_range");
        if (hashRangeObject == null) {
            this.hashRangeBytes = base.hashRangeBytes;
        } else {
            // A given "hash_range" is parsed on its own, so a missing start or end becomes 0 or
            // -1, not the base value.
            this.hashRangeBytes = parseRange(hashRangeObject);
        }
        this.refreshRateInSec = itemJson.optInt("rf", base.refreshRateInSec);
        /* The outgoing request headers. */
        JSONObject rhObj = itemJson.optJSONObject("headers");
        if (rhObj == null) {
            this.requestHeaders = base.requestHeaders;
        } else {
            // Headers are merged: the base map is copied, then this entry's headers override those
            // with the same name. Copying leaves the shared base map unchanged.
            this.requestHeaders = (base.requestHeaders == null) ? new ArrayMap<String, String>() : new ArrayMap<String, String>(base.requestHeaders);
            Iterator<String> it = rhObj.keys();
            while (it.hasNext()) {
                String k = it.next();
                requestHeaders.put(k, rhObj.getString(k));
            }
        }
    }

    /**
     * @return True if the download is CDN_PROCESSING
     */
    public boolean isCdnProcessing() {
        return "CDN_PROCESSING".equals(download);
    }

    /**
     * Exact, case-sensitive match on either mode; a null download gives false.
     */
    public boolean isCdn() {
        return "CDN_PROCESSING".equals(download) || "CDN_STREAM".equals(download);
    }
}
