package net.tornetro.sdk.utils;

/**
 * A network failure met while fetching.
 */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
