/*
 * Turns the count-servers.xml classpath resource into a map holding a "strategy" value and a
 * "servers" list of ip/port/weight maps, and answers per-server attribute lookups against it. The
 * parsed XML comes from Dom4jHelper.getAll, where an element's attributes sit under the element
 * name plus "_attr". A lazily created single instance serves the static getWeight and
 * getCountServerMap calls.
 */
package com.ai.ipu.server.config;

import com.ai.ipu.basic.doc.NonJavaDoc;
import com.ai.ipu.common.xml.Dom4jHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计数服务配置
 */
public class CountServerConfig extends AbstractConfig {

    private static final String COUNT_CONFIG_FILE = "count-servers.xml";

    private static final String ROOT_PATH = "servers";

    private static final String COUNT_PATH = "server";

    private static final String ATTR_STRATEGY = "strategy";

    private static final String ATTR_HOST = "host";

    private static final String ATTR_IP = "ip";

    private static final String ATTR_PORT = "port";

    private static final String ATTR_WEIGHT = "weight";

    private static CountServerConfig config;

    protected CountServerConfig() throws Exception {
    }

    @Override
    @NonJavaDoc
    protected Map<String, ?> loadConfig() throws Exception {
        Dom4jHelper dh = new Dom4jHelper(this.getClass().getClassLoader().getResourceAsStream(COUNT_CONFIG_FILE));
        Map<String, Object> originData = dh.getAll();
        Map<String, Object> countServerMap = new HashMap<String, Object>();
        // These are the attributes of the root element; a missing strategy attribute falls back to
        // "1".
        Map<String, Object> serversAttrMap = (Map<String, Object>) originData.get(ROOT_PATH + "_attr");
        Object strategy = serversAttrMap.get(ATTR_STRATEGY);
        if (strategy == null)
            strategy = "1";
        countServerMap.put(ATTR_STRATEGY, strategy);

        List<Map<String, Object>> servers = (List<Map<String, Object>>) originData.get(ROOT_PATH);
        List<Map<String, Object>> serversList = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> server : servers) {
            Map<String, Object> serverAttrMap = (Map<String, Object>) server.get(COUNT_PATH + "_attr");
            Map<String, Object> serverTemp = new HashMap<String, Object>();
            serverTemp.put(ATTR_IP, serverAttrMap.get(ATTR_IP));
            serverTemp.put(ATTR_PORT, serverAttrMap.get(ATTR_PORT));
            // Only ip, port and weight are copied from each server element; a server without a
            // weight attribute gets "1".
            serverTemp.put(ATTR_WEIGHT, serverAttrMap.get(ATTR_WEIGHT) == null ? "1" : serverAttrMap.get(ATTR_WEIGHT));
            serversList.add(serverTemp);
        }

        countServerMap.put(ROOT_PATH, serversList);
        return countServerMap;
    }

    @NonJavaDoc
    protected static CountServerConfig getInstance() throws Exception {
        // The instance is built on the first call and the same object is returned after that.
        if (config == null)
            config = new CountServerConfig();
        return config;
    }

    /**
     * 返回计数服务器的权重
     * 
     * @param url 计数服务器地址
     */
    public static String getWeight(String url) throws Exception {
        return getInstance().getAttrValue(url, ATTR_WEIGHT);
    }

    @Override
    @NonJavaDoc
    public String getAttrValue(String url, String attr) {
        // Servers are kept as a list, so the address "ip:port" is looked up by walking it.
        for (Map<String, Object> server : (List<Map<String, Object>>) getConfig().get(ROOT_PATH)) {
            if (url.equals(server.get(ATTR_IP) + ":" + server.get(ATTR_PORT)))
                return (String) server.get(attr);
        }
        return null;
    }

    public static Map<String, ?> getCountServerMap() throws Exception {
        // This calls loadConfig directly, so every call parses the XML resource again rather than
        // reading through getConfig.
        return getInstance().loadConfig();
    }
}
