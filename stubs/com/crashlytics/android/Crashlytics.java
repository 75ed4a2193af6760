// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), which no registry here
// serves: a plain kit for the Fabric stand-in to register. Crash reports are not sent.
package com.crashlytics.android;

/**
 * No members; unlike the real kit, it only supplies a class name.
 */
public class Crashlytics {
}
