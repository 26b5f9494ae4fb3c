/*
 * Keeps two lookup tables read from the "pIns" section of the cache policy: a preload end time in
 * milliseconds per package name, and the set of package names for each preload id. Once policy has
 * been injected, registerListener must be called to attach the listener. After that, every policy
 * callback rebuilds both tables from scratch under one lock. An entry that fails to parse is
 * logged and skipped, and the remaining entries are still read.
 */
package net.tornetro.sdk.preload;

import android.support.v4.util.SimpleArrayMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.tornetro.sdk.config.CachePolicy;
import net.tornetro.sdk.config.CatalogListener;
import net.tornetro.sdk.config.ClientServerTimeOffsetTracker;
import net.tornetro.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class Preloader {

    /**
     * Filled from the "p2P" array; one preload id can collect several package names, and a
     * repeated pair collapses into one set entry.
     */
    private final SimpleArrayMap<Integer, Set<String>> packageIdsByPreloadId =
            new SimpleArrayMap<>();
    
    /**
     * Values are in milliseconds, converted from the seconds that the policy supplies.
     */
    private final SimpleArrayMap<String, Long> preloadEndTimes =
            new SimpleArrayMap<>();

    /**
     * Both maps are cleared and refilled while holding this lock, so they are always updated
     * together.
     */
    private final Object lock = new Object();

    @Inject CachePolicy policy;

    @Inject ClientServerTimeOffsetTracker timeOffsetTracker;


    @Inject 
    public Preloader() {
    }

    /**
     * Must run after injection, because policy is null until then and this call would throw a
     * NullPointerException.
     */
    public void registerListener() {
        policy.registerListener(policyListener);
    }


    private final CatalogListener policyListener = new CatalogListener() {
        @Override
        public CachePolicy.PolicyFormat getFormat() {
            return CachePolicy.PolicyFormat.JSONObject;
        }

        @Override
        public String getKey() {return "pIns";}

        @Override
        public String getSectionKey() {return getKey();}

        @Override
        public Set<String> getConfigKeys() {return Collections.emptySet();}

        @Override
        public void onJsonObject(JSONObject policyObject, boolean isNew) {
            synchronized (lock) {
                // Clearing happens before the null check, so a missing section empties both tables
                // instead of keeping the old entries.
                preloadEndTimes.clear();
                packageIdsByPreloadId.clear();

                if (policyObject == null) return;

                JSONArray preloadEndTimeInSeconds = policyObject.optJSONArray("nP");
                if (preloadEndTimeInSeconds != null) {
                    for (int i = 0; i < preloadEndTimeInSeconds.length(); i++) {
                        try {
                            JSONObject packageTime = preloadEndTimeInSeconds.getJSONObject(i);
                            String packageName = packageTime.getString("pPn");
                            // For example, "pPt": 90 is stored as 90000 ms; if a package name
                            // repeats, the later entry overwrites the earlier one.
                            Long timeInSeconds = packageTime.getLong("pPt");
                            preloadEndTimes.put(packageName, timeInSeconds * 1000L);
                        } catch (JSONException e) {
                            Logger.e(e, "Preloader: unable to parse preload time in policy");
                        }
                    }
                }

                JSONArray preloadPackageToIdMapper = policyObject.optJSONArray("p2P");
                if (preloadPackageToIdMapper != null) {
                    for (int i = 0; i < preloadPackageToIdMapper.length(); i++) {
                        try {
                            JSONObject packageInfo = preloadPackageToIdMapper.getJSONObject(i);
                            String packageName = packageInfo.getString("pPn");
                            Integer preloadId = packageInfo.getInt("pPi");
                            // The set is created the first time an id appears; for example,
                            // {pPn:a,pPi:3} and {pPn:b,pPi:3} give 3 -> {a, b}.
                            Set<String> idPackages = packageIdsByPreloadId.get(preloadId);
                            if (idPackages == null) {
                                idPackages = new HashSet<>();
                                packageIdsByPreloadId.put(preloadId, idPackages);
                            }
                            idPackages.add(packageName);
                        } catch (JSONException e) {
                            Logger.e(e, "Preloader: unable to parse preload pkg info in policy");
                        }
                    }
                }
            }
        }

        @Override
        public void onJsonArray(JSONArray policyArray, boolean isNew) {/*nothing*/}
    };
    
}
