package net.tornetro.sdk.prefetching;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the prefetch catalog, with the settings it inherits from its group.
 */
public class CatalogItem extends CatalogItemSettings {
    /** From "u"; an item without it can't be built. */
    public final String url;
    /** From "v"; now, in seconds, when absent. */
    public final long version;
    /** From "kt". */
    public final String keyType;

    public CatalogItem(long now, JSONObject itemJson, CatalogItemSettings groupSettings) throws JSONException {
        super(itemJson, groupSettings);
        url = itemJson.getString("u");
        version = itemJson.optLong("v", now);
        keyType = itemJson.optString("kt", null);
    }
}
