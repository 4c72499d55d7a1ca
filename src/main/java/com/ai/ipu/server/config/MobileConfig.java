/*
 * Answers single server settings by name from the lazily loaded config file, reading each entry's
 * value attribute.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.server.util.MobileConstant;

import java.util.Map;

/**
 * 服务配置
 */
public class MobileConfig extends AbstractConfig {

    private static MobileConfig config;

    protected MobileConfig() throws Exception {
    }

    @Override
    protected Map<String, ?> loadConfig() throws Exception {
        return loadNamedElements(MobileConstant.MobileConfig.MOBILE_CONFIG_FILE, "configs", MobileConstant.MobileConfig.CONFIG_PATH);
    }

    /**
     * 获取配置值, 未配置时返回默认值
     */
    public static String getValue(String name, String defaultValue) throws Exception {
        if (config == null)
            config = new MobileConfig();
        String value = config.getAttrValue(name, MobileConstant.MobileConfig.ATTR_VALUE);
        // A missing entry and an entry without a value attribute both yield defaultValue; for
        // example, an unset session timeout gives the caller's "1800".
        return value == null ? defaultValue : value;
    }
}
