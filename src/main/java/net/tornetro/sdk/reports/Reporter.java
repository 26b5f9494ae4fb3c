package net.tornetro.sdk.reports;

public class Reporter {
}
