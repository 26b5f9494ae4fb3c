package net.tornetro.sdk.config;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes a section of the cache policy: the value under getKey(), as an array or an object by
 * getFormat(). The flag is true for a policy just loaded from the server.
 */
public interface CatalogListener {
    CachePolicy.PolicyFormat getFormat();

    String getKey();

    String getSectionKey();

    Set<String> getConfigKeys();

    void onJsonObject(JSONObject json, boolean isNew);

    void onJsonArray(JSONArray json, boolean isNew);
}
