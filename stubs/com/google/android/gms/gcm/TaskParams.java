// Stand-in for Google Play services' GCM Network Manager, which no registry here serves.
package com.google.android.gms.gcm;

/**
 * What GCM hands a task when it runs it.
 */
public class TaskParams {
}
