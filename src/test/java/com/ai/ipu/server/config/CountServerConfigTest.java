/*
 * Checks that weights are looked up by host and port, returned as the configured strings, and null
 * for a server that is not configured.
 */
package com.ai.ipu.server.config;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CountServerConfigTest {

    @Test
    public void getWeightLooksUpTheServerAddress() throws Exception {
        assertEquals("2", CountServerConfig.getWeight("127.0.0.1:8081"));
        assertEquals("1", CountServerConfig.getWeight("127.0.0.1:8082"));
        assertNull(CountServerConfig.getWeight("127.0.0.1:9999"));
    }
}
