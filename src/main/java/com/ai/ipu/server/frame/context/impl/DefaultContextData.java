package com.ai.ipu.server.frame.context.impl;

import com.ailk.common.data.impl.DataMap;

/**
 * 默认上下文信息
 */
public class DefaultContextData extends DataMap {
}
