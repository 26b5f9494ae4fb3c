package net.tornetro.sdk.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.inject.Singleton;

import net.tornetro.sdk.utils.HttpResponse;

/**
 * Entries on disk under the app's cache folder, keyed by canonical URL: the body, and the
 * HttpResponse serialized beside it.
 */
@Singleton
public class Cache {
    private final File dir;

    public Cache(Context context) {
        dir = new File(context.getCacheDir(), "tornetro");
    }

    private File file(String url, String suffix) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%040x", new BigInteger(1, digest)) + suffix);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body is written first, so a held response always has its whole body. */
    public synchronized void put(String url, HttpResponse response, byte[] body) throws IOException {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(getBody(url))) {
            out.write(body);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(url, ".head")))) {
            out.writeObject(response);
        }
    }

    /** The kept response, or null when the cache lacks the URL. */
    public synchronized HttpResponse getResponse(String url) {
        File head = file(url, ".head");
        if (!head.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(head))) {
            return (HttpResponse) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public File getBody(String url) {
        return file(url, ".body");
    }
}
