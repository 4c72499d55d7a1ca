package com.ai.ipu.server.frame.bean;

/**
 * 服务基类, 其方法接收一个IData
 */
public abstract class AbstractBean {
}
