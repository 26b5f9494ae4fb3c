/*
 * Declares a class with no fields or methods.
 */
package net.tornetro.sdk.utils;

public class ServerCertificate {
}
