/*
 * Reads the fun_game_url flag from SettingsStore's preferences file, false while unset.
 */
package app.util;

/** The stored privacy choice that selects the analytics path and the XML ad unit ids. */
public class PrivacyPolicy {

    public static boolean isFunGameUrlEnabled() {
        return SettingsStore.prefs().getBoolean("fun_game_url", false);
    }
}
