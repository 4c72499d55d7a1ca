/*
 * Implements the session rules on top of a get/put storage pair left to subclasses. createSession
 * stamps a new random id with the current time, checkSession expires and refreshes that stamp, and
 * createSubContextData stores child contexts inside the current session. getSessionId and
 * createSubContextData read the id from ServletManager's thread state, so they work only while
 * MobileServlet is handling a request.
 */
package com.ai.ipu.server.frame.session.impl;

import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.frame.context.impl.DefaultContextData;
import com.ai.ipu.server.frame.session.ISessionManager;
import com.ai.ipu.server.servlet.ServletManager;
import com.ai.ipu.server.util.MobileConstant;

import java.util.UUID;

/**
 * 会话管理基类, 会话的存放由子类实现
 */
public abstract class AbstractSessionManager implements ISessionManager {

    private static ISessionManager instance;

    /**
     * 获取server-config.xml中sessionManager配置的会话管理
     */
    public static synchronized ISessionManager getInstance() throws Exception {
        // Built once under the class lock from the configured class name, falling back to
        // JvmSessionManager; that class needs an accessible no-argument constructor.
        if (instance == null)
            instance = (ISessionManager) Class.forName(MobileConfig.getValue(MobileConstant.MobileConfig.SESSION_MANAGER,
                    JvmSessionManager.class.getName())).getDeclaredConstructor().newInstance();
        return instance;
    }

    protected abstract DefaultContextData getSession(String sessionId);

    protected abstract void putSession(String sessionId, DefaultContextData contextData);

    @Override
    public String createSession(DefaultContextData contextData) {
        String sessionId = UUID.randomUUID().toString();
        contextData.put(MobileConstant.Server.LATEST_TIME, System.currentTimeMillis());
        putSession(sessionId, contextData);
        return sessionId;
    }

    @Override
    public String getSessionId() {
        return (String) ServletManager.get(MobileConstant.ThreadLocal.sessionIdThreadLocal);
    }

    @Override
    public boolean checkSession(String sessionId) throws Exception {
        DefaultContextData session = sessionId == null ? null : getSession(sessionId);
        // The setting is in seconds, so the default 1800 gives 1,800,000 ms.
        long timeout = Long.parseLong(MobileConfig.getValue(MobileConstant.MobileConfig.SESSION_TIMEOUT, "1800")) * 1000;
        long now = System.currentTimeMillis();
        // A stamp exactly timeout old still passes, and a passing check moves the stamp to now, so
        // the expiry slides forward with each use.
        if (session == null || now - (Long) session.get(MobileConstant.Server.LATEST_TIME) > timeout)
            return false;
        session.put(MobileConstant.Server.LATEST_TIME, now);
        return true;
    }

    @Override
    public String createSubContextData(DefaultContextData contextData) {
        String sessionId = getSessionId();
        String subContextId = sessionId + MobileConstant.Server.SESSION_UNDERLINE + UUID.randomUUID();
        // The sub-context lives in the session map itself, so it shares the session's lifetime;
        // the current session must already exist.
        getSession(sessionId).put(subContextId, contextData);
        return subContextId;
    }

    @Override
    public void error(String message) throws SessionException {
        throw new SessionException(message);
    }

    /**
     * 会话异常
     */
    public static class SessionException extends Exception {

        public SessionException(String message) {
            super(message);
        }
    }
}
