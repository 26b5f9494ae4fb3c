/*
 * An empty class; the component passes its constructor reference to the SdkApi members injector.
 */
package net.tornetro.sdk.cache;

public class OoyalaAuthEntryModifier {
}
