/*
 * Holds per-request values for the handling thread. MobileServlet calls start with the request and
 * clear when done, and in between any code can read the request or its session id parameter
 * through get.
 */
package com.ai.ipu.server.servlet;

import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.util.MobileConstant;

import javax.servlet.http.HttpServletRequest;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求线程变量管理
 */
public class ServletManager {

    private static final ThreadLocal<Map<String, Object>> LOCAL = new ThreadLocal<Map<String, Object>>();

    /**
     * One handle, holding no state, is shared by all threads.
     */
    private static final SecurityHandle SECURITY_HANDLE = new SecurityHandle();

    static void start(HttpServletRequest request) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put(MobileConstant.ThreadLocal.requestThreadLocal, request);
        values.put(MobileConstant.ThreadLocal.sessionIdThreadLocal, request.getParameter(MobileConstant.Server.SESSION_ID));
        LOCAL.set(values);
    }

    static void clear() {
        LOCAL.remove();
    }

    /**
     * 获取当前线程变量, 键见MobileConstant.ThreadLocal
     */
    public static Object get(String key) {
        // Valid only between start and clear on the same thread; outside that window there is no
        // map to read.
        return LOCAL.get().get(key);
    }

    /**
     * 获取当前请求
     */
    public static HttpServletRequest getRequest() {
        return (HttpServletRequest) get(MobileConstant.ThreadLocal.requestThreadLocal);
    }

    /**
     * 获取安全处理
     */
    public static SecurityHandle getSecurityHandle() {
        return SECURITY_HANDLE;
    }

    /**
     * 安全处理
     */
    public static class SecurityHandle {

        /**
         * 获取资源密钥
         */
        public String getResKey() throws Exception {
            // Returns the configured resource key, or null when none is set.
            return MobileConfig.getValue(MobileConstant.MobileConfig.KEY, null);
        }
    }
}
