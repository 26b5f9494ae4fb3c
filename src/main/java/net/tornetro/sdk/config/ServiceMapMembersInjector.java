/*
 * Injects a ServiceMap in two stages. First, a supertype injector fills the fields inherited from
 * SdkService<Void>. Then seven providers set the fields ServiceMap declares itself: the HTTP
 * helper, SDK info, version helper, thread runner, system params, prefs and permissions tester.
 * The factory calls injectMembers after construction, and injectMembers delegates to injectFields.
 * The constructor and create only store their arguments.
 */
package net.tornetro.sdk.config;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.template.SystemParams;
import net.tornetro.sdk.utils.CacheHeaders;
import net.tornetro.sdk.utils.PermissionsTester;
import net.tornetro.sdk.utils.Prefs;
import net.tornetro.sdk.utils.service.SdkService;
import net.tornetro.sdk.utils.threads.ThreadRunner;
import net.tornetro.sdk.utils.version.SdkVersionHelper;

public final class ServiceMapMembersInjector implements MembersInjector<ServiceMap> {
    /**
     * Handles only the fields declared by SdkService<Void>, the superclass of ServiceMap. The
     * seven fields ServiceMap declares itself are set by the providers below.
     */
    private final MembersInjector<SdkService<Void>> supertypeInjector;
    private final Provider<CacheHeaders> httpProvider;
    private final Provider<SdkInfo> sdkInfoProvider;
    private final Provider<SdkVersionHelper> sdkVersionHelperProvider;
    private final Provider<ThreadRunner> threadsProvider;
    private final Provider<SystemParams> systemParamsProvider;
    private final Provider<Prefs> prefsProvider;
    private final Provider<PermissionsTester> permissionsTesterProvider;

    public ServiceMapMembersInjector(
            MembersInjector<SdkService<Void>> supertypeInjector,
            Provider<CacheHeaders> httpProvider,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<SdkVersionHelper> sdkVersionHelperProvider,
            Provider<ThreadRunner> threadsProvider,
            Provider<SystemParams> systemParamsProvider,
            Provider<Prefs> prefsProvider,
            Provider<PermissionsTester> permissionsTesterProvider) {
        // These null checks only take effect with JVM assertions enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert httpProvider != null;
        this.httpProvider = httpProvider;
        assert sdkInfoProvider != null;
        this.sdkInfoProvider = sdkInfoProvider;
        assert sdkVersionHelperProvider != null;
        this.sdkVersionHelperProvider = sdkVersionHelperProvider;
        assert threadsProvider != null;
        this.threadsProvider = threadsProvider;
        assert systemParamsProvider != null;
        this.systemParamsProvider = systemParamsProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert permissionsTesterProvider != null;
        this.permissionsTesterProvider = permissionsTesterProvider;
    }

    public void injectFields(ServiceMap instance) {
        // A null target throws before either the supertype injector or any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before subclass fields. If the supertype injector throws,
        // none of ServiceMap's own fields get set.
        supertypeInjector.injectMembers(instance);
        // Field names differ from provider names in two places: http takes the CacheHeaders
        // provider, and versionHelper takes the SdkVersionHelper provider.
        instance.http = httpProvider.get();
        instance.sdkInfo = sdkInfoProvider.get();
        instance.versionHelper = sdkVersionHelperProvider.get();
        instance.threads = threadsProvider.get();
        instance.systemParams = systemParamsProvider.get();
        instance.prefs = prefsProvider.get();
        instance.permissionsTester = permissionsTesterProvider.get();
    }

    /**
     * Static entry point for the graph wiring. It takes the same arguments in the same order as
     * the constructor.
     */
    public static MembersInjector<ServiceMap> create(
            MembersInjector<SdkService<Void>> supertypeInjector,
            Provider<CacheHeaders> httpProvider,
            Provider<SdkInfo> sdkInfoProvider,
            Provider<SdkVersionHelper> sdkVersionHelperProvider,
            Provider<ThreadRunner> threadsProvider,
            Provider<SystemParams> systemParamsProvider,
            Provider<Prefs> prefsProvider,
            Provider<PermissionsTester> permissionsTesterProvider) {
        return new ServiceMapMembersInjector(supertypeInjector, httpProvider, sdkInfoProvider, sdkVersionHelperProvider, threadsProvider, systemParamsProvider, prefsProvider, permissionsTesterProvider);
    }

    @Override
    public void injectMembers(ServiceMap instance) {
        injectFields(instance);
    }
}
