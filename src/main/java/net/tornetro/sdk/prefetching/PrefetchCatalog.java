/*
 * Keeps the prefetch catalog parsed from the policy's "c" array, plus URLs registered at run time,
 * and answers whether a canonical URL is tracked. After injection, loadCatalog registers
 * catalogListener, whose onJsonArray callback runs parseCatalog, and restores the saved additional
 * URLs from Prefs. parseCatalog layers settings from the built-in defaults through the "base"
 * group to each item's own group. setCatalog then rebuilds the item map, the URL set, the key map
 * and the feed URL together. New additional URLs wait in a pending set until saveAdditionalUrls.
 */
package net.tornetro.sdk.prefetching;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.tornetro.clientServerInterface.ServerKey;
import net.tornetro.sdk.cache.CatalogItemUrlModifier;
import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.CatalogListener;
import net.tornetro.sdk.network.NetworkStats;
import net.tornetro.sdk.utils.Clock;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class PrefetchCatalog {
    @Inject
    NetworkStats networkStats;
    @Inject
    CachePolicy policy;
    @Inject
    Clock clock;
    @Inject
    Prefs prefs;
    @Inject
    CatalogItemUrlModifier urlModifier;

    /**
     * Keyed by each item's url as parsed, in array order; each parse replaces the whole map
     * instead of editing it.
     */
    private LinkedHashMap<String, CatalogItem> catalogItems = new LinkedHashMap<String, CatalogItem>();
    private final Set<String> catalogUrls = new HashSet<String>();
    /**
     * When two items share a server key, the later one in the array wins.
     */
    public final ArrayMap<ServerKey, String> urlsByKey = new ArrayMap<ServerKey, String>();
    /**
     * Both sets stay null until loadCatalog runs, so addAdditionalUrl, saveAdditionalUrls and
     * isTracked need it to have run first.
     */
    private Set<String> additionalUrls;
    private Set<String> pendingAdditionalUrls;
    private String feedUrl = null;

    /**
     * Field initializers, including defaults and catalogListener, run before this body even though
     * they are declared below it; configKeys gets the two keys the listener reports.
     */
    @Inject
    public PrefetchCatalog(){
        configKeys = new HashSet<String>();
        configKeys.add("url_modifiers");
        configKeys.add("logs");
    }

    /**
     * Default prefetch settings.
     */
    private final CatalogItemSettings defaults = new CatalogItemSettings(100, null, null, null, null, null, null, null, "UTF-8", -1, null);
    /**
     * Config keys reported by the catalog listener.
     */
    public final Set<String> configKeys;

    /**
     * In seconds; stays -1 when no parsed item carries an "rf" value.
     */
    private int refreshRate = -1;

    private void trackUrl(String url) {
        String canonicalUrl = urlModifier.canonicalize(url);
        catalogUrls.add(canonicalUrl);
    }

    /**
     * Registers an additional URL, by its canonical form, as tracked until the
     * next {@link #saveAdditionalUrls()}.
     *
     * @param url The URL being added
     */
    public void addAdditionalUrl(String url) {
        String canonicalUrl = urlModifier.canonicalize(url);
        pendingAdditionalUrls.add(canonicalUrl);
    }

    public void saveAdditionalUrls() {
        // The pending set is written first, then the two sets swap roles, and the old saved set
        // object is emptied for reuse. Saved URLs are replaced, not merged: with saved {a} and
        // pending {b}, afterwards b is tracked and a is not.
        prefs.putStringSet("pref_additional_catalog_urls", pendingAdditionalUrls);
        Set<String> temp = additionalUrls;
        additionalUrls = pendingAdditionalUrls;
        pendingAdditionalUrls = temp;
        pendingAdditionalUrls.clear();
    }

    public void loadCatalog() {
        // Registration comes first so that policy updates reach parseCatalog; a missing prefs
        // entry is treated as an empty set.
        policy.registerListener(catalogListener);

        Set<String> additionalUrls = prefs.getStringSet("pref_additional_catalog_urls");
        if(additionalUrls == null) {
            additionalUrls = new HashSet<String>();
        }
        this.additionalUrls = additionalUrls;
        pendingAdditionalUrls = new HashSet<String>();
    }

    public String getUrl(ServerKey key) {
        return urlsByKey.get(key);
    }

    private void setCatalog(LinkedHashMap<String, CatalogItem> hostCatalog) {
        catalogItems = hostCatalog;
        Iterator<CatalogItem> it = hostCatalog.values().iterator();
        catalogUrls.clear();
        urlsByKey.clear();
        // feedUrl ends as the url of the last item keyed "feed", or null if there is none.
        feedUrl = null;
        while (it.hasNext()) {
            CatalogItem item = it.next();
            trackUrl(item.url);
            if (item.downloadKey != null) {
                urlsByKey.put(new ServerKey(item.keyType, item.downloadKey), item.url);
                if ("feed".equals(item.downloadKey)) {
                    feedUrl = item.url;
                }
            }
        }
    }


    public Collection<CatalogItem> getItems() {
        return catalogItems.values();
    }

    /**
     * @param item The item to test
     * @return <tt>true</tt> if the network score times the item's likelihood exceeds 7000,
     * otherwise <tt>false</tt>
     */
    public boolean isOversized(CatalogItem item) {
        // For example, a score of 80 with likelihood 100 gives 8000, which counts as oversized; a
        // score of 70 gives exactly 7000, which does not.
        return networkStats.getScore()*item.likelihood > 7000;
    }

    /**
     * Catalog item listener.
     */
    private final CatalogListener catalogListener = new CatalogListener() {
        // The "c" entry is read as a JSON array, so only onJsonArray does any work.
        @Override
        public CachePolicy.PolicyFormat getFormat() {
            return CachePolicy.PolicyFormat.JSONArray;
        }

        @Override
        public String getKey() {
            return "c";
        }

        @Override
        public String getSectionKey() {
            return getKey();
        }

        @Override
        public Set<String> getConfigKeys() {
            return configKeys;
        }

        @Override
        public void onJsonObject(JSONObject json, boolean isNew) {
            // Nothing to do.
        }

        @Override
        public void onJsonArray(JSONArray json, boolean isNew) {
            // The exception is only logged, and since parseCatalog changes state only at its end,
            // the previous catalog stays.
            try {
                parseCatalog(json, isNew);
            } catch (JSONException e) {
                Logger.e(e, "Problem parsing catalog!");
            }
        }
    };

    /**
     * Sets the refresh rate.
     */
    private void setRefreshRate(int rr) {
        this.refreshRate = rr;
    }

    /**
     * Gets the time/duration of the refresh rate.
     * @return The refresh rate in milliseconds.
     */
    public long getRefreshRateMillis() {
        // The unset value -1 becomes -1000.
        return refreshRate * 1000;
    }

    /**
     * @param currentRR The current refresh rate.
     * @param catalogEntry The JSONObject representing a catalog entry.
     * @return The lesser of the previous current refresh rate and the items' refresh rate,
     * ignoring items that don't specify a refresh rate.
     */
    private int minRefreshRate(int currentRR, JSONObject catalogEntry) {
        // Only the item's own "rf" counts, not values inherited from its group. Starting at -1,
        // items with rf 300, none and 60 give 300, 300 and 60; 0 is accepted.
        int rr = catalogEntry.optInt("rf", -1);
        if (rr > -1) {
            if (currentRR == -1) {
                currentRR = rr;
            } else {
                if (currentRR > rr)
                    currentRR = rr;
            }
        }
        return currentRR;
    }

    /**
     * Parses catalogItems of a configuration file.
     */
    private void parseCatalog(JSONArray array, boolean isNew) throws JSONException {

        // A null array keeps the current catalog; the error is logged only when a policy is loaded
        // and isNew is false.
        if (array == null) {
            if (policy.getPolicy() != null && !isNew) {
                Logger.e("Catalog array is NULL in policy");
            }
            return;
        }

        LinkedHashMap<String, CatalogItem> catalog = new LinkedHashMap<String, CatalogItem>();

        long mostRecentVersion = 0;
        int currentRefreshRate = -1;
        long now = clock.currentTimeMillis() / 1000L;
        CatalogItemSettings genericSettings;

        // generic settings.
        JSONObject baseJson = policy.getGroupDefaults("base");
        // Without a "base" group the built-in defaults apply: likelihood 100, UTF-8 hash encoding
        // and refresh -1.
        if (baseJson == null) {
            genericSettings = this.defaults;
        } else {
            genericSettings = new CatalogItemSettings(baseJson, this.defaults);
        }

        // Settings are cached per group for this parse only, so each group's defaults are parsed
        // once however many items name it.
        SimpleArrayMap<String, CatalogItemSettings> groupSettingsByName = new SimpleArrayMap<String, CatalogItemSettings>(10);

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject catalogItemObj = array.getJSONObject(i);
                CatalogItemSettings groupSettings;
                CatalogItem catalogItem;
                String group = catalogItemObj.optString("g", null); // group's name.

                if (group != null) {
                    groupSettings = groupSettingsByName.get(group);
                    if (groupSettings == null) {
                        JSONObject groupJson = policy.getGroupDefaults(group);
                        groupSettings = new CatalogItemSettings(groupJson, genericSettings);
                        groupSettingsByName.put(group, groupSettings);
                    }
                } else {
                    groupSettings = genericSettings;
                }

                catalogItem = new CatalogItem(now, catalogItemObj, groupSettings);
                // A repeated url replaces the earlier item but keeps its earlier position in the
                // map.
                catalog.put(catalogItem.url, catalogItem);
                Logger.d("Catalog: parsed item in catalog:", catalogItem.url);
                currentRefreshRate = minRefreshRate(currentRefreshRate, catalogItemObj);
                if (catalogItem.version > mostRecentVersion) {
                    mostRecentVersion = catalogItem.version;
                }
            } catch (JSONException e) {
                // A bad item is skipped, and the rest of the array is still parsed.
                Logger.w(16L, e, "Catalog: problem parsing an item");
            }
        }

        // Both are set only after the whole array is read; an empty array yields an empty catalog
        // and a refresh rate of -1.
        setRefreshRate(currentRefreshRate);
        setCatalog(catalog);
    }


    /**
     * @return True if the catalog or the additional urls contain the canonical url provided.
     */
    public boolean isTracked(String canonicalUrl) {
        return catalogUrls.contains(canonicalUrl) || additionalUrls.contains(canonicalUrl) || pendingAdditionalUrls.contains(canonicalUrl);
    }

    public CatalogItem getItem(String canonicalUrl) {
        return catalogItems.get(canonicalUrl);
    }

    Collection<CatalogItem> getItemsForUrls(Set<String> urls) {
        // The LinkedHashSet drops duplicate items and keeps the order of the input; URLs with no
        // item are skipped.
        LinkedHashSet<CatalogItem> result = new LinkedHashSet<CatalogItem>();
        for(String url : urls) {
            CatalogItem item = getItem(url);
            if(item != null)
                result.add(item);
        }
        return result;
    }

    public String getFeedUrl() {
        return feedUrl;
    }
}
