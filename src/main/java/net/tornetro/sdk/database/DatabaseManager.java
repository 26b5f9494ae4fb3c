package net.tornetro.sdk.database;

public class DatabaseManager {
}
