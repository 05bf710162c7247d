// Stands in for the KanFang VR cloud (the KanFangApi endpoints of com.telveza.vrhouse.vrkanfang.network):
// a plain local HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) with users, tokens, products, the billing
// balance, house tasks and upload logs kept in memory. Answers use the envelope {state, msg, payload}.
// The balance is billing: every product has nothing paid (remainCount 0) until a test calls setBalance.
package com.telveza.vrhouse.vrkanfang.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class KanFangCloudStub {
    private final Gson gson = new Gson();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    private final Map<String, Integer> balances = new HashMap<>();
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    private final Map<String, String> logs = new HashMap<>();
    private HttpServer server;

    /**
     * One product whose files go to the given OSS endpoint/bucket; its OSS settings are handed out encrypted
     * the way the SDK's AesDecryptor reads them (AES/ECB, key "" padded with spaces to 32 bytes).
     */
    public synchronized void addProduct(String id, String name, int settlementUnit, String ossEndpoint, String bucket,
                                        String accessKey, String accessSecret) {
        Map<String, Object> oss = new LinkedHashMap<>();
        oss.put("AccessKey", accessKey);
        oss.put("AccessSecret", accessSecret);
        oss.put("EndPoint", ossEndpoint);
        oss.put("Name", bucket);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("id", id);
        product.put("name", name);
        product.put("serviceType", 1);
        product.put("settlementUnit", settlementUnit);
        product.put("newTaskMethod", 0);
        product.put("billType", 1);
        product.put("price", 0);
        product.put("limitCount", 0);
        product.put("monetaryUnit", 0);
        product.put("disabled", false);
        product.put("terminalTypes", "Android");
        product.put("bucket", encrypt(gson.toJson(oss)));
        product.put("supportDemands", "");
        products.put(id, product);
    }

    public synchronized void addUser(String userName, String password) {
        passwords.put(userName, password);
    }

    /** Billing: what the user has paid for a product (remaining count). Nothing is paid until this is called. */
    public synchronized void setBalance(String userName, String productId, int remainCount) {
        balances.put(userName + "/" + productId, remainCount);
    }

    public synchronized int getBalance(String userName, String productId) {
        return balances.getOrDefault(userName + "/" + productId, 0);
    }

    public synchronized List<Map<String, Object>> getTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized String getLog(String houseId) {
        return logs.get(houseId);
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "{}");
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** The address for the setting kanfang.base.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        switch (path) {
            case "/v2/user/GetAccessToken": {
                String user = params.get("authKey");
                if (user == null || !passwords.containsKey(user) || !passwords.get(user).equals(params.get("authValue"))) {
                    reply(exchange, "403", "用户名或密码错误", null);
                } else {
                    reply(exchange, "200", "", issueTokens(user));
                }
                return;
            }
            case "/v2/user/RefreshToken": {
                String user = authorization == null ? null : refreshTokens.remove(authorization.replace("Bearer ", ""));
                if (user == null) {
                    reply(exchange, "4011", "token死亡", null);
                } else {
                    reply(exchange, "200", "", issueTokens(user));
                }
                return;
            }
            default:
                break;
        }
        String user = authorization == null ? null : accessTokens.get(authorization.replace("Bearer ", ""));
        if (user == null) {
            reply(exchange, "401", "token失效", null);
            return;
        }
        switch (path) {
            case "/v2/user/GetUserInfo": {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("id", "group-" + user);
                group.put("groupType", 1);
                group.put("groupName", user);
                group.put("ownerId", user);
                group.put("code", user);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", user);
                info.put("userName", user);
                info.put("region", "cn");
                info.put("group", group);
                info.put("services", new ArrayList<>(products.values()));
                reply(exchange, "200", "", info);
                return;
            }
            case "/v2/user/GetUserBalance": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> product : products.values()) {
                    Map<String, Object> balance = new LinkedHashMap<>();
                    balance.put("product", product);
                    balance.put("remainCount", getBalance(user, (String) product.get("id")));
                    list.add(balance);
                }
                reply(exchange, "200", "", list);
                return;
            }
            case "/v2/HouseTask/GetHouseTaskList": {
                int page = Integer.parseInt(params.getOrDefault("page", "0"));
                int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "20"));
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> task : tasks) {
                    if (user.equals(task.get("userId"))) {
                        mine.add(task);
                    }
                }
                int from = Math.min(Math.max(page - 1, 0) * pageSize, mine.size());
                reply(exchange, "200", "", mine.subList(from, Math.min(from + pageSize, mine.size())));
                return;
            }
            case "/v2/HouseTask/NewHouseTask": {
                String houseId = params.get("houseId");
                String productId = params.get("productId");
                int count = Integer.parseInt(params.getOrDefault("count", "1"));
                if (!products.containsKey(productId)) {
                    reply(exchange, "404", "服务不存在", null);
                } else if (findTask(houseId) != null) {
                    reply(exchange, "50100", "该房源已经存在", null);
                } else if (getBalance(user, productId) < count) {
                    reply(exchange, "50200", "余额不足", null);
                } else {
                    setBalance(user, productId, getBalance(user, productId) - count);
                    String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    Map<String, Object> task = new LinkedHashMap<>();
                    task.put("id", UUID.randomUUID().toString());
                    task.put("userId", user);
                    task.put("billOwnerId", user);
                    task.put("customerHouseId", params.get("CustomerHouseId"));
                    task.put("houseId", houseId);
                    task.put("productId", productId);
                    task.put("taskState", 10000);
                    task.put("houseName", params.get("houseName"));
                    task.put("bucket", params.get("bucket"));
                    task.put("additionalData", params.get("additionalData"));
                    task.put("createTime", now);
                    task.put("lastModifyTime", now);
                    task.put("points", count);
                    tasks.add(task);
                    reply(exchange, "200", "", task);
                }
                return;
            }
            case "/v2/Log/LogNewHouseTaskParam": {
                String houseId = params.get("houseId");
                String log = params.get("log");
                logs.put(houseId, log);
                Map<String, Object> task = findTask(houseId);
                //每个文件都有 ETag（没有 0）时，房源进入等待制作
                if (task != null && log != null && !hasFailure(JsonParser.parseString(log))) {
                    task.put("taskState", 20000);
                    task.put("lastModifyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
                Map<String, Object> logBean = new LinkedHashMap<>();
                logBean.put("logPath", "logs/" + houseId + ".json");
                reply(exchange, "200", "", logBean);
                return;
            }
            default:
                reply(exchange, "404", "no such api: " + path, null);
        }
    }

    private Map<String, Object> issueTokens(String user) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("accessToken", access);
        bean.put("refreshToken", refresh);
        return bean;
    }

    private Map<String, Object> findTask(String houseId) {
        for (Map<String, Object> task : tasks) {
            if (task.get("houseId").equals(houseId)) {
                return task;
            }
        }
        return null;
    }

    private static boolean hasFailure(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (hasFailure(entry.getValue())) {
                    return true;
                }
            }
            return false;
        }
        return element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber() && element.getAsInt() == 0;
    }

    private static String encrypt(String text) {
        try {
            byte[] key = new byte[32];
            java.util.Arrays.fill(key, (byte) ' ');
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void reply(HttpExchange exchange, String state, String msg, Object payload) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("state", state);
        envelope.put("msg", msg);
        envelope.put("payload", payload);
        send(exchange, 200, gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
