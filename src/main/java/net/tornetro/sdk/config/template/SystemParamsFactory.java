/*
 * Builds SystemParams objects in two phases: four dependencies from providers go into the
 * constructor, then a MembersInjector sets the object's field-injected members. Every get() goes
 * through createInstance and yields a new instance. create is a static wrapper over the
 * constructor. The order matters because field injection can only run once the object exists.
 */
package net.tornetro.sdk.config.template;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.tornetro.sdk.config.DeviceInfoStore;
import net.tornetro.sdk.config.PublisherInfo;
import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.DeviceInfo;

public final class SystemParamsFactory implements Factory<SystemParams> {
    private final MembersInjector<SystemParams> membersInjector;

    private final Provider<DeviceInfoStore> deviceInfoStoreProvider;

    private final Provider<PublisherInfo> publisherInfoProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<SdkInfo> sdkInfoProvider;

    public SystemParamsFactory(
            MembersInjector<SystemParams> membersInjector,
            Provider<DeviceInfoStore> deviceInfoStoreProvider,
            Provider<PublisherInfo> publisherInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<SdkInfo> sdkInfoProvider) {
        // Asserts run only when assertions are enabled, so a null argument may otherwise be stored
        // and fail on first use in createInstance.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert deviceInfoStoreProvider != null;
        this.deviceInfoStoreProvider = deviceInfoStoreProvider;
        assert publisherInfoProvider != null;
        this.publisherInfoProvider = publisherInfoProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert sdkInfoProvider != null;
        this.sdkInfoProvider = sdkInfoProvider;
    }

    public SystemParams createInstance() {
        // Each provider's get() runs once per createInstance call, in the order of the
        // constructor's parameters; unscoped providers therefore give every SystemParams its own
        // dependency objects.
        SystemParams instance = new SystemParams(
                deviceInfoStoreProvider.get(), 
                publisherInfoProvider.get(), 
                deviceInfoProvider.get(), 
                sdkInfoProvider.get());
        // Field injection runs after the constructor has returned, so the constructor body cannot
        // rely on any injected field; all of them are still unset while it runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SystemParams> create(
            MembersInjector<SystemParams> membersInjector,
            Provider<DeviceInfoStore> deviceInfoStoreProvider,
            Provider<PublisherInfo> publisherInfoProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<SdkInfo> sdkInfoProvider) {
        return new SystemParamsFactory(
            membersInjector,
            deviceInfoStoreProvider,
            publisherInfoProvider,
            deviceInfoProvider,
            sdkInfoProvider);
    }

    @Override
    public SystemParams get() {
        return createInstance();
    }

}
