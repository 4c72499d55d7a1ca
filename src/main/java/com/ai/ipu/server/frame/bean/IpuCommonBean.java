/*
 * Built-in service actions, each taking a request IData and answering with a DataMap or a stream,
 * drawing on configuration classes, the servlet manager and the session manager. getResKey and
 * getVersion report the security handle's resource key and the version settings. getServerPage and
 * getCountServers copy out the page and count-server configuration, dynamicPluginDownload streams
 * a file below the server's base path, and createSubContextData adds a sub-context to a live
 * session. Only dynamicPluginDownload reads its param argument.
 */
package com.ai.ipu.server.frame.bean;

import com.ai.ipu.server.config.CountServerConfig;
import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.config.PageConfig;
import com.ai.ipu.server.frame.context.impl.DefaultContextData;
import com.ai.ipu.server.frame.session.ISessionManager;
import com.ai.ipu.server.frame.session.impl.AbstractSessionManager;
import com.ai.ipu.server.servlet.ServletManager;
import com.ai.ipu.server.util.MobileUtility;
import com.ai.ipu.server.util.ServletUtil;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 内置服务功能
 */
public class IpuCommonBean extends AbstractBean {

    /**
     * 获取资源密钥
     */
    public IData getResKey(IData param) throws Exception {
        IData key = new DataMap();
        key.put("KEY", ServletManager.getSecurityHandle().getResKey());
        return key;
    }

    /**
     * 获取版本
     */
    public IData getVersion(IData param) throws Exception {
        IData version = new DataMap();
        // Each setting is read with a fallback: client version "1.0", forced update "true",
        // product mode "false" and an empty resource version.
        String clientVersion = MobileConfig.getValue("clientVersion", "1.0");
        version.put("clientVersion", clientVersion);
        String isForceUpdate = MobileConfig.getValue("isForceUpdate", "true");
        version.put("isForceUpdate", isForceUpdate);
        String productMode = MobileConfig.getValue("productMode", "false");
        version.put("productMode", productMode);
        String resourceVersion = MobileConfig.getValue("resourceVersion", "");
        version.put("resourceVersion", resourceVersion);
        return version;
    }

    /**
     * 动态下载插件
     */
    public InputStream dynamicPluginDownload(IData param) throws Exception {
        String filePath = param.getString("FILE_PATH");
        String basicPath = ServletUtil.getServerBasicPath(ServletManager.getRequest());
        filePath = basicPath + filePath;
        File file = new File(filePath);
        // 只允许下载服务器根目录下的文件
        boolean inBasicPath = file.getCanonicalPath().startsWith(new File(basicPath).getCanonicalPath() + File.separator);
        // Directories and nonexistent files are rejected along with paths outside the base, and
        // the error message carries the full joined path.
        if (!file.isFile() || !inBasicPath) {
            MobileUtility.error("文件不存在:" + filePath);
        }
        return new FileInputStream(file);
    }

    /**
     * 获取全部服务器path
     */
    public IData getServerPage(IData param) throws Exception {
        IData result = new DataMap();
        Map<String, ?> pageMap = PageConfig.getPageMap();
        Set<String> keySet = pageMap.keySet();
        for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
            String key = iterator.next();
            // Each page entry is copied under its own key, giving a flat copy of the page map.
            Object value = pageMap.get(key);
            result.put(key, value);
        }
        return result;
    }

    /**
     * 获取全部计数服务器列表
     */
    public IData getCountServers(IData param) throws Exception {
        IData result = new DataMap();
        // The key "count_servers" equals MobileConstant.CountServerConfig.COUNT_SERVER_TAG, and
        // the value is a freshly parsed map of strategy and servers.
        result.put("count_servers", CountServerConfig.getCountServerMap());
        return result;
    }

    /**
     * 创建子上下文信息
     */
    public IData createSubContextData(IData param) throws Exception {
        IData result = new DataMap();
        ISessionManager sessionManager = AbstractSessionManager.getInstance();
        String sessionId = sessionManager.getSessionId();
        // SUB_CONTEXT_ID holds "" unless the session check passes and a sub-context is created.
        String subContextId = "";
        if (sessionManager.checkSession(sessionId))
            subContextId = sessionManager.createSubContextData(new DefaultContextData());
        else
            sessionManager.error("登陆超时,请重新登录");
        result.put("SUB_CONTEXT_ID", subContextId);
        return result;
    }
}
