/*
 * Loads the page table on first use and hands out the whole name-to-attributes map.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.server.util.MobileConstant;

import java.util.Map;

/**
 * 页面配置
 */
public class PageConfig extends AbstractConfig {

    private static PageConfig config;

    protected PageConfig() throws Exception {
    }

    @Override
    protected Map<String, ?> loadConfig() throws Exception {
        return loadNamedElements(MobileConstant.PageConfig.PAGE_CONFIG_FILE, "pages", MobileConstant.PageConfig.PAGE_PATH);
    }

    /**
     * 获取全部页面配置
     */
    public static Map<String, ?> getPageMap() throws Exception {
        if (config == null)
            config = new PageConfig();
        // This is the cached map itself, so a change made by any caller is seen by every later
        // caller.
        return config.getConfig();
    }
}
