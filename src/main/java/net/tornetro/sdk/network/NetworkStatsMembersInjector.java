/*
 * Injects seven dependencies into an existing NetworkStats: the telephony, Wi-Fi and connectivity
 * system services, a PermissionsTester, NetworkScoreParams, DeviceInfo and SdkInfo. create is a
 * static shortcut for the constructor. injectMembers forwards to injectFields, which reads each
 * provider once and writes the matching field. The injector holds no state besides its providers,
 * so one injector can fill any number of NetworkStats instances.
 */
package net.tornetro.sdk.network;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.tornetro.sdk.config.SdkInfo;
import net.tornetro.sdk.utils.DeviceInfo;
import net.tornetro.sdk.utils.PermissionsTester;

public final class NetworkStatsMembersInjector implements MembersInjector<NetworkStats> {
  /**
   * Providers are held instead of their values, so each injection reads every binding again.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;
  private final Provider<WifiManager> wifiManagerProvider;
  private final Provider<ConnectivityManager> connectivityManagerProvider;
  private final Provider<PermissionsTester> permissionsTesterProvider;
  private final Provider<NetworkScoreParams> networkScoreParamsProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<SdkInfo> sdkInfoProvider;

  public NetworkStatsMembersInjector(
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PermissionsTester> permissionsTesterProvider,
      Provider<NetworkScoreParams> networkScoreParamsProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SdkInfo> sdkInfoProvider) {
    // These null checks run only when Java assertions are enabled.
    assert telephonyManagerProvider != null;
    this.telephonyManagerProvider = telephonyManagerProvider;
    assert wifiManagerProvider != null;
    this.wifiManagerProvider = wifiManagerProvider;
    assert connectivityManagerProvider != null;
    this.connectivityManagerProvider = connectivityManagerProvider;
    assert permissionsTesterProvider != null;
    this.permissionsTesterProvider = permissionsTesterProvider;
    assert networkScoreParamsProvider != null;
    this.networkScoreParamsProvider = networkScoreParamsProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert sdkInfoProvider != null;
    this.sdkInfoProvider = sdkInfoProvider;
  }

  public void injectFields(NetworkStats instance) {
    // A null target throws before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in this order; if a provider throws, the fields already written stay set
    // and the rest keep their previous values.
    instance.telephonyManager = telephonyManagerProvider.get();
    instance.wifiManager = wifiManagerProvider.get();
    instance.connectivityManager = connectivityManagerProvider.get();
    instance.permissionsTester = permissionsTesterProvider.get();
    instance.networkScoreParams = networkScoreParamsProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.sdkInfo = sdkInfoProvider.get();
  }

  public static MembersInjector<NetworkStats> create(
    Provider<TelephonyManager> telephonyManagerProvider,
      Provider<WifiManager> wifiManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<PermissionsTester> permissionsTesterProvider,
      Provider<NetworkScoreParams> networkScoreParamsProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<SdkInfo> sdkInfoProvider) {  
    // Arguments are matched by position; since all seven provider types differ, a swapped argument
    // would not compile.
    return new NetworkStatsMembersInjector(telephonyManagerProvider, wifiManagerProvider, connectivityManagerProvider, permissionsTesterProvider, networkScoreParamsProvider, deviceInfoProvider, sdkInfoProvider);
  }

  @Override
  public void injectMembers(NetworkStats instance) {
    injectFields(instance);
  }
}
