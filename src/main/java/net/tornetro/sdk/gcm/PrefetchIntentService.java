package net.tornetro.sdk.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkComponent;
import net.tornetro.sdk.prefetching.CatalogItem;
import net.tornetro.sdk.utils.Logger;
import net.tornetro.sdk.utils.NetworkException;

/**
 * Fetches the catalog's items; the fetcher answers what the Cache holds and keeps the rest.
 */
@SuppressWarnings("deprecation")
public class PrefetchIntentService extends IntentService {
    static final String EXTRA_REASON = "reason";

    public PrefetchIntentService() {
        super("PrefetchIntentService");
    }

    public static void startPrefetch(String reason) {
        Context context = BaseSdkApi.getComponent().context();
        context.startService(new Intent(context, PrefetchIntentService.class).putExtra(EXTRA_REASON, reason));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SdkComponent component = BaseSdkApi.getComponent();
        Logger.d("Prefetcher: prefetch for", intent.getStringExtra(EXTRA_REASON));
        for (CatalogItem item : component.prefetchCatalog().getItems()) {
            try {
                component.fetcher().fetch(item.url, item.requestHeaders, null).body.close();
            } catch (NetworkException | IOException e) {
                Logger.w(4L, e, "Prefetcher: could not fetch", item.url);
            }
        }
    }
}
