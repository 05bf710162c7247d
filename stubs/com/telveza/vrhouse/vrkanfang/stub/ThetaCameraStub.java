// Stands in for the Ricoh Theta 360° camera (a device on its own Wi-Fi): a plain local HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) answering the Open Spherical Camera API that CameraController calls: osc/info,
// osc/state, osc/commands/execute (startSession, closeSession, setOptions, takePicture, getLivePreview /
// _getLivePreview as an MJPEG stream of generated frames, getImage) and osc/commands/status, and serving the
// pictures it takes (generated equirectangular JPEGs) for download.
package com.telveza.vrhouse.vrkanfang.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ThetaCameraStub {
    private final Gson gson = new Gson();
    private final int apiLevel;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> commandFiles = new HashMap<>();
    private final Map<String, Object> options = new HashMap<>();
    private String sessionId;
    private int sessionCount;
    private int commandCount;
    private volatile int framesSent;
    private volatile boolean running;
    private double batteryLevel = 0.8;
    private HttpServer server;

    /** @param apiLevel 1 (sessions, camera._getLivePreview, camera.getImage) or 2 (getLivePreview, fileUrl). */
    public ThetaCameraStub(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public ThetaCameraStub() {
        this(2);
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (IOException e) {
                exchange.close();
            } catch (Exception e) {
                e.printStackTrace();
                exchange.close();
            }
        });
        running = true;
        server.start();
        return server.getAddress().getPort();
    }

    /** The address for the setting kanfang.camera.address (host:port). */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        running = false;
        server.stop(0);
    }

    public synchronized void setBatteryLevel(double batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public synchronized List<String> getFileNames() {
        return new ArrayList<>(files.keySet());
    }

    public synchronized Map<String, Object> getOptions() {
        return new HashMap<>(options);
    }

    public int getFramesSent() {
        return framesSent;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, Object> request = body.isEmpty() ? new HashMap<>()
                : gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
        if (path.equals("/osc/info")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("manufacturer", "RICOH");
            info.put("model", "RICOH THETA V");
            info.put("serialNumber", "00118200");
            info.put("firmwareVersion", "3.40.1");
            info.put("supportUrl", "");
            info.put("gps", false);
            info.put("gyro", true);
            info.put("uptime", 100);
            info.put("api", List.of("/osc/info", "/osc/state", "/osc/commands/execute", "/osc/commands/status"));
            info.put("endpoints", Map.of("httpPort", server.getAddress().getPort(), "httpUpdatesPort", server.getAddress().getPort()));
            info.put("apiLevel", List.of(apiLevel));
            sendJson(exchange, 200, info);
        } else if (path.equals("/osc/state")) {
            Map<String, Object> state = new LinkedHashMap<>();
            synchronized (this) {
                state.put("batteryLevel", batteryLevel);
                state.put("storageChanged", false);
                state.put("_captureStatus", "idle");
                if (apiLevel == 1) {
                    state.put("sessionId", sessionId == null ? "" : sessionId);
                }
                state.put("_latestFileUrl", files.isEmpty() ? "" : fileUrl(lastFile()));
            }
            sendJson(exchange, 200, Map.of("fingerprint", "FIG_" + files.size(), "state", state));
        } else if (path.equals("/osc/commands/execute")) {
            execute(exchange, request);
        } else if (path.equals("/osc/commands/status")) {
            String id = String.valueOf(request.get("id"));
            String fileName;
            synchronized (this) {
                fileName = commandFiles.get(id);
            }
            if (fileName == null) {
                sendError(exchange, "camera.takePicture", "invalidParameterValue", "no command " + id);
            } else {
                sendJson(exchange, 200, done("camera.takePicture", pictureResults(fileName)));
            }
        } else if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = files.get(path.substring("/files/".length()));
            }
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            } else {
                sendBytes(exchange, "image/jpeg", data);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void execute(HttpExchange exchange, Map<String, Object> request) throws IOException {
        String name = String.valueOf(request.get("name"));
        Map<String, Object> parameters = request.get("parameters") instanceof Map
                ? (Map<String, Object>) request.get("parameters") : new HashMap<>();
        if (apiLevel == 1 && !name.equals("camera.startSession") && !name.equals("camera.getImage")
                && (sessionId == null || !sessionId.equals(parameters.get("sessionId")))) {
            sendError(exchange, name, "invalidSessionId", "session is not started");
            return;
        }
        switch (name) {
            case "camera.startSession": {
                synchronized (this) {
                    sessionId = "SID_" + String.format("%04d", ++sessionCount);
                }
                sendJson(exchange, 200, done(name, Map.of("sessionId", sessionId, "timeout", 180)));
                break;
            }
            case "camera.closeSession":
                synchronized (this) {
                    sessionId = null;
                }
                sendJson(exchange, 200, done(name, null));
                break;
            case "camera.setOptions":
                if (parameters.get("options") instanceof Map) {
                    synchronized (this) {
                        options.putAll((Map<String, Object>) parameters.get("options"));
                    }
                }
                sendJson(exchange, 200, done(name, null));
                break;
            case "camera.takePicture": {
                if (!"image".equals(getOptions().getOrDefault("captureMode", "image"))) {
                    sendError(exchange, name, "disabledCommand", "captureMode is not image");
                    return;
                }
                String id;
                synchronized (this) {
                    id = String.valueOf(++commandCount);
                    String fileName = String.format("R%07d.JPG", commandCount);
                    files.put(fileName, picture(commandCount, 1024, 512));
                    commandFiles.put(id, fileName);
                }
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("name", name);
                reply.put("state", "inProgress");
                reply.put("id", id);
                reply.put("progress", Map.of("completion", 0));
                sendJson(exchange, 200, reply);
                break;
            }
            case "camera.getImage": {
                String uri = String.valueOf(parameters.get("fileUri"));
                byte[] data;
                synchronized (this) {
                    data = files.get(uri.substring(uri.lastIndexOf('/') + 1));
                }
                if (data == null) {
                    sendError(exchange, name, "invalidParameterValue", "no file " + uri);
                } else {
                    sendBytes(exchange, "image/jpeg", data);
                }
                break;
            }
            case "camera.getLivePreview":
            case "camera._getLivePreview":
                livePreview(exchange);
                break;
            default:
                sendError(exchange, name, "unknownCommand", "unknown command " + name);
        }
    }

    //MJPEG：multipart/x-mixed-replace，每帧一张 JPEG，直到客户端断开
    private void livePreview(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=---osclivepreview---");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int frame = 0;
            while (running) {
                byte[] jpeg = picture(frame++, 320, 160);
                out.write(("---osclivepreview---\r\nContent-type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                out.write(jpeg);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                framesSent++;
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Map<String, Object> pictureResults(String fileName) {
        return apiLevel == 1 ? Map.of("fileUri", "100RICOH/" + fileName) : Map.of("fileUrl", fileUrl(fileName));
    }

    private String lastFile() {
        String last = null;
        for (String name : files.keySet()) {
            last = name;
        }
        return last;
    }

    private String fileUrl(String fileName) {
        return "http://" + getAddress() + "/files/" + fileName;
    }

    private static Map<String, Object> done(String name, Map<String, Object> results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("name", name);
        reply.put("state", "done");
        if (results != null) {
            reply.put("results", results);
        }
        return reply;
    }

    //等距柱状投影的测试图：天空到地面的渐变，每张图的色调不同
    private static byte[] picture(int seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color sky = Color.getHSBColor((seed * 0.13f) % 1f, 0.5f, 0.95f);
        g.setPaint(new GradientPaint(0, 0, sky, 0, height, Color.DARK_GRAY));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.drawString("THETA " + seed, width / 2 - 20, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private void sendError(HttpExchange exchange, String name, String code, String message) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("name", name);
        reply.put("state", "error");
        reply.put("error", Map.of("code", code, "message", message));
        sendJson(exchange, 400, reply);
    }

    private void sendJson(HttpExchange exchange, int code, Object value) throws IOException {
        byte[] bytes = gson.toJson(value).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendBytes(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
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
