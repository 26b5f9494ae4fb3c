package net.tornetro.sdk.fetch;

public class FetchNewDataCallbacks {
}
