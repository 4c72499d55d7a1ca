package com.ai.ipu.server.frame.session;

import com.ai.ipu.server.frame.context.impl.DefaultContextData;

/**
 * 会话管理
 */
public interface ISessionManager {

    /**
     * 创建会话, 返回会话ID
     */
    String createSession(DefaultContextData contextData) throws Exception;

    /**
     * 获取当前请求的会话ID
     */
    String getSessionId() throws Exception;

    /**
     * 校验会话是否有效, 有效时刷新其最近访问时间
     */
    boolean checkSession(String sessionId) throws Exception;

    /**
     * 在当前会话下创建子上下文, 返回子上下文ID
     */
    String createSubContextData(DefaultContextData contextData) throws Exception;

    /**
     * 抛出会话异常
     */
    void error(String message) throws Exception;
}
