package net.tornetro.sdk.proxy;

/**
 * The request methods the HTTP server takes.
 */
public enum HttpMethod {
    GET, PUT, POST, DELETE, HEAD, OPTIONS, TRACE, CONNECT, PATCH,
    PROPFIND, PROPPATCH, MKCOL, MOVE, COPY, LOCK, UNLOCK
}
