package net.tornetro.clientServerInterface;

/**
 * Names a catalog item by its key type and download key.
 */
public final class ServerKey {
    public final String keyType;
    public final String downloadKey;

    public ServerKey(String keyType, String downloadKey) {
        this.keyType = keyType;
        this.downloadKey = downloadKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServerKey)) return false;
        ServerKey other = (ServerKey) o;
        return equal(keyType, other.keyType) && equal(downloadKey, other.downloadKey);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return 31 * (keyType == null ? 0 : keyType.hashCode()) + (downloadKey == null ? 0 : downloadKey.hashCode());
    }
}
