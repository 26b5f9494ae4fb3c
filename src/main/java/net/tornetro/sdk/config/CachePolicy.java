/*
 * Loads the cache policy in two steps: load applies the copy saved in Prefs on the caller's
 * thread, then fetches the POLICY service on the ThreadRunner. A listener's notifications carry
 * isNew true only for a downloaded policy.
 */
package net.tornetro.sdk.config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.WebResponse;
import net.tornetro.sdk.utils.threads.ThreadRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the cache policy, a JSON object: the copy kept in Prefs first, then the service map's
 * POLICY service. Each registered listener gets its section on every load, and at once when it
 * registers while a policy is held.
 */
@Singleton
public class CachePolicy {
    /**
     * Tells notify whether a listener's section is read as an array or as an object.
     */
    public enum PolicyFormat { JSONObject, JSONArray }

    private static final String PREF_POLICY = "PREF_POLICY";

    private final Prefs prefs;
    private final ServiceMap serviceMap;
    private final CacheHeaders http;
    private final ThreadRunner threads;
    /**
     * Copy-on-write, so setPolicy can iterate on the worker thread while registerListener adds a
     * listener from another thread.
     */
    private final List<CatalogListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a policy set on the worker thread is visible to readers on other threads;
     * readers copy it to a local once, so one call never mixes two policies.
     */
    private volatile JSONObject policy;

    public CachePolicy(Prefs prefs, ServiceMap serviceMap, CacheHeaders http, ThreadRunner threads) {
        this.prefs = prefs;
        this.serviceMap = serviceMap;
        this.http = http;
        this.threads = threads;
    }

    public void load() {
        String kept = prefs.getString(PREF_POLICY);
        if (kept != null) {
            try {
                // isNew is false because this is the copy saved from an earlier download.
                setPolicy(new JSONObject(kept), false);
            } catch (JSONException e) {
                Logger.e(e, "CachePolicy: kept policy can't be read");
            }
        }
        threads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WebResponse result = http.request(serviceMap.getService("POLICY").url, null);
                    // Any status under 300 counts as success. The body is parsed and applied
                    // before it is saved, so a body that fails to parse neither replaces the held
                    // policy nor overwrites the saved copy.
                    if (result.getStatusCode() < 300) {
                        String json = new String(result.body, "UTF-8");
                        setPolicy(new JSONObject(json), true);
                        prefs.putString(PREF_POLICY, json);
                    }
                } catch (IOException | JSONException | ServiceMap.ServiceMapException e) {
                    // On failure the held policy, kept or null, stays in place.
                    Logger.w(1L, e, "CachePolicy: policy not loaded");
                }
            }
        });
    }

    public void registerListener(CatalogListener listener) {
        listeners.add(listener);
        // Reads the volatile field once, so the check and the notification use the same policy.
        JSONObject held = policy;
        if (held != null) notify(listener, held, false);
    }

    private void setPolicy(JSONObject newPolicy, boolean isNew) {
        policy = newPolicy;
        for (CatalogListener listener : listeners) notify(listener, newPolicy, isNew);
    }

    private static void notify(CatalogListener listener, JSONObject policy, boolean isNew) {
        // org.json's opt methods return null when the key is missing or holds another type, so a
        // listener can be given null.
        if (listener.getFormat() == PolicyFormat.JSONArray) {
            listener.onJsonArray(policy.optJSONArray(listener.getKey()), isNew);
        } else {
            listener.onJsonObject(policy.optJSONObject(listener.getKey()), isNew);
        }
    }

    public JSONObject getPolicy() {
        return policy;
    }

    /** The group's settings under "groups"; an empty object for a group the policy lacks. */
    public JSONObject getGroupDefaults(String name) {
        // For example, with the policy {"groups":{"a":{"x":1}}}, name "a" gives {"x":1}, and "b"
        // or a missing policy gives a new empty object on each call, so changing that object
        // leaves the policy untouched.
        JSONObject held = policy;
        JSONObject groups = held == null ? null : held.optJSONObject("groups");
        JSONObject group = groups == null ? null : groups.optJSONObject(name);
        return group == null ? new JSONObject() : group;
    }
}
