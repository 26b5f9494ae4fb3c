package net.tornetro.sdk.config.template;

import net.tornetro.sdk.config.DeviceInfoStore;
import net.tornetro.sdk.config.PublisherInfo;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.DeviceInfo;

/**
 * The placeholders every service URL may hold: {sdk_version}, {app_package}, {api_level} and
 * {device_id}.
 */
public class SystemParams extends TemplateFormatter {
    public SystemParams(DeviceInfoStore deviceInfoStore, PublisherInfo publisherInfo,
                        DeviceInfo deviceInfo, SdkInfo sdkInfo) {
        placeholderValues.put("sdk_version", new ConstantValue(sdkInfo.version));
        placeholderValues.put("app_package", new ConstantValue(publisherInfo.getPackageName()));
        placeholderValues.put("api_level", new ConstantValue(deviceInfo.getApiLevel()));
        placeholderValues.put("device_id", new ConstantValue(deviceInfoStore.getDeviceId()));
    }
}
