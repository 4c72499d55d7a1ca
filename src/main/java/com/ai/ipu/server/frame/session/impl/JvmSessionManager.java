/*
 * Keeps sessions in a concurrent map in this JVM's memory, so all threads of one instance share
 * them but other processes and restarts do not.
 */
package com.ai.ipu.server.frame.session.impl;

import com.ai.ipu.server.frame.context.impl.DefaultContextData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JVM内存会话管理
 */
public class JvmSessionManager extends AbstractSessionManager {

    private final Map<String, DefaultContextData> sessions = new ConcurrentHashMap<String, DefaultContextData>();

    @Override
    protected DefaultContextData getSession(String sessionId) {
        return sessions.get(sessionId);
    }

    @Override
    protected void putSession(String sessionId, DefaultContextData contextData) {
        sessions.put(sessionId, contextData);
    }
}
