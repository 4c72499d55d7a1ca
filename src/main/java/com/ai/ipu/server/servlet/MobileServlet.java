/*
 * Serves every client call. The action parameter picks a bean class and method, either from the
 * built-in table or from the action configuration, and the data parameter, parsed as JSON, is
 * passed to that method as an IData. A returned stream is copied to the response as is, and a
 * returned IData gets a success code and is sent as JSON. Any failure becomes a JSON error
 * carrying a session or general code and the message.
 */
package com.ai.ipu.server.servlet;

import com.ai.ipu.server.config.DataConfig;
import com.ai.ipu.server.frame.session.impl.AbstractSessionManager;
import com.ai.ipu.server.util.MobileConstant;
import com.ai.ipu.server.util.MobileUtility;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;
import com.google.gson.Gson;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户端请求入口
 */
public class MobileServlet extends HttpServlet {

    private static final Gson GSON = new Gson();

    // Built-in action to its method of the built-in service class.
    private static final Map<String, String> COMMON_ACTIONS = new HashMap<String, String>();

    static {
        COMMON_ACTIONS.put(MobileConstant.IpuCommonBean.RES_ACTION, MobileConstant.IpuCommonBean.RES_METHOD);
        COMMON_ACTIONS.put(MobileConstant.IpuCommonBean.VSRSION_ACTION, MobileConstant.IpuCommonBean.VSRSION_METHOD);
        COMMON_ACTIONS.put(MobileConstant.IpuCommonBean.PLUGIN_DOWNLOAD_ACTION, MobileConstant.IpuCommonBean.PLUGIN_DOWNLOAD_METHOD);
        COMMON_ACTIONS.put(MobileConstant.IpuCommonBean.SERVER_PAGE_ACTION, MobileConstant.IpuCommonBean.SERVER_PAGE_METHOD);
        COMMON_ACTIONS.put(MobileConstant.IpuCommonBean.COUNT_SERVER_ACTION, MobileConstant.IpuCommonBean.COUNT_SERVER_METHOD);
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        request.setCharacterEncoding(MobileConstant.UTF_8);
        OutputStream out = response.getOutputStream();
        IData result;
        // Thread state is set before invoking so that beans and the session manager can read the
        // request and session id. It is cleared in finally so a pooled thread does not carry it
        // into the next request.
        ServletManager.start(request);
        try {
            Object answer = invoke(request.getParameter(MobileConstant.Server.ACTION), request.getParameter(MobileConstant.Server.DATA));
            if (answer instanceof InputStream) {
                try (InputStream in = (InputStream) answer) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0;)
                        out.write(buffer, 0, n);
                }
                // A stream skips the JSON envelope and content type, but the finally block still
                // clears the thread state.
                return;
            }
            result = (IData) answer;
            result.put(MobileConstant.Server.X_RESULTCODE, MobileConstant.Result.SUCCESS_CODE);
        } catch (Exception e) {
            // Reflective calls wrap a bean's exception, so one level is unwrapped to tell whether
            // it was a SessionException and to report its own message.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            result = new DataMap();
            result.put(MobileConstant.Server.X_RESULTCODE, cause instanceof AbstractSessionManager.SessionException
                    ? MobileConstant.Result.SESSION_ERROR_CODE : MobileConstant.Result.ERROR_CODE);
            result.put(MobileConstant.Server.X_RESULTINFO, cause.getMessage());
        } finally {
            ServletManager.clear();
        }
        response.setContentType("application/json;charset=" + MobileConstant.UTF_8);
        out.write(GSON.toJson(result).getBytes(MobileConstant.UTF_8));
    }

    private Object invoke(String action, String data) throws Exception {
        String className = MobileConstant.IpuCommonBean.CLASS;
        // A built-in action takes precedence over a configured action with the same name.
        String methodName = COMMON_ACTIONS.get(action);
        if (methodName == null) {
            DataConfig config = DataConfig.getInstance();
            className = config.getAttrValue(action, MobileConstant.DataConfig.ATTR_CLASS);
            methodName = config.getAttrValue(action, MobileConstant.DataConfig.ATTR_METHOD);
            if (className == null)
                MobileUtility.error("未配置的action:" + action);
        }
        IData param = GSON.fromJson(data, DataMap.class);
        Class<?> beanClass = Class.forName(className);
        // Each call gets a fresh bean, which needs an accessible no-argument constructor and a
        // public method taking one IData; absent or null JSON data becomes an empty map.
        return beanClass.getMethod(methodName, IData.class).invoke(beanClass.getDeclaredConstructor().newInstance(), param == null ? new DataMap() : param);
    }
}
