/*
 * Plain configuration holder whose fields start as a default instance or empty lists. The getters
 * return those same mutable objects, so a caller that adds to a list changes the shared
 * configuration. Nothing here loads or fills the fields.
 */
package com.alnolor.base.dao;

import java.util.ArrayList;

/**
 * The app's configuration as plain data with its defaults; nothing is fetched.
 */
public class BaseConfig {

    private config_apps config_apps = new config_apps();
    private ArrayList<more_apps> more_tool = new ArrayList<>();
    private ArrayList<more_apps> more_apps = new ArrayList<>();

    public config_apps getConfig_apps() {
        return config_apps;
    }

    public ArrayList<more_apps> getMore_tool() {
        return more_tool;
    }

    public ArrayList<more_apps> getMore_apps() {
        return more_apps;
    }

    public static class config_apps {
        /** Whether the launcher builds its apps folder on the desktop. */
        private boolean showIconFolder = true;

        public boolean isShowIconFolder() {
            return showIconFolder;
        }
    }

    /** An entry of the apps folder that points at another app. */
    public static class more_apps {
        /**
         * No constructor or setter here assigns these three fields, so they stay null until
         * something outside this class fills them.
         */
        private String name;
        private String icon;
        private String packageName;

        public String getName() {
            return name;
        }

        /** The icon's URL. */
        public String getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
