/*
 * Takes a Prefs in its constructor but keeps nothing from it.
 */
package net.tornetro.sdk.utils;

public class TokenStore {
    public TokenStore(Prefs prefs) {
    }
}
