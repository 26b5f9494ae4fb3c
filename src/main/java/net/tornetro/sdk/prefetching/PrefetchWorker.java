package net.tornetro.sdk.prefetching;

public class PrefetchWorker {
}
