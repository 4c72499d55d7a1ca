/*
 * Raises a plain Exception, which MobileServlet reports with the general error code rather than
 * the session code.
 */
package com.ai.ipu.server.util;

/**
 * 服务工具
 */
public class MobileUtility {

    /**
     * 抛出业务异常
     */
    public static void error(String message) throws Exception {
        throw new Exception(message);
    }
}
