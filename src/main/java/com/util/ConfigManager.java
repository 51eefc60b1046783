/*
 * Keeps one shared instance that fills a Properties table from a bundled asset on the first
 * lookup, then answers string and boolean queries from that table with the caller's fallback.
 */
package com.util;

import com.lemon.play.doudizhu.MMUApplication;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Settings from the app's assets/config.properties, read once on first use. A key that is absent,
 * or a file that cannot be read, gives the caller's default.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private Properties properties;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * The table is assigned before loading starts, so a failed open or parse leaves it empty but
     * non-null. The load is then not tried again, and every later lookup returns its default.
     * Synchronized so two first callers cannot load twice.
     */
    private synchronized Properties getProperties() {
        if (properties == null) {
            properties = new Properties();
            InputStream in = null;
            try {
                in = MMUApplication.getInstance().getAssets().open("config.properties");
                // Read through a UTF-8 reader so non-ASCII values keep their characters.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return properties;
    }

    public String getString(String key, String def) {
        return getProperties().getProperty(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getProperties().getProperty(key);
        if (value == null) {
            return def;
        }
        // Any value that is present but is not true in some letter case gives false rather than
        // def, so "yes" gives false.
        return Boolean.parseBoolean(value.trim());
    }
}
