/*
 * Maps the web root to a file-system path; the container may return null when it cannot do so.
 */
package com.ai.ipu.server.util;

import javax.servlet.http.HttpServletRequest;

/**
 * Servlet工具
 */
public class ServletUtil {

    /**
     * 获取服务器根目录
     */
    public static String getServerBasicPath(HttpServletRequest request) {
        return request.getServletContext().getRealPath("/");
    }
}
