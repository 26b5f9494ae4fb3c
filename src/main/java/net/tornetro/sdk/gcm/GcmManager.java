package net.tornetro.sdk.gcm;

public class GcmManager {
}
