package net.tornetro.sdk.utils.version;

public enum UpgradeState {
    /** No version was saved before, or the saved one is the current. */
    Same,
    /** A different version was saved. */
    Upgrade
}
