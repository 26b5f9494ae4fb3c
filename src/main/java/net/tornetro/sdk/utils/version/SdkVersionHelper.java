package net.tornetro.sdk.utils.version;

import android.content.SharedPreferences;

import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.Prefs;

/**
 * Compares the SDK's version with the one last saved under a mechanism's tag.
 */
public class SdkVersionHelper {
    private final Prefs prefs;
    private final SdkInfo sdkInfo;

    public SdkVersionHelper(Prefs prefs, SdkInfo sdkInfo) {
        this.prefs = prefs;
        this.sdkInfo = sdkInfo;
    }

    private static String key(String mechanismTag) {
        return "sdk_version_" + mechanismTag;
    }

    public UpgradeState getUpgradeState(String mechanismTag) {
        String saved = prefs.getString(key(mechanismTag));
        return saved != null && !saved.equals(sdkInfo.version) ? UpgradeState.Upgrade : UpgradeState.Same;
    }

    /** Writes the current version into the given editor, or into a new one when null, and applies it. */
    public void saveVersion(String mechanismTag, SharedPreferences.Editor editor) {
        if (editor == null) editor = prefs.edit();
        editor.putString(key(mechanismTag), sdkInfo.version).apply();
    }
}
