package net.tornetro.sdk.network;

public class NetworkScoreParams {
}
