/*
 * An immutable pair of key type and download key with value equality, fit for use as a hash map or
 * set key.
 */
package net.tornetro.clientServerInterface;

import java.util.Objects;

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
        // An instanceof test that fails on null, so equals(null) is false; Objects.equals lets a
        // null field match only another null field.
        if (!(o instanceof ServerKey)) return false;
        ServerKey other = (ServerKey) o;
        return Objects.equals(keyType, other.keyType) && Objects.equals(downloadKey, other.downloadKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always share a hash code.
        return Objects.hash(keyType, downloadKey);
    }
}
