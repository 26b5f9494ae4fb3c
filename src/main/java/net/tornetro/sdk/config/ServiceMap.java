package net.tornetro.sdk.config;

import android.content.SharedPreferences;
import android.support.v4.util.SimpleArrayMap;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.config.template.TemplateRenderer;
import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.WebResponse;
import net.tornetro.sdk.utils.service.SdkService;
import net.tornetro.sdk.utils.threads.ThreadRunner;
import net.tornetro.sdk.utils.version.SdkVersionHelper;
import net.tornetro.sdk.utils.version.UpgradeState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ServiceMap - resolves URLs for the SDK
 * <p/>
 * The service map is a JSON dictionary of named service URLs. It is downloaded from the server
 * and cached in prefs.
 * <p/>
 * EXAMPLE:
 * {"services":[
 * {"name":"LOCATION","url":"https://api.example/location","reload_interval_sec":3600},
 * . . .
 * ]}
 * <p/>
 * Usage:
 * ServiceEndpoint url =  serviceMap.getService("LOCATION");
 * <p/>
 * Before use, each URL is passed through the template renderers: the system params and,
 * optionally, custom params.
 */
@Singleton
public class ServiceMap extends SdkService<Void> {
    /**
     * Twenty minutes, i.e. 1200 seconds.
     */
    public static final long CACHE_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(20);

    @Inject
    CacheHeaders http;

    @Inject
    SdkInfo sdkInfo;

    @Inject
    SdkVersionHelper versionHelper;

    @Inject
    ThreadRunner threads;

    @Inject
    SystemParams systemParams;

    @Inject
    Prefs prefs;

    @Inject
    PermissionsTester permissionsTester;


    /**
     * Stays null until a map is parsed from prefs or the network. It is always replaced whole
     * under lock and never edited in place.
     */
    private SimpleArrayMap<String, ServiceTemplate> templates = null;
    private final Object lock = new Object();


    @Inject
    public ServiceMap() {
    }

    /**
     * Order matters here. On an SDK upgrade the cached map is dropped instead of read, and the
     * network is tried only if nothing was loaded from prefs.
     */
    public void loadInBackground() {
        threads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String MECHANISM_TAG = "SERVICE_MAP";

                    if (versionHelper.getUpgradeState(MECHANISM_TAG) == UpgradeState.Upgrade) {
                        Logger.i(1L, "Servicemap: Acme SDK version upgraded-> deleting serviceMap");
                        final SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("PREF_SERVICE_MAP");
                        versionHelper.saveVersion(MECHANISM_TAG, editor);
                    } else {
                        versionHelper.saveVersion(MECHANISM_TAG, null);
                        loadLocalServiceMap();
                    }

                } catch (JSONException e) {
                    Logger.e(e);
                }

                // A cached copy that fails to parse never reaches markLoaded().
                if (!isLoaded()) {
                    try {
                        loadServicesFromNetwork();
                    } catch (JSONException e) {
                        Logger.e(e);
                    } catch (IOException e) {
                        Logger.w(1L, e);
                    }
                }


                long cacheTimeout;
                if (sdkInfo.runEnv == SdkInfo.RUN_ENV.DEV) {
                    cacheTimeout = CACHE_INTERVAL_SECONDS;
                } else {
                    cacheTimeout = TimeUnit.HOURS.toSeconds(72);
                }

                permissionsTester.checkPermissions("android.permission.RECEIVE_BOOT_COMPLETED");

            }
        });
    }


    /**
     * Both copies are cleared, so the next resolve downloads the map synchronously on the calling
     * thread.
     */
    public void clearCache() {
        // reset the in memory cache and the copy saved in prefs
        templates = null;
        prefs.remove("PREF_SERVICE_MAP");
    }

    public void onStartup() {
    }

    /**
     * Renderers are applied in the given order, each to the previous output. Any failure becomes a
     * ServiceMapException, including a map that is still null after a download with a status of
     * 300 or more.
     */
    private ServiceEndpoint resolveServiceWithParams(String serviceKey, TemplateRenderer... paramsParsers) throws ServiceMapException {
        String error;
        try {
            // synchronously download service map, if not already done
            if (templates == null) {
                loadServicesFromNetwork();
            }
            ServiceTemplate t;
            synchronized (lock) {
                // lock makes this read see the map that parseServiceMap published from another
                // thread.
                t = templates.get(serviceKey);
            }
            if (t != null) {
                return t.buildUrl(paramsParsers);
            }
            error = "Service map does not contain requested key \"" + serviceKey + "\"";
        } catch (Exception e) {
            throw new ServiceMapException(serviceKey, "Service map is not initialized properly", e);
        }
        throw new ServiceMapException(serviceKey, error);
    }


    /**
     * Resolves the endpoint of a service, rendering its URL with the system params and the given params.
     *
     * @param serviceKey   the name of the service in the service map
     * @param customParams A param provider that will supply values for fields within this key
     * @return the endpoint for the given service
     * @throws ServiceMapException if the service map could not be loaded or does not contain the key
     */
    public ServiceEndpoint resolveService(String serviceKey, final TemplateRenderer customParams) throws ServiceMapException {
        return resolveServiceWithParams(serviceKey, systemParams, customParams);
    }


    /**
     * Returns the endpoint of a service, rendered with the system params.
     *
     * @param serviceKey the name of the service in the service map
     * @return the endpoint for the given service
     * @throws ServiceMapException if the service map could not be loaded or does not contain the key
     */
    public ServiceEndpoint getService(String serviceKey) throws ServiceMapException {
        return resolveService(serviceKey, systemParams);
    }

    @Override
    protected Void createEmptyResult() {
        return null;
    }

    /**
     * A missing pref leaves templates untouched. Invalid JSON throws without replacing the current
     * map.
     */
    private void loadLocalServiceMap() throws JSONException {
        final String localData = prefs.getString("PREF_SERVICE_MAP");
        boolean dataExistsLocally = (localData != null);
        Logger.d("Servicemap: dataExistsLocally ?", dataExistsLocally);
        if (dataExistsLocally) {
            parseServiceMap(localData);
        }
    }


    public void loadServicesFromNetwork() throws JSONException, IOException {
        Logger.d("Servicemap: loadServicesFromNetwork");
        URL serviceMapUrl = new URL(sdkInfo.serviceMapUrl);

        final WebResponse result = http.request(serviceMapUrl, null);


        // Only status codes below 300 are parsed and cached. Any other response leaves both the
        // in-memory map and prefs as they were.
        if (result.getStatusCode() < 300) {

            String serviceMapJson = new String(result.body, "UTF-8");
            parseServiceMap(serviceMapJson);

            // Saved only after parsing succeeds, so prefs never hold a body that failed to parse.
            prefs.putString("PREF_SERVICE_MAP", serviceMapJson);


        }
    }


    private void parseServiceMap(final String data) throws JSONException {
        JSONObject reader = new JSONObject(data);

        SimpleArrayMap<String, ServiceTemplate> services = new SimpleArrayMap<>();

        final JSONArray servicesArray = reader.optJSONArray("services");
        // A body without a "services" array, such as an HTML page, is rejected instead of being
        // kept as an empty map.
        if (servicesArray == null) {
            throw new JSONException("Servicemap: 'services' field does not exist in Servicemap. Captive portal perhaps?");
        }
        for (int i = 0; i < servicesArray.length(); i++) {

            final JSONObject currentService = servicesArray.optJSONObject(i);
            // Entries that are not objects, or that lack a name or url, are skipped silently. A
            // repeated name keeps its last entry.
            if (currentService != null) {
                String serviceName = currentService.optString("name", null);
                String serviceUrl = currentService.optString("url", null);

                if (serviceName != null && serviceUrl != null) {

                    // -1 marks a missing reload interval.
                    int reloadIntervalSec = currentService.optInt("reload_interval_sec", -1);
                    ServiceTemplate template = new ServiceTemplate(serviceUrl, reloadIntervalSec);
                    Logger.d("Servicemap: found service", serviceName, "at", serviceUrl);
                    services.put(serviceName, template);
                }
            }
        }
        Logger.d("Servicemap: setServices", services);
        synchronized (lock) {
            templates = services;
        }
        markLoaded();
    }


    static class ServiceTemplate {
        private final String url;
        private final Integer reloadIntervalSec;

        ServiceTemplate(String url, Integer reloadIntervalSec) {

            this.url = url;
            this.reloadIntervalSec = reloadIntervalSec;
        }

        /**
         * The output of the last renderer must be a valid URL; otherwise MalformedURLException is
         * thrown.
         */
        public ServiceEndpoint buildUrl(TemplateRenderer... paramsParsers) throws MalformedURLException {
            String url = this.url;
            for (TemplateRenderer params : paramsParsers) {
                url = params.format(url);
            }
            return new ServiceEndpoint(new URL(url), reloadIntervalSec);
        }
    }

    public static class ServiceEndpoint {
        public final URL url;
        public final Integer reloadIntervalSec;

        public ServiceEndpoint(URL url, Integer reloadIntervalSec) {
            this.url = url;
            this.reloadIntervalSec = reloadIntervalSec;
        }
    }

    public static class ServiceMapException extends Exception {
        public final String serviceKey;

        public ServiceMapException(String serviceKey, String detailMessage) {
            super(formatMessage(serviceKey, detailMessage));
            this.serviceKey = serviceKey;
        }

        ServiceMapException(String serviceKey, String detailMessage, Throwable throwable) {
            super(formatMessage(serviceKey, detailMessage), throwable);
            this.serviceKey = serviceKey;
        }

        /**
         * Example: key "TIME" with detail "x" gives "[TIME]: x".
         */
        private static String formatMessage(String serviceKey, String detailMessage) {
            return "[" + serviceKey + "]: " + detailMessage;
        }
    }


}
