/*
 * Drives MobileServlet end to end with mocked requests and an in-memory response body, using the
 * configuration files on the test classpath. The asserted codes show the envelope: "0" on success,
 * "-1" on a general failure and "-100" on a session failure. The session tests share the server's
 * session manager singleton, so the sessions created here are the ones the servlet checks.
 */
package com.ai.ipu.server.servlet;

import com.ai.ipu.server.frame.context.impl.DefaultContextData;
import com.ai.ipu.server.frame.session.ISessionManager;
import com.ai.ipu.server.frame.session.impl.AbstractSessionManager;
import com.google.gson.Gson;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

public class MobileServletTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The mocked getRealPath reads this field; JUnit builds a new test instance per method, so the
     * plugin test's change does not leak into other tests.
     */
    private String webRoot = "";

    private String call(String action, String data, String sessionId) throws Exception {
        // Deep stubs let the getServletContext().getRealPath chain be stubbed in one line.
        HttpServletRequest request = mock(HttpServletRequest.class, RETURNS_DEEP_STUBS);
        when(request.getParameter("action")).thenReturn(action);
        when(request.getParameter("data")).thenReturn(data);
        when(request.getParameter("SESSION_ID")).thenReturn(sessionId);
        when(request.getServletContext().getRealPath("/")).thenReturn(webRoot);
        HttpServletResponse response = mock(HttpServletResponse.class);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener listener) {
            }

            // This is the only write that must be overridden, because OutputStream's array writes
            // fall back to it, so streamed files and JSON both land in body.
            public void write(int b) {
                body.write(b);
            }
        });
        new MobileServlet().service(request, response);
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private Map<String, Object> json(String action, String data, String sessionId) throws Exception {
        // Gson reads the body into nested maps and lists, so page and server entries can be walked
        // by key.
        return new Gson().fromJson(call(action, data, sessionId), Map.class);
    }

    @Test
    public void getResKeyAnswersConfiguredKey() throws Exception {
        Map<String, Object> result = json("getResKey", null, null);
        assertEquals("0", result.get("X_RESULTCODE"));
        assertEquals("change-this-key", result.get("KEY"));
    }

    @Test
    public void getVersionAnswersConfiguredValuesAndDefaults() throws Exception {
        Map<String, Object> result = json("getVersion", null, null);
        assertEquals("1.2.0", result.get("clientVersion"));
        assertEquals("true", result.get("isForceUpdate"));
        // An unset value comes back as an empty string rather than being left out.
        assertEquals("", result.get("resourceVersion"));
    }

    @Test
    public void getServerPageAnswersEveryPage() throws Exception {
        Map<String, Object> result = json("getServerPage", null, null);
        Map<String, Object> index = (Map<String, Object>) result.get("Index");
        assertEquals("index.html", index.get("template"));
        assertEquals("getVersion", index.get("data"));
        assertTrue(result.containsKey("Login"));
    }

    @Test
    public void getCountServersAnswersStrategyAndServers() throws Exception {
        Map<String, Object> servers = (Map<String, Object>) json("getCountServers", null, null).get("count_servers");
        assertEquals("1", servers.get("strategy"));
        List<Map<String, Object>> list = (List<Map<String, Object>>) servers.get("servers");
        // The server list is ordered, and its second entry is the one on port 8082.
        assertEquals("8082", list.get(1).get("port"));
        assertEquals("1", list.get(1).get("weight"));
    }

    @Test
    public void dynamicPluginDownloadServesOnlyFilesUnderTheRoot() throws Exception {
        File root = folder.newFolder("web");
        Files.write(new File(root, "plugin.js").toPath(), "plugin".getBytes(StandardCharsets.UTF_8));
        // This file is created beside the web root, so "/../secret.txt" points outside the root.
        folder.newFile("secret.txt");
        webRoot = root.getPath();
        // A served file comes back as raw bytes, not as JSON.
        assertEquals("plugin", call("dynamicPluginDownload", "{\"FILE_PATH\":\"/plugin.js\"}", null));
        for (String path : new String[] {"/../secret.txt", "/none.js"}) {
            Map<String, Object> result = json("dynamicPluginDownload", "{\"FILE_PATH\":\"" + path + "\"}", null);
            assertEquals("-1", result.get("X_RESULTCODE"));
            // A path that escapes the root is refused with the same not-found message as a missing
            // file, built from the root and the requested path.
            assertEquals("文件不存在:" + webRoot + path, result.get("X_RESULTINFO"));
        }
    }

    @Test
    public void unknownActionFails() throws Exception {
        assertEquals("-1", json("noSuchAction", null, null).get("X_RESULTCODE"));
    }

    @Test
    public void createSubContextDataNeedsALiveSession() throws Exception {
        // A request with no session id and a request with an unknown id both fail as session
        // errors.
        assertEquals("-100", json("createSubContextData", null, null).get("X_RESULTCODE"));
        assertEquals("登陆超时,请重新登录", json("createSubContextData", null, "unknown").get("X_RESULTINFO"));

        ISessionManager sessionManager = AbstractSessionManager.getInstance();
        String sessionId = sessionManager.createSession(new DefaultContextData());
        String first = (String) json("createSubContextData", null, sessionId).get("SUB_CONTEXT_ID");
        String second = (String) json("createSubContextData", null, sessionId).get("SUB_CONTEXT_ID");
        // Sub-context ids extend the session id with an underscore and a fresh random part, so two
        // calls differ.
        assertTrue(first.startsWith(sessionId + "_"));
        assertTrue(second.startsWith(sessionId + "_"));
        assertNotEquals(first, second);

        DefaultContextData expired = new DefaultContextData();
        String expiredId = sessionManager.createSession(expired);
        // Moves the last-access stamp one second past the 1800-second timeout that checkSession
        // uses when none is configured.
        expired.put("LATEST_TIME", System.currentTimeMillis() - 1801 * 1000L);
        assertEquals("-100", json("createSubContextData", null, expiredId).get("X_RESULTCODE"));
    }
}
