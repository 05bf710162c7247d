// Stands in for Aliyun OSS, where the KanFang SDK's OssUploader puts a house's files: a plain local HTTP server
// on 127.0.0.1 (a small HTTP/1.1 server on a ServerSocket: the JDK's HttpServer would rename the ETag header the
// SDK reads to "Etag") that keeps objects in memory per bucket and answers the requests the
// OSS Android SDK sends for ListObjects, PutObject and multipart uploads (path-style, or the bucket in the Host).
package com.telveza.vrhouse.vrkanfang.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class OssStub {
    private final String accessKey;
    private final Map<String, TreeMap<String, byte[]>> buckets = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<>();
    private ServerSocket server;

    /** One HTTP request as read from the socket; header names are case-insensitive. */
    private static class HttpExchange {
        String method;
        String rawPath;
        String rawQuery;
        final Map<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        int code = 200;
        byte[] response = new byte[0];
    }

    public OssStub(String accessKey, String... bucketNames) {
        this.accessKey = accessKey;
        for (String name : bucketNames) {
            buckets.put(name, new TreeMap<>());
        }
    }

    public int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket), "OssStub-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "OssStub");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    //一个连接一个请求（应答带 Connection: close）
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            HttpExchange exchange = new HttpExchange();
            String[] requestLine = readLine(in).split(" ");
            exchange.method = requestLine[0];
            String target = requestLine[1];
            int q = target.indexOf('?');
            exchange.rawPath = q < 0 ? target : target.substring(0, q);
            exchange.rawQuery = q < 0 ? null : target.substring(q + 1);
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                exchange.requestHeaders.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(exchange.requestHeaders.get("Transfer-Encoding"))) {
                int size;
                while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                    body.write(in.readNBytes(size));
                    readLine(in);
                }
                readLine(in);
            } else if (exchange.requestHeaders.containsKey("Content-Length")) {
                body.write(in.readNBytes(Integer.parseInt(exchange.requestHeaders.get("Content-Length"))));
            }
            exchange.body = body.toByteArray();
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                error(exchange, 500, "InternalError", String.valueOf(e));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(exchange.code).append(exchange.code < 300 ? " OK" : " Error").append("\r\n");
            exchange.responseHeaders.put("Content-Length", String.valueOf("HEAD".equals(exchange.method) ? 0 : exchange.response.length));
            exchange.responseHeaders.put("Connection", "close");
            for (Map.Entry<String, String> header : exchange.responseHeaders.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            head.append("\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(exchange.method)) {
                out.write(exchange.response);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The OSS endpoint to hand out (the EndPoint of a product's OSS settings). */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized List<String> listKeys(String bucket) {
        return new ArrayList<>(buckets.get(bucket).keySet());
    }

    public synchronized byte[] getObject(String bucket, String key) {
        return buckets.get(bucket).get(key);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.requestHeaders.get("Authorization");
        if (authorization == null || !authorization.startsWith("OSS " + accessKey + ":")) {
            error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
            return;
        }
        String path = URLDecoder.decode(exchange.rawPath, StandardCharsets.UTF_8);
        String host = exchange.requestHeaders.get("Host");
        String bucket;
        String key;
        String first = path.length() > 1 ? path.substring(1).split("/", 2)[0] : "";
        if (buckets.containsKey(first)) {
            bucket = first;
            key = path.length() > first.length() + 2 ? path.substring(first.length() + 2) : "";
        } else {
            bucket = host == null ? "" : host.split("\\.", 2)[0];
            key = path.length() > 1 ? path.substring(1) : "";
        }
        TreeMap<String, byte[]> objects = buckets.get(bucket);
        if (objects == null) {
            error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
            return;
        }
        Map<String, String> query = parseQuery(exchange.rawQuery);
        String method = exchange.method;
        byte[] body = exchange.body;
        if ("GET".equals(method) && key.isEmpty()) {
            int maxKeys = Integer.parseInt(query.getOrDefault("max-keys", "100"));
            String prefix = query.getOrDefault("prefix", "");
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>")
                    .append(bucket).append("</Name><Prefix>").append(prefix).append("</Prefix><Marker></Marker><MaxKeys>")
                    .append(maxKeys).append("</MaxKeys><Delimiter></Delimiter>");
            int n = 0;
            boolean truncated = false;
            for (Map.Entry<String, byte[]> entry : objects.entrySet()) {
                if (!entry.getKey().startsWith(prefix)) {
                    continue;
                }
                if (n == maxKeys) {
                    truncated = true;
                    break;
                }
                n++;
                xml.append("<Contents><Key>").append(entry.getKey()).append("</Key><LastModified>2026-01-01T00:00:00.000Z</LastModified><ETag>\"")
                        .append(md5(entry.getValue())).append("\"</ETag><Type>Normal</Type><Size>").append(entry.getValue().length)
                        .append("</Size><StorageClass>Standard</StorageClass></Contents>");
            }
            xml.append("<IsTruncated>").append(truncated).append("</IsTruncated></ListBucketResult>");
            sendXml(exchange, 200, xml.toString(), null);
        } else if ("PUT".equals(method) && query.containsKey("uploadId")) {
            TreeMap<Integer, byte[]> parts = uploads.get(query.get("uploadId"));
            if (parts == null) {
                error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
                return;
            }
            parts.put(Integer.parseInt(query.get("partNumber")), body);
            sendXml(exchange, 200, "", md5(body));
        } else if ("PUT".equals(method)) {
            String contentMd5 = exchange.requestHeaders.get("Content-MD5");
            if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(digest(body)))) {
                error(exchange, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
                return;
            }
            objects.put(key, body);
            sendXml(exchange, 200, "", md5(body));
        } else if ("POST".equals(method) && query.containsKey("uploads")) {
            String uploadId = UUID.randomUUID().toString().replace("-", "");
            uploads.put(uploadId, new TreeMap<>());
            sendXml(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><InitiateMultipartUploadResult><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>", null);
        } else if ("POST".equals(method) && query.containsKey("uploadId")) {
            TreeMap<Integer, byte[]> parts = uploads.remove(query.get("uploadId"));
            if (parts == null) {
                error(exchange, 404, "NoSuchUpload", "The specified upload does not exist.");
                return;
            }
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            for (byte[] part : parts.values()) {
                whole.write(part);
            }
            objects.put(key, whole.toByteArray());
            String etag = md5(whole.toByteArray()) + "-" + parts.size();
            sendXml(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><CompleteMultipartUploadResult><Location>"
                    + getEndpoint() + "/" + bucket + "/" + key + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><ETag>\"" + etag + "\"</ETag></CompleteMultipartUploadResult>", null);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] data = objects.get(key);
            if (data == null) {
                error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            exchange.responseHeaders.put("ETag", "\"" + md5(data) + "\"");
            exchange.responseHeaders.put("x-oss-request-id", UUID.randomUUID().toString());
            exchange.response = data;
        } else if ("DELETE".equals(method)) {
            objects.remove(key);
            exchange.code = 204;
        } else {
            error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
        }
    }

    private static void sendXml(HttpExchange exchange, int code, String xml, String etag) {
        exchange.code = code;
        exchange.responseHeaders.put("Content-Type", "application/xml");
        exchange.responseHeaders.put("x-oss-request-id", UUID.randomUUID().toString());
        if (etag != null) {
            exchange.responseHeaders.put("ETag", "\"" + etag + "\"");
        }
        exchange.response = xml.getBytes(StandardCharsets.UTF_8);
    }

    private static void error(HttpExchange exchange, int code, String errorCode, String message) {
        sendXml(exchange, code, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + errorCode + "</Code><Message>"
                + message + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>127.0.0.1</HostId></Error>", null);
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest(data)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

}
