// Stand-in for the Teamcenter rich client: a registry of texts, read from the properties file
// named after the class's package (<package path>/<last package segment>.properties).
package com.teamcenter.rac.util;

import java.io.InputStream;
import java.util.Properties;

public class Registry {
    private final Properties texts = new Properties();

    public static Registry getRegistry(Class<?> c) {
        Registry registry = new Registry();
        String pkg = c.getPackage().getName();
        String path = pkg.replace('.', '/') + "/" + pkg.substring(pkg.lastIndexOf('.') + 1) + ".properties";
        try (InputStream in = c.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                registry.texts.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return registry;
    }

    public String getString(String key) {
        return texts.getProperty(key);
    }
}
