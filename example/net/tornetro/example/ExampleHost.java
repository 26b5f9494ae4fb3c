package net.tornetro.example;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.tornetro.sdk.api.BaseSdkApi;
import net.tornetro.sdk.api.SdkApi;
import net.tornetro.sdk.api.SdkComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A host app, run by Robolectric: starts the SDK with the service map URL given as -DserviceMap
 * and prints what it sees. The content file, hello.txt, stands beside the service map.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        String serviceMapUrl = System.getProperty("serviceMap");
        SdkApi.start(RuntimeEnvironment.getApplication(), serviceMapUrl);
        SdkComponent sdk = BaseSdkApi.getComponent();

        System.out.println("TIME service: " + sdk.serviceMap().getService("TIME").url);
        String content = new URL(new URL(serviceMapUrl), "hello.txt").toString();
        URL viaProxy = new URL("http://127.0.0.1:" + sdk.proxyServer().getPort() + "/" + content);
        try (InputStream in = viaProxy.openStream()) {
            System.out.println("Content through the proxy: " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
