/*
 * Shared string constants for the mobile server: charset and content-type names, keys for
 * per-thread values, and nested groups of element and attribute names for each XML configuration
 * file, built-in service action names, result codes and request field names. Fields of an
 * interface are implicitly public, static and final, so every value here except LINE_SEPARATOR is
 * a compile-time constant. Classes refer to them as MobileConstant.Group.NAME, or inherit them by
 * implementing the interface.
 */
package com.ai.ipu.server.util;

public interface MobileConstant {

    /**
     * These are standard charset names as accepted by Charset.forName and String.getBytes.
     */
    static final String GBK = "GBK";

    static final String UTF_8 = "UTF-8";

    static final String ISO_8859_1 = "ISO-8859-1";

    static final String MINE_TYPE_HTML = "text/html";

    static final String TRANSACTION_MODE_JNDI = "jndi";

    /**
     * The value is read once from the JVM system properties when the interface is initialized, so
     * later changes to line.separator are not seen.
     */
    static final String LINE_SEPARATOR = System.getProperties().getProperty("line.separator");

    static final String IS_APP = "isApp";

    static final String MOBILE = "Mobile";

    static final String HEAD = "head";

    /**
     * Inside MobileConstant and its implementers, the simple name ThreadLocal means this interface
     * rather than java.lang.ThreadLocal, which then has to be written with its full name.
     */
    interface ThreadLocal {
        static final String isReleaseConnWithSelect = "isReleaseConnWithSelect";

        static final String contextThreadLocal = "contextThreadLocal";

        static final String sessionIdThreadLocal = "sessionIdThreadLocal";

        static final String appIdThreadLocal = "appIdThreadLocal";

        static final String secretKeyThreadLocal = "secretKeyThreadLocal";

        static final String requestThreadLocal = "requestThreadLocal";

        static final String responseThreadLocal = "responseThreadLocal";

        static final String pageThreadLocal = "pageThreadLocal";

        static final String dataThreadLocal = "dataThreadLocal";
    }

    // 内置服务
    interface IpuCommonBean {
        /**
         * This is the fully qualified name of the built-in service bean, whose public methods are
         * named exactly as the METHOD values below.
         */
        static final String CLASS = "com.ai.ipu.server.frame.bean.IpuCommonBean";

        /**
         * Each action name equals its method name, so the action getResKey is served by
         * IpuCommonBean.getResKey; createSubContextData has no constant here.
         */
        static final String RES_ACTION = "getResKey";

        static final String RES_METHOD = "getResKey";

        static final String VSRSION_ACTION = "getVersion";

        static final String VSRSION_METHOD = "getVersion";

        static final String PLUGIN_DOWNLOAD_ACTION = "dynamicPluginDownload";

        static final String PLUGIN_DOWNLOAD_METHOD = "dynamicPluginDownload";

        static final String SERVER_PAGE_ACTION = "getServerPage";

        static final String SERVER_PAGE_METHOD = "getServerPage";

        static final String COUNT_SERVER_ACTION = "getCountServers";

        static final String COUNT_SERVER_METHOD = "getCountServers";
    }

    // 适配配置
    interface AdapterConfig {
        static final String PATH_ADAPTER = "adapter";

        static final String PATH_NAME = "name";

        static final String PATH_DESC = "desc";

        static final String PATH_SWITCH = "switch";

        /**
         * These two name nested field elements, one level below request and response.
         */
        static final String PATH_REQUEST = "request/field";

        static final String PATH_RESPONSE = "response/field";

        static final String PATH_DEFAULT = "default";

        static final String ATTR_INPUT = "input";

        static final String ATTR_OUTPUT = "output";

        static final String ATTR_TYPE = "type";
    }

    // MWJI配置
    interface MwjiConfig {
        static final String MWJI_CONFIG_FILE = "mwji.properties";

        static final String DEFAULT = "default";

        /**
         * The HTTP keys start with a dot, while the Hessian keys do not.
         */
        static final String HTTP_ADDR = ".http.addr";

        static final String HTTP_SVC = ".http.svc";

        static final String HESSIAN_ADDR = "hessian.addr";

        static final String HESSIAN_SVC = "hessian.svc";
    }

    // 配置
    interface MobileConfig {
        /**
         * CONFIG_PATH and the ATTR_ constants name the element and attributes of
         * server-config.xml, and the rest are setting names. The version ones match the literal
         * keys read in IpuCommonBean.getVersion.
         */
        static final String MOBILE_CONFIG_FILE = "server-config.xml";

        static final String CONFIG_PATH = "config";

        static final String ATTR_NAME = "name";

        static final String ATTR_VALUE = "value";

        static final String ATTR_VISIBLE = "visible";

        static final String RESOURCE_VERSION = "resourceVersion";

        static final String CLIENT_VERSION = "clientVersion";

        static final String IS_FORCE_UPDATE = "isForceUpdate";

        static final String PRODUCT_MODE = "productMode";

        static final String SESSION_TIMEOUT = "sessionTimeout";

        static final String INDEX_PAGE = "indexPage";

        static final String FILE_ENCRYPT = "fileEncrypt";

        static final String IS_USE_TAG = "isUseTag";

        static final String SERVLET_HANDLER = "servletHandler";

        static final String CONTEXT_MANAGER = "contextManager";

        static final String SESSION_MANAGER = "sessionManager";

        static final String EXCEPTION_HANDLER = "exceptionHandler";

        static final String SECURITY_HANDLER = "securityHandler";

        static final String PRIVATE_KEY = "privateKey";

        static final String PUBLIC_KEY = "publicKey";

        static final String CACHE = "cache";

        static final String CACHE_MEM = "mem";

        static final String CACHE_JVM = "jvm";

        static final String CACHE_REDIS = "redis";

        static final String KEY = "key";

        static final String ENCODE = "encode";

        static final String PRODUCT_TYPE = "productType";

        static final String ENGINE = "engine";

        static final String MUSTABLE = "mustable";

        static final String BEETL = "beetl";

        static final String VELOCITY = "velocity";
    }

    // action配置
    interface DataConfig {
        static final String DATA_CONFIG_FILE = "server-data.xml";

        /**
         * The same element name "action" is used for server-data.xml and, through
         * PageConfig.PAGE_PATH, for server-page.xml.
         */
        static final String DATA_PATH = "action";

        static final String ATTR_NAME = "name";

        static final String ATTR_CLASS = "class";

        static final String ATTR_METHOD = "method";

        static final String ATTR_VERIFY = "verify";

        static final String ATTR_ERROR_METHOD = "errorMethod";

        static final String ATTR_ENCRYPT = "encrypt";
    }

    // 计数服务配置
    interface CountServerConfig {
        /**
         * This repeats the private constants of com.ai.ipu.server.config.CountServerConfig with
         * the same values. It adds name, desc and the count_servers result key, which that class
         * does not read.
         */
        static final String COUNT_CONFIG_FILE = "count-servers.xml";

        static final String ROOT_PATH = "servers";

        static final String COUNT_PATH = "server";

        static final String ATTR_STRATEGY = "strategy";

        static final String ATTR_NAME = "name";

        static final String ATTR_HOST = "host";

        static final String ATTR_PORT = "port";

        static final String ATTR_WEIGHT = "weight";

        static final String ATTR_DESC = "desc";

        static final String COUNT_SERVER_TAG = "count_servers";

        static final String ATTR_IP = "ip";
    }

    // 页面配置
    interface PageConfig {
        static final String PAGE_CONFIG_FILE = "server-page.xml";

        static final String PAGE_PATH = "action";

        static final String ATTR_NAME = "name";

        static final String ATTR_TEMPLATE = "template";

        static final String ATTR_DATA = "data";

        static final String ATTR_ENGINE = "engine";

        static final String ATTR_DESC = "desc";
    }

    // 结果
    interface Result {
        /**
         * Result codes are strings: "0" for success, "-1" for a general error and "-100" for a
         * session error.
         */
        static final String SUCCESS_CODE = "0";

        static final String ERROR_CODE = "-1";

        static final String SESSION_ERROR_CODE = "-100";
    }

    // 客户端请求
    interface Server {
        static final String ACTION = "action";

        static final String DATA = "data";

        static final String KEY = "key";

        static final String IS_CONTEXT = "isContext";

        static final String IS_ENCODE = "isEncode";

        static final String X_RECORDNUM = "X_RECORDNUM";

        static final String X_RESULTCODE = "X_RESULTCODE";

        static final String X_RESULTINFO = "X_RESULTINFO";

        static final String X_RESULTCAUSE = "X_RESULTCAUSE";

        static final String SSN_CACHE = "SSN_CACHE";

        static final String SESSION_ID = "SESSION_ID";

        static final String SESSION_UNDERLINE = "_";

        static final String APP_ID = "APP_ID";

        static final String LATEST_TIME = "LATEST_TIME";
    }
}
