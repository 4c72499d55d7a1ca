/*
 * Holds the action table, where each action name maps to attributes such as the bean class and
 * method that MobileServlet invokes. The table is loaded on the first getInstance call and then
 * cached.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.server.util.MobileConstant;

import java.util.Map;

/**
 * action配置
 */
public class DataConfig extends AbstractConfig {

    private static DataConfig config;

    protected DataConfig() throws Exception {
    }

    @Override
    protected Map<String, ?> loadConfig() throws Exception {
        return loadNamedElements(MobileConstant.DataConfig.DATA_CONFIG_FILE, "actions", MobileConstant.DataConfig.DATA_PATH);
    }

    public static DataConfig getInstance() throws Exception {
        if (config == null)
            config = new DataConfig();
        return config;
    }
}
