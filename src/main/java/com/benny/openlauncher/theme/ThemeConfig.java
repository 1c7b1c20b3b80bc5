/*
 * Holds one NotificationConfig, created with the ThemeConfig and never replaced.
 */
package com.benny.openlauncher.theme;

public class ThemeConfig {

    public final NotificationConfig notification = new NotificationConfig();
}
