/*
 * Loads an XML resource into a map from each element's name attribute to that element's attribute
 * map, and answers attribute lookups from it. Subclasses choose the file and the element names in
 * loadConfig, which the constructor runs once.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.common.xml.Dom4jHelper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置基类
 */
public abstract class AbstractConfig {

    private static final String ATTR_NAME = "name";

    private final Map<String, ?> config;

    /**
     * loadConfig runs here, before any subclass field is set, so implementations may use only
     * static state.
     */
    protected AbstractConfig() throws Exception {
        config = loadConfig();
    }

    protected abstract Map<String, ?> loadConfig() throws Exception;

    protected Map<String, ?> getConfig() {
        return config;
    }

    /**
     * 获取配置项的属性值
     */
    public String getAttrValue(String name, String attr) {
        Map<String, ?> entry = (Map<String, ?>) config.get(name);
        return entry == null ? null : (String) entry.get(attr);
    }

    /**
     * 读取配置文件根节点下的元素, 按name属性索引其属性
     */
    protected static Map<String, Object> loadNamedElements(String file, String root, String path) throws Exception {
        Dom4jHelper dh = new Dom4jHelper(AbstractConfig.class.getClassLoader().getResourceAsStream(file));
        Map<String, Object> elements = new LinkedHashMap<String, Object>();
        for (Map<String, Object> element : (List<Map<String, Object>>) dh.getAll().get(root)) {
            Map<String, Object> attrs = (Map<String, Object>) element.get(path + "_attr");
            // A repeated name replaces the earlier attribute map but keeps the position of its
            // first occurrence in document order.
            elements.put((String) attrs.get(ATTR_NAME), attrs);
        }
        return elements;
    }
}
