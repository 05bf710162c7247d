/*
 * Stand-in for the company's app server (the real one cannot be had). A small working replacement on
 * 127.0.0.1 built on the JDK's com.sun.net.httpserver: it keeps its records in stubs/server/data.json and
 * computes every answer from them and the request, in the envelope {code, desc, data} the app reads.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {

    private final HttpServer server;
    /** The files /files serves (stubs/server/files). */
    private final File files;
    private final JSONObject data;
    /** user name -> the last position the app reported (/data/location) */
    private final Map<String, JSONObject> locations = new java.util.concurrent.ConcurrentHashMap<>();
    /** token -> user name */
    private final Map<String, String> tokens = new HashMap<>();
    /** user name -> the menu ids chosen for the desktop */
    private final Map<String, String> defineIds = new HashMap<>();

    public AppServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/media/files", this::mediaFile);
        server.createContext("/", this::handle);
        server.createContext("/upload", this::upload);
        server.createContext("/files", this::file);
        files = new File(dataFile.getParentFile(), "files");
        server.createContext("/images", this::image);
        server.createContext("/download", this::download);
        server.createContext("/pages", this::page);
        server.start();
    }

    /** Starts the stand-in on the port given (0: any free port) with stubs/server/data.json. */
    public static AppServer start(int port) throws IOException, JSONException {
        return new AppServer(port, new File("stubs/server/data.json"));
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The data the stand-in answers from (data.json as loaded, with the records changed since): a test's own call may change it. */
    public JSONObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        AppServer appServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("app server stand-in at " + appServer.getUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = params(exchange);
            formFiles(params);
            answer = route(exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            answer = envelope(-1, String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "/Login/getApi":
                return router(p);
            case "/login/login":
                return login(p, false);
            case "/login/smsLogin":
                return login(p, true);
            case "/Login/update":
                return update(p);
            case "/api/appTiming":
                return timing(p);
            case "/api/appAd":
                return envelope(0, "", data.getJSONArray("ad"));
            case "/": // the root answers the page of this server that `http` names (the bell page names /api/appAd)
                if (p.containsKey("http") && !new java.net.URL(p.get("http")).getPath().equals(path)) {
                    return route(new java.net.URL(p.get("http")).getPath(), p);
                }
                break;
            default:
                break;
        }
        String userName = tokens.get(p.get("token"));
        if (userName == null) {
            return envelope(-999, "登录已失效，请重新登录", null);
        }
        JSONObject user = user(userName);
        switch (path) {
            case "/media/page":
                return mediaPage();
            case "/data/videoUrl":
                return videoUrl(p);
            case "/media/study":
                return study(p, userName);
            case "/media/imagesSaved":
                imagesSaved.merge(userName, parseInt(p.get("imgNum"), 0), Integer::sum);
                return envelope(0, "", new JSONObject().put("desc", "已保存" + p.get("imgNum") + "张图片"));
            case "/data/videoDownload":
                videoDownloads.computeIfAbsent(userName, u -> new ArrayList<>()).add(p.get("house_id"));
                return envelope(0, "", null);
            case "/login/loginOut":
                tokens.remove(p.get("token"));
                return envelope(0, "", null);
            case "/data/desktop":
                return withVersion(envelope(0, "", desktop(user, p.get("token"))));
            case "/data/menu":
            case "/data/defineMenu":
                return envelope(0, "", menus(user));
            case "/data/defineMenuSave":
                defineIds.put(userName, p.getOrDefault("define_ids", ""));
                return envelope(0, "保存成功", null);
            case "/data/mine":
                return envelope(0, "", mine(user));
            case "/data/getAllCommunityList":
                return withVersion(envelope(0, "", new JSONObject().put("data", data.getJSONArray("communities"))));
            case "/data/getAllDepartmentAndUser":
                return withVersion(envelope(0, "", departments()));
            case "/data/getAllProfileList":
                return withVersion(envelope(0, "", data.getJSONArray("config")));
            case "/data/qrCode":
                return qrCode(p, user);
            case "/data/location":
                return location(p, user);
            case "/data/deviceMap":
                return deviceMap();
            case "/data/houseMap":
                return houseMap();
            case "/data/houseMap/markers":
                return houseMarkers(p);
            case "/data/track":
                return track(p, user);
            case "/house/vrCheckNum":
            case "/house/vrCallBack":
                return vrCapture(p, user, path.endsWith("CallBack"));
            case "/Found/foundList":
                return foundList(p, user);
            case "/Found/foundSave":
                return foundSave(p, user);
            case "/Found/foundDel":
                return foundDel(p, user);
            case "/Found/PraiseSave":
            case "/Found/PraiseDel":
                return praise(p, user, path.endsWith("Save"));
            case "/Found/EvaluateSave":
                return evaluateSave(p, user);
            case "/Found/EvaluateDel":
                return evaluateDel(p, user);
            case "/data/attach":
                return attach(p, userName);
            case "/data/aliyunUploadUri":
            case "/data/videoUploadUri":
            case "/data/formUploadUri":
                return uploadUri(path, p);
            case "/data/profile":
                return profile(user);
            case "/data/checkImageTypes":
                return checkImageTypes(p);
            case "/Dzcon/setTimeUploadImage":
            case "/Dzcon/checkUploadImage":
                return survey(path, p);
            case "/data/uploadUri":
                return envelope(0, "", new JSONObject().put("uri", getUrl() + "/upload/image"));
            case "/data/cascader":
                return cascader(p);
            case "/data/RoomCode":
                return roomCode(p);
            case "/data/poster":
                return poster(p, user);
            case "/data/sendImages":
                return sendImages(p);
            case "/data/card":
                return card(user);
            case "/Oa/VueKaoqinClockAdd":
                return clockIn(p, userName);
            case "/pay/order":
                return payOrder(p, user);
            case "/social/page":
                return socialPage();
            case "/social/shared":
            case "/social/reply":
                return social(path, p, user);
            default:
                return screen(path, p, user);
        }
    }

    /**
     * The server-driven screens of data.json "screens", by path: /list/{name} (the list's template),
     * /list/{name}/data (its rows), /list/{name}/update (a row's button), /mixed/{name} (a mixed list's data) and
     * /mixed/{name}/data (its items), /filter/{name} (an A–Z list), /report/{name} and /report/{name}/search (counts),
     * /detail/{name} (one record), /input/{name} (the form) and /input/{name}/save
     * (stores the form as a new record), /exam/{name} (the paper) and /exam/{name}/submit (scores the answers).
     */
    private JSONObject screen(String path, Map<String, String> p, JSONObject user) throws Exception {
        String[] parts = path.split("/");
        JSONObject screen = parts.length >= 3 ? data.getJSONObject("screens").optJSONObject(parts[2]) : null;
        String step = parts.length == 4 ? parts[3] : "";
        if (screen == null || !screen.has(parts[1]) || parts.length > 4) {
            return envelope(-1, "接口不存在: " + path, null);
        }
        JSONArray records = data.getJSONArray(screen.getString("records"));
        switch (parts[1] + "/" + step) {
            case "list/":
                return p.containsKey("choose") ? chooseTemplate(screen, p.get("choose")) : listTemplate(screen.getJSONObject("list"));
            case "list/data":
                return withVersion(listRows(screen, records, p));
            case "list/update":
                return update(screen, records, p);
            case "mixed/":
                return mixedTemplate(screen.getJSONObject("mixed"), records);
            case "mixed/data":
                return mixedRows(screen, records, p);
            case "report/":
            case "report/search":
                return report(screen, records, p, !step.isEmpty());
            case "filter/":
                return filterList(screen.getJSONObject("filter"), records);
            case "detail/":
                return withModules(screen, detail(screen.getJSONObject("detail"), record(records, p.get("id"))), record(records, p.get("id")));
            case "input/":
                return withVersion(envelope(0, "", imagesHere(screen.getJSONObject("input").getJSONArray("data")))
                        .put("Navigation", screen.getJSONObject("input").getJSONObject("Navigation")));
            case "input/save":
                return save(screen.getJSONObject("input"), records, p, user);
            case "verify/":
                return verify(record(records, p.get("id")), p);
            case "tabDetail/":
                return tabDetail(screen, record(records, p.get("id")));
            case "pageDetail/":
                return pageDetail(screen, record(records, p.get("id")));
            case "status/":
                return status(screen, record(records, p.get("id")), p.get("step"), user);
            case "popWindow/":
                return popWindow(screen, record(records, p.get("id")));
            case "summary/":
                return summary(screen, records, p, user);
            case "modal/":
                return envelope(0, "", new JSONObject().put("action", new JSONObject().put("is_click", true)
                        .put("modal", screen.getJSONArray("modal"))));
            case "exam/":
                return examPaper(screen.getJSONObject("exam"));
            case "exam/submit":
                return examSubmit(screen.getJSONObject("exam"), records, p, user);
            default:
                return envelope(-1, "接口不存在: " + path, null);
        }
    }

    /** Step 1 of a list: the row templates, the row click, page_size and the rows' uri, with the title bar and search bar. */
    private JSONObject listTemplate(JSONObject list) throws JSONException {
        return withVersion(envelope(0, "", list.getJSONObject("data")))
                .put("Navigation", list.getJSONObject("Navigation")).put("SearchBar", list.getJSONArray("SearchBar"));
    }

    /** Step 2 of a list: one page of the records found. */
    private JSONObject listRows(JSONObject screen, JSONArray records, Map<String, String> p) throws JSONException {
        JSONArray rows = page(found(screen, records, screen.getJSONObject("list").getJSONArray("SearchBar"), p), p,
                screen.getJSONObject("list").getJSONObject("data").getInt("page_size"));
        return envelope(0, "", new JSONObject().put("data", rows).put("no_data_desc", screen.optString("no_data_desc")));
    }

    /**
     * The records, newest first or in the order of the sort value, that match every search bar ({"keyword": the
     * field's label, "field": the text typed}) and, when chips are chosen (seletedSearch), carry one of them in the
     * screen's chips field.
     */
    private static List<JSONObject> found(JSONObject screen, JSONArray records, JSONArray bars, Map<String, String> p)
            throws JSONException {
        JSONArray chips = p.containsKey("seletedSearch") ? new JSONArray(p.get("seletedSearch")) : new JSONArray();
        List<JSONObject> found = new ArrayList<>();
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.getJSONObject(i);
            boolean match = chips.length() == 0 || indexOf(chips, record.optString(screen.optString("chips"))) >= 0;
            for (int b = 0; bars != null && b < bars.length(); b++) {
                match &= matches(screen, record, p.get(bars.getJSONObject(b).getString("id")));
            }
            if (match && filtered(screen, record, p)) {
                found.add(record);
            }
        }
        sort(found, p.getOrDefault("sort", ""), screen.optJSONObject("order"));
        return found;
    }

    /** One page (page, page_size, else the screen's page size) of the rows. */
    private static JSONArray page(List<JSONObject> found, Map<String, String> p, int pageSize) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        pageSize = parseInt(p.get("page_size"), 0) > 0 ? parseInt(p.get("page_size"), 0) : pageSize;
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            rows.put(found.get(i));
        }
        return rows;
    }

    /**
     * Step 1 of a mixed list: its data (uri, page, page_size, searchMenu, click) with the title bar and, when the
     * screen counts its records, a text module above the list saying how many there are.
     */
    private JSONObject mixedTemplate(JSONObject mixed, JSONArray records) throws JSONException {
        JSONObject answer = withVersion(envelope(0, "", mixed.getJSONObject("data"))).put("Navigation", mixed.getJSONObject("Navigation"));
        if (mixed.has("count")) {
            answer.put("topDetail", new JSONArray().put(new JSONObject().put("type", "text").put("units", new JSONArray()
                    .put(new JSONObject().put("text", String.format(mixed.getString("count"), records.length()))))));
        }
        return answer;
    }

    /**
     * Step 2 of a mixed list: one page of the records found, each an array of text modules, one for each of the
     * screen's item fields; the first one's text opens the record (the screen's open action with its id).
     */
    private JSONObject mixedRows(JSONObject screen, JSONArray records, Map<String, String> p) throws JSONException {
        JSONObject mixed = screen.getJSONObject("mixed");
        JSONArray rows = page(found(screen, records, mixed.getJSONObject("data").optJSONArray("searchMenu"), p), p,
                mixed.getJSONObject("data").getInt("page_size"));
        JSONArray fields = mixed.getJSONArray("fields");
        JSONArray items = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONArray item = new JSONArray();
            for (int j = 0; j < fields.length(); j++) {
                JSONObject unit = new JSONObject().put("text", rows.getJSONObject(i).optString(fields.getJSONObject(j).getString("id")));
                if (j == 0) {
                    unit.put("action", new JSONObject(mixed.getJSONObject("open").toString())
                            .put("uri_param", new JSONObject().put("id", rows.getJSONObject(i).getString("id"))));
                }
                item.put(new JSONObject().put("type", "text").put("font_size", fields.getJSONObject(j).getInt("font_size"))
                        .put("units", new JSONArray().put(unit)));
            }
            items.put(item);
        }
        return envelope(0, "", new JSONObject().put("data", items).put("no_data_desc", screen.optString("no_data_desc")));
    }

    /** Whether the record holds the text typed in a search bar ({"keyword": the label of a field of the screen's search, "field": the text}). */
    private static boolean matches(JSONObject screen, JSONObject record, String value) throws JSONException {
        if (value == null || !value.startsWith("{")) {
            return true;
        }
        JSONObject search = new JSONObject(value);
        String text = search.optString("field");
        return text.isEmpty() || record.optString(screen.getJSONObject("search").optString(search.optString("keyword"))).contains(text);
    }

    /** Orders the rows by the field the sort value names ("-field": greatest first); a field the screen's order lists ranks by that list. */
    private static void sort(List<JSONObject> rows, String sort, JSONObject orders) {
        if (sort.isEmpty()) {
            return;
        }
        String field = sort.replace("-", "");
        JSONArray order = orders == null ? null : orders.optJSONArray(field);
        Comparator<JSONObject> by = order == null ? Comparator.comparing((JSONObject r) -> r.optString(field))
                : Comparator.comparingInt((JSONObject r) -> indexOf(order, r.optString(field)));
        rows.sort(sort.startsWith("-") ? by.reversed() : by);
    }

    private static int indexOf(JSONArray values, String value) {
        for (int i = 0; i < values.length(); i++) {
            if (values.optString(i).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** A row's button (swipe): sets on the record named by id the fields of the request that the screen lets change (editable); answers {desc, action}. */
    private JSONObject update(JSONObject screen, JSONArray records, Map<String, String> p) throws JSONException {
        JSONObject record = record(records, p.get("id"));
        if (record == null) {
            return envelope(1, "记录不存在", null);
        }
        JSONArray editable = screen.getJSONArray("editable");
        for (int i = 0; i < editable.length(); i++) {
            if (p.containsKey(editable.getString(i))) {
                record.put(editable.getString(i), p.get(editable.getString(i)));
            }
        }
        JSONObject update = screen.getJSONObject("update");
        return envelope(0, "", new JSONObject().put("desc", update.getString("done")).put("action", update.getJSONObject("action")));
    }

    /**
     * A filter list (A–Z): the records grouped by the first letter of the screen's letter field, data[]{key,
     * value[]{title, action}}; each action is the screen's, its uri the record's value of the uri field.
     */
    private JSONObject filterList(JSONObject filter, JSONArray records) throws JSONException {
        Map<String, JSONArray> groups = new java.util.TreeMap<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            groups.computeIfAbsent(record.getString(filter.getString("letter")).substring(0, 1).toUpperCase(), k -> new JSONArray())
                    .put(new JSONObject().put("title", record.getString(filter.getString("title"))).put("action",
                            new JSONObject(filter.getJSONObject("action").toString()).put("uri", record.getString(filter.getString("uri")))));
        }
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            answer.put(new JSONObject().put("key", group.getKey()).put("value", group.getValue()));
        }
        return withVersion(envelope(0, "", answer)).put("Navigation", filter.getJSONObject("Navigation"));
    }

    /**
     * A report of the records: for every user of every department (the records' user field names the user), the
     * count of the records with each of the report's values of its field, and their total. The search report
     * counts the records that match its search bar, and answers the bar with the values searched.
     */
    private JSONObject report(JSONObject screen, JSONArray records, Map<String, String> p, boolean search) throws JSONException {
        JSONObject report = screen.getJSONObject("report");
        JSONArray bars = new JSONArray(report.getJSONArray("SearchBar").toString());
        List<JSONObject> found = found(screen, records, search ? bars : null, p);
        JSONArray values = report.getJSONArray("values");
        JSONArray units = new JSONArray();
        for (int i = 0; i <= values.length(); i++) {
            String id = i < values.length() ? values.getString(i) : "total";
            units.put(new JSONObject().put("id", id).put("text", i < values.length() ? id : report.getString("total")).put("width", 60));
        }
        JSONArray rows = new JSONArray();
        JSONArray departments = data.getJSONArray("departments");
        JSONArray users = data.getJSONArray("users");
        for (int d = 0; d < departments.length(); d++) {
            JSONArray people = new JSONArray();
            for (int u = 0; u < users.length(); u++) {
                JSONObject user = users.getJSONObject(u);
                if (!user.getString("department_id").equals(departments.getJSONObject(d).getString("id"))) {
                    continue;
                }
                JSONObject counts = new JSONObject();
                int total = 0;
                for (int v = 0; v < values.length(); v++) {
                    int count = 0;
                    for (JSONObject record : found) {
                        if (record.optString("user").equals(user.getString("username"))
                                && record.optString(report.getString("field")).equals(values.getString(v))) {
                            count++;
                        }
                    }
                    counts.put(values.getString(v), new JSONObject().put("text", String.valueOf(count)));
                    total += count;
                }
                counts.put("total", new JSONObject().put("text", String.valueOf(total)));
                people.put(new JSONObject().put("text", user.getString("username")).put("data", counts.toString()));
            }
            if (people.length() > 0) {
                rows.put(new JSONObject().put("department", departments.getJSONObject(d).getString("department")).put("users", people));
            }
        }
        for (int i = 0; i < bars.length(); i++) {
            bars.getJSONObject(i).put("value", p.getOrDefault(bars.getJSONObject(i).getString("id"), ""));
        }
        JSONObject answer = withVersion(envelope(0, "", new JSONObject().put("title", report.getJSONArray("title"))
                .put("cols", new JSONArray().put(new JSONObject().put("title", report.getString("col")).put("units", units)))
                .put("rows", rows).put("action", report.getJSONObject("action"))));
        return search ? answer.put("SearchBar", bars) : answer;
    }

    /** A record's detail: one text module (label, value) for each field the screen names. */
    private JSONObject detail(JSONObject detail, JSONObject record) throws JSONException, IOException {
        if (record == null) {
            return envelope(-1, "记录不存在", null);
        }
        JSONArray modules = fieldModules(detail.getJSONArray("fields"), record);
        uploadModules(detail, record, modules);
        JSONObject answer = withVersion(envelope(0, "", modules)).put("Navigation", detail.getJSONObject("Navigation"));
        return detail.has("page") ? answer.put("jsCode", renderedBy(detail, record, modules)) : answer;
    }

    /** One text module (label, value) for each field named. */
    private static JSONArray fieldModules(JSONArray fields, JSONObject record) throws JSONException {
        JSONArray modules = new JSONArray();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            modules.put(new JSONObject().put("type", "text").put("units", new JSONArray()
                    .put(new JSONObject().put("text", field.getString("title") + "：").put("font_color", "#999999"))
                    .put(new JSONObject().put("text", shown(record.optString(field.getString("id")), field.optJSONArray("show"))))));
        }
        return modules;
    }

    /**
     * The page (jsCode) that renders a detail: the page of stubs/server/pages the detail names, rendering the record's
     * modules and the detail's buttons (their {id} the record's, their pages this server's) in place of DETAIL.
     */
    private String renderedBy(JSONObject detail, JSONObject record, JSONArray modules) throws JSONException, IOException {
        JSONArray units = new JSONArray(detail.getJSONArray("buttons").toString().replace("{id}", record.getString("id")));
        for (int i = 0; i < units.length(); i++) {
            JSONObject action = units.getJSONObject(i).getJSONObject("action");
            if (action.optString("url").startsWith("/pages/")) {
                action.put("url", getUrl() + action.getString("url"));
            }
        }
        modules.put(new JSONObject().put("type", "button").put("units", units));
        File page = new File("stubs/server/pages", detail.getString("page"));
        return new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).replace("DETAIL", modules.toString());
    }

    /**
     * A field's value as the detail shows it: a picker's JSON value {key: text} by the keys the field names
     * ("show"), joined with "-"; any other value as it is.
     */
    private static String shown(String value, JSONArray keys) throws JSONException {
        if (keys == null || !value.startsWith("{")) {
            return value;
        }
        JSONObject picked = new JSONObject(value);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < keys.length(); i++) {
            if (!picked.optString(keys.getString(i)).isEmpty()) {
                texts.add(picked.optString(keys.getString(i)));
            }
        }
        return String.join("-", texts);
    }

    /** The form's sections with the image choices of its SingleSelectImage widgets (paths under /images) as this server's urls. */
    private JSONArray imagesHere(JSONArray sections) throws JSONException {
        JSONArray answer = new JSONArray(sections.toString());
        for (int i = 0; i < answer.length(); i++) {
            JSONArray widgets = answer.getJSONObject(i).getJSONArray("widget");
            for (int j = 0; j < widgets.length(); j++) {
                JSONObject widget = widgets.getJSONObject(j);
                if ("SingleSelectImage".equals(widget.optString("widget"))) {
                    widget.put("select", widget.getString("select").replace("/images/", getUrl() + "/images/"));
                }
            }
        }
        return answer;
    }

    /** The entry with the web page its action opens (a uri or url under /pages) as this server's url. */
    private JSONObject pagesHere(JSONObject menu) throws JSONException {
        JSONObject answer = new JSONObject(menu.toString());
        for (String key : new String[] {"uri", "url"}) {
            if (answer.getJSONObject("action").optString(key).startsWith("/pages/")) {
                answer.getJSONObject("action").put(key, getUrl() + answer.getJSONObject("action").getString(key));
            }
        }
        return answer;
    }

    /** GET /pages/NAME: a web page of stubs/server/pages (the web entries' pages). */
    private void page(HttpExchange exchange) throws IOException {
        File file = new File("stubs/server/pages", new File(exchange.getRequestURI().getPath()).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /images/NAME: a picture of stubs/server/images, the choices of the forms' image widgets. */
    private void image(HttpExchange exchange) throws IOException {
        File file = new File("stubs/server/images", new File(exchange.getRequestURI().getPath()).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Stores the form's values as a new record (with the form's defaults, the time and the user), unless a
     * widget marked is_must is empty or one whose rule is number holds anything else; answers {desc, action}.
     */
    private JSONObject save(JSONObject input, JSONArray records, Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject record = new JSONObject(input.getJSONObject("defaults").toString());
        JSONArray sections = input.getJSONArray("data");
        for (int i = 0; i < sections.length(); i++) {
            JSONArray widgets = sections.getJSONObject(i).getJSONArray("widget");
            for (int j = 0; j < widgets.length(); j++) {
                JSONObject widget = widgets.getJSONObject(j);
                String value = p.getOrDefault(widget.optString("id"), "").trim();
                if (widget.optBoolean("is_must") && value.isEmpty()) {
                    return envelope(1, "请填写" + sections.getJSONObject(i).getString("title"), null);
                }
                if ("number".equals(widget.optString("rule")) && !value.matches("\\d*")) {
                    return envelope(1, sections.getJSONObject(i).getString("title") + "只能填写数字", null);
                }
                if (!widget.optString("id").isEmpty()) {
                    record.put(widget.getString("id"), value);
                }
            }
        }
        int id = 0;
        for (int i = 0; i < records.length(); i++) {
            id = Math.max(id, parseInt(records.getJSONObject(i).optString("id"), 0));
        }
        record.put("id", String.valueOf(id + 1)).put("user", user.getString("username"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        records.put(record);
        return envelope(0, "", new JSONObject().put("desc", input.getString("done")).put("action", input.getJSONObject("action")));
    }

    /** An exam's paper: its questions without their answers and scores, the time limit (minutes) and the submit action. */
    private JSONObject examPaper(JSONObject exam) throws JSONException {
        JSONArray questions = new JSONArray();
        for (int i = 0; i < exam.getJSONArray("questions").length(); i++) {
            JSONObject question = new JSONObject(exam.getJSONArray("questions").getJSONObject(i).toString());
            question.remove("answer");
            question.remove("score");
            questions.put(question);
        }
        return envelope(0, "", new JSONObject().put("time", exam.getInt("time")).put("action", exam.getJSONObject("submit"))
                .put("data", questions));
    }

    /**
     * Scores the answers sent by question id (a multiple choice's options comma-separated, in any order): each
     * right answer earns its question's score. Keeps the result as a record of the user's and answers the score.
     */
    private JSONObject examSubmit(JSONObject exam, JSONArray records, Map<String, String> p, JSONObject user) throws JSONException {
        JSONArray questions = exam.getJSONArray("questions");
        JSONObject answers = new JSONObject();
        int score = 0;
        int right = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            String answer = p.getOrDefault(question.getString("id"), "").trim();
            answers.put(question.getString("id"), answer);
            if (new java.util.TreeSet<>(Arrays.asList(answer.split(",")))
                    .equals(new java.util.TreeSet<>(Arrays.asList(question.getString("answer").split(","))))) {
                score += question.getInt("score");
                right++;
            }
        }
        records.put(new JSONObject().put("id", String.valueOf(nextId(records, "id"))).put("user", user.getString("user_name"))
                .put("score", score).put("answers", answers).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        String desc = "交卷成功，答对" + right + "/" + questions.length() + "题，得分" + score;
        return envelope(0, "", new JSONObject().put("desc", desc).put("action", exam.getJSONObject("action")));
    }

    /**
     * A scanned code: the device of data.json "devices" that carries it. Its action opens the record the device
     * names (the detail of its screen), else shows the device; an unknown code answers code 1 with desc. A scan
     * sent with a position is kept as the device's last scan.
     */
    private JSONObject qrCode(Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject device = device(p.getOrDefault("code", "").trim());
        if (device == null) {
            return envelope(1, "无法识别的二维码：" + p.getOrDefault("code", ""), null);
        }
        if (p.containsKey("latitude") && p.containsKey("longitude")) {
            device.put("last_scan", new JSONObject().put("user", user.getString("username"))
                    .put("latitude", p.get("latitude")).put("longitude", p.get("longitude")));
        }
        return envelope(0, "", new JSONObject().put("action", deviceAction(device)));
    }

    private JSONObject deviceAction(JSONObject device) throws JSONException {
        if (device.has("screen")) {
            return new JSONObject().put("type", "detail").put("uri", "/detail/" + device.getString("screen"))
                    .put("uri_param", new JSONObject().put("id", device.getString("record")));
        }
        return new JSONObject().put("type", "msg").put("msg", device.getString("name") + "：" + device.getString("address"));
    }

    private JSONObject device(String code) throws JSONException {
        JSONArray devices = data.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            if (devices.getJSONObject(i).getString("code").equals(code)) {
                return devices.getJSONObject(i);
            }
        }
        return null;
    }

    /** The map of the devices: a marker {name, latitude, longitude, action} for each device with a position. */
    private JSONObject deviceMap() throws JSONException {
        JSONArray markers = new JSONArray();
        JSONArray devices = data.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            if (device.has("latitude") && device.has("longitude")) {
                markers.put(new JSONObject().put("name", device.getString("name")).put("latitude", device.getString("latitude"))
                        .put("longitude", device.getString("longitude")).put("action", deviceAction(device)));
            }
        }
        return withVersion(envelope(0, "", markers)).put("Navigation", new JSONObject().put("title", "设备地图"));
    }

    /** The position the app reports: kept per user with the time it arrived, and added to the user's track. */
    private JSONObject location(Map<String, String> p, JSONObject user) throws JSONException {
        if (parseDouble(p.get("latitude")) == null || parseDouble(p.get("longitude")) == null) {
            return envelope(1, "位置无效", null);
        }
        locations.put(user.getString("user_name"), new JSONObject().put("latitude", p.get("latitude"))
                .put("longitude", p.get("longitude")).put("address", p.getOrDefault("address", ""))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        track(user.getString("user_name")).put(locations.get(user.getString("user_name")));
        return envelope(0, "", null);
    }

    /** The last position the user's app reported, or null. */
    public JSONObject location(String userName) {
        return locations.get(userName);
    }

    // ---- The house map (mapSearch), a person's track (mapTrail) and the VR capture's status (kanFang3D) ----

    /** The house map, step 1: where it opens and its search bar (data.json "houseMap"), and the uri of its markers. */
    private JSONObject houseMap() throws JSONException {
        JSONObject houseMap = data.getJSONObject("houseMap");
        return withVersion(envelope(0, "", new JSONObject().put("uri", "/data/houseMap/markers").put("map", houseMap.getJSONObject("map"))))
                .put("Navigation", houseMap.getJSONObject("Navigation")).put("SearchBar", houseMap.getJSONArray("SearchBar"));
    }

    /**
     * The house map, step 2: the houses of data.json "houses" inside the box (min/max_latitude, min/max_longitude)
     * that match the search bar's text (in the field its label names). Below the zoom detail_zoom they are counted
     * per community, a marker at their middle that zooms in to detail_zoom; from it on each house is a marker whose
     * action opens its detail.
     */
    private JSONObject houseMarkers(Map<String, String> p) throws JSONException {
        JSONObject houseMap = data.getJSONObject("houseMap");
        Double minLat = parseDouble(p.get("min_latitude")), maxLat = parseDouble(p.get("max_latitude"));
        Double minLng = parseDouble(p.get("min_longitude")), maxLng = parseDouble(p.get("max_longitude"));
        Double zoom = parseDouble(p.get("zoom"));
        if (minLat == null || maxLat == null || minLng == null || maxLng == null || zoom == null) {
            return envelope(1, "地图范围无效", null);
        }
        String searchValue = p.getOrDefault(houseMap.getJSONArray("SearchBar").getJSONObject(0).getString("id"), "");
        JSONObject search = searchValue.startsWith("{") ? new JSONObject(searchValue) : new JSONObject();
        String field = houseMap.getJSONObject("search").optString(search.optString("keyword"));
        String text = search.optString("field");
        boolean detail = zoom >= houseMap.getDouble("detail_zoom");
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        JSONArray houses = data.getJSONArray("houses");
        for (int i = 0; i < houses.length(); i++) {
            JSONObject house = houses.getJSONObject(i);
            double lat = house.getDouble("latitude"), lng = house.getDouble("longitude");
            if (lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng
                    && (text.isEmpty() || house.optString(field).contains(text))) {
                groups.computeIfAbsent(detail ? house.getString("id") : house.getString("community"), k -> new ArrayList<>()).add(house);
            }
        }
        JSONArray markers = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
            double lat = 0, lng = 0;
            for (JSONObject house : group.getValue()) {
                lat += house.getDouble("latitude") / group.getValue().size();
                lng += house.getDouble("longitude") / group.getValue().size();
            }
            JSONObject first = group.getValue().get(0);
            JSONObject marker = new JSONObject().put("id", group.getKey()).put("count", group.getValue().size())
                    .put("latitude", Math.round(lat * 1e6) / 1e6).put("longitude", Math.round(lng * 1e6) / 1e6);
            if (detail) {
                marker.put("name", first.getString("title")).put("zoom", zoom).put("action", new JSONObject().put("type", "detail")
                        .put("uri", "/detail/house").put("uri_param", new JSONObject().put("id", first.getString("id")).toString()));
            } else {
                marker.put("name", first.getString("community")).put("zoom", houseMap.getDouble("detail_zoom"));
            }
            markers.put(marker);
        }
        return envelope(0, "", markers);
    }

    /**
     * A person's track (user_name, else the token's user): the positions of data.json "tracks" and those the app
     * reported since (/data/location), in order, each with its address, its time as desc and len, the metres gone
     * from the first.
     */
    private JSONObject track(Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject person = user(p.getOrDefault("user_name", user.getString("user_name")));
        if (person == null) {
            return envelope(1, "人员不存在：" + p.get("user_name"), null);
        }
        JSONArray points = track(person.getString("user_name"));
        JSONArray answer = new JSONArray();
        double len = 0;
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (i > 0) {
                len += metres(points.getJSONObject(i - 1), point);
            }
            answer.put(new JSONObject().put("latitude", point.getString("latitude")).put("longitude", point.getString("longitude"))
                    .put("address", point.optString("address")).put("desc", point.getString("time"))
                    .put("len", String.valueOf(Math.round(len))));
        }
        return withVersion(envelope(0, "", answer)).put("Navigation", new JSONObject().put("title", person.getString("username") + "的轨迹"));
    }

    /** The user's track as the server keeps it. */
    public JSONArray track(String userName) throws JSONException {
        JSONObject tracks = data.getJSONObject("tracks");
        if (!tracks.has(userName)) {
            tracks.put(userName, new JSONArray());
        }
        return tracks.getJSONArray(userName);
    }

    /**
     * The VR capture (kanFang3D) of a record: house_id names it among the records of the screen that uri_param's
     * screen names. The check (checkNumUrl) lets the upload start for a record that exists; the callback
     * (callBackUrl) keeps its outcome on the record: vr_status (40300 uploaded, else the KanFang error code), vr_user.
     */
    private JSONObject vrCapture(Map<String, String> p, JSONObject user, boolean callBack) throws JSONException {
        JSONObject screen = data.getJSONObject("screens").optJSONObject(p.getOrDefault("screen", ""));
        JSONObject record = screen == null ? null : record(data.getJSONArray(screen.getString("records")), p.get("house_id"));
        if (record == null) {
            return envelope(1, "房源不存在：" + p.get("house_id"), null);
        }
        if (callBack) {
            record.put("vr_status", p.getOrDefault("status", "")).put("vr_user", user.getString("username"));
        }
        return envelope(0, "", null);
    }

    /** Metres between two positions {latitude, longitude} on the earth's surface. */
    private static double metres(JSONObject a, JSONObject b) throws JSONException {
        double latA = Math.toRadians(a.getDouble("latitude")), latB = Math.toRadians(b.getDouble("latitude"));
        double dLat = latB - latA, dLng = Math.toRadians(b.getDouble("longitude") - a.getDouble("longitude"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(latA) * Math.cos(latB) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Double parseDouble(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** The Found feed, newest first, one page of page_size: each post as the token's user sees it. */
    private JSONObject foundList(Map<String, String> p, JSONObject user) throws JSONException {
        JSONArray posts = data.getJSONArray("found");
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int pageSize = Math.max(1, parseInt(p.get("page_size"), 10));
        JSONArray rows = new JSONArray();
        for (int i = posts.length() - 1 - (page - 1) * pageSize; i >= 0 && i > posts.length() - 1 - page * pageSize; i--) {
            JSONObject post = posts.getJSONObject(i);
            JSONObject author = user(post.getString("user"));
            JSONArray images = new JSONArray();
            for (int j = 0; j < post.getJSONArray("images").length(); j++) {
                String url = getUrl() + post.getJSONArray("images").getString(j);
                images.put(new JSONObject().put("url", url).put("big_url", url).put("desc", ""));
            }
            rows.put(new JSONObject().put("document_id", post.getString("document_id")).put("avatar", "")
                    .put("username", author.getString("username")).put("time", post.getString("time"))
                    .put("content", post.getString("content")).put("images", images)
                    .put("can_del", post.getString("user").equals(user.getString("user_name")))
                    .put("praised", praisers(post).contains(user.getString("user_name")))
                    .put("praise", praiseNames(post)).put("evaluate", evaluates(post, user)));
        }
        return envelope(0, "", new JSONObject().put("data", rows));
    }

    /** A new post by the token's user: content, and image_json the uploaded files' urls joined by commas. */
    private JSONObject foundSave(Map<String, String> p, JSONObject user) throws JSONException {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return envelope(1, "请输入内容", null);
        }
        JSONArray images = new JSONArray();
        for (String url : p.getOrDefault("image_json", "").split(",")) {
            if (uploads.containsKey(url)) {
                images.put(url);
            }
        }
        JSONArray posts = data.getJSONArray("found");
        posts.put(new JSONObject().put("document_id", String.valueOf(nextId(posts, "document_id")))
                .put("user", user.getString("user_name")).put("content", content).put("images", images)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("praise", new JSONArray()).put("evaluate", new JSONArray()));
        return envelope(0, "发布成功", null);
    }

    /** Deletes a post of the token's user (document_id). */
    private JSONObject foundDel(Map<String, String> p, JSONObject user) throws JSONException {
        JSONArray posts = data.getJSONArray("found");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            if (post.getString("document_id").equals(p.get("document_id"))) {
                if (!post.getString("user").equals(user.getString("user_name"))) {
                    return envelope(1, "只能删除自己发布的内容", null);
                }
                posts.remove(i);
                return envelope(0, "删除成功", null);
            }
        }
        return envelope(1, "内容不存在", null);
    }

    /** The token's user praises a post (fk_found_id) or takes it back; answers the praise names and praised. */
    private JSONObject praise(Map<String, String> p, JSONObject user, boolean save) throws JSONException {
        JSONObject post = post(p.get("fk_found_id"));
        if (post == null) {
            return envelope(1, "内容不存在", null);
        }
        List<String> praisers = praisers(post);
        praisers.remove(user.getString("user_name"));
        if (save) {
            praisers.add(user.getString("user_name"));
        }
        post.put("praise", new JSONArray(praisers));
        return envelope(0, "", new JSONObject().put("praise", praiseNames(post)).put("praised", save));
    }

    /** A comment by the token's user on a post (fk_found_id, content); answers the post's comments. */
    private JSONObject evaluateSave(Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject post = post(p.get("fk_found_id"));
        String content = p.getOrDefault("content", "").trim();
        if (post == null || content.isEmpty()) {
            return envelope(1, post == null ? "内容不存在" : "评论不能为空", null);
        }
        JSONArray comments = post.getJSONArray("evaluate");
        comments.put(new JSONObject().put("document_id", String.valueOf(nextId(comments, "document_id")))
                .put("user", user.getString("user_name")).put("content", content));
        return envelope(0, "", evaluates(post, user));
    }

    /** Deletes a comment (document_id) of the token's user from a post (fk_found_id); answers the post's comments. */
    private JSONObject evaluateDel(Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject post = post(p.get("fk_found_id"));
        if (post == null) {
            return envelope(1, "内容不存在", null);
        }
        JSONArray comments = post.getJSONArray("evaluate");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            if (comment.getString("document_id").equals(p.get("document_id"))
                    && comment.getString("user").equals(user.getString("user_name"))) {
                comments.remove(i);
                return envelope(0, "", evaluates(post, user));
            }
        }
        return envelope(1, "评论不存在", null);
    }

    private JSONObject post(String documentId) throws JSONException {
        return record(data.getJSONArray("found"), documentId, "document_id");
    }

    private static List<String> praisers(JSONObject post) throws JSONException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < post.getJSONArray("praise").length(); i++) {
            names.add(post.getJSONArray("praise").getString(i));
        }
        return names;
    }

    private JSONArray praiseNames(JSONObject post) throws JSONException {
        JSONArray names = new JSONArray();
        for (String userName : praisers(post)) {
            names.put(user(userName).getString("username"));
        }
        return names;
    }

    private JSONArray evaluates(JSONObject post, JSONObject user) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray comments = post.getJSONArray("evaluate");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            answer.put(new JSONObject().put("document_id", comment.getString("document_id"))
                    .put("username", user(comment.getString("user")).getString("username"))
                    .put("content", comment.getString("content"))
                    .put("can_del", comment.getString("user").equals(user.getString("user_name"))));
        }
        return answer;
    }

    // ---- A record's detail beyond text (screens.dispatch): tab detail, its bars and the record's history ----

    /**
     * A record as tabs (data.tab[] {title, data[] modules}): a tab of fields shows them as text modules, a tab of
     * logs shows the record's history (data.json screens.X.logs, by "repair" = the record's id) as a table; the
     * ToolBar's actions with the record's values filled in.
     */
    private JSONObject tabDetail(JSONObject screen, JSONObject record) throws JSONException {
        if (record == null) {
            return envelope(-1, "记录不存在", null);
        }
        JSONObject config = screen.getJSONObject("tabDetail");
        JSONArray tabs = new JSONArray();
        for (int i = 0; i < config.getJSONArray("tabs").length(); i++) {
            JSONObject tab = config.getJSONArray("tabs").getJSONObject(i);
            tabs.put(new JSONObject().put("title", tab.getString("title")).put("data", modules(screen, tab, record)));
        }
        return withVersion(envelope(0, "", new JSONObject().put("tab", tabs))).put("Navigation", config.getJSONObject("Navigation"))
                .put("ToolBar", fill(config.getJSONArray("ToolBar"), record)).put("BottomBar", new JSONArray()
                        .put(new JSONObject().put("text", "处理").put("full_width", true).put("align", "center").put("action", steps(screen, record)))
                        .put(fill(config.getJSONObject("BottomBar"), record)));
    }

    /**
     * The steps the record's status allows (screens.X.status): a sheet of them, each confirming its msg and then
     * posting /status/X with the record's id and the step's new status; none left: a message.
     */
    private static JSONObject steps(JSONObject screen, JSONObject record) throws JSONException {
        JSONArray steps = screen.getJSONObject("status").optJSONArray(record.optString("status"));
        if (steps == null || steps.length() == 0) {
            return new JSONObject().put("type", "msg").put("msg", "工单" + record.optString("status") + "，无需处理");
        }
        JSONArray sheet = new JSONArray();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            sheet.put(new JSONObject().put("title", step.getString("title")).put("action", new JSONObject().put("type", "confirm")
                    .put("msg", step.getString("msg")).put("uri", "/status/" + screen.getString("name"))
                    .put("uri_param", new JSONObject().put("id", record.getString("id")).put("step", step.getString("title")))));
        }
        return new JSONObject().put("type", "sheet").put("data", sheet);
    }

    /** Whether the record has the values the request names for the screen's filter fields (screens.X.filter). */
    private static boolean filtered(JSONObject screen, JSONObject record, Map<String, String> p) throws JSONException {
        JSONArray filter = screen.optJSONArray("filter");
        for (int i = 0; filter != null && i < filter.length(); i++) {
            String value = p.get(filter.getString(i));
            if (value != null && !value.isEmpty() && !value.equals(record.optString(filter.getString(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Several detail pages side by side (data.pageDetail[] {title, data[]}) between a topDetail and a bottomDetail,
     * each made of the record's fields or history as screens.X.pageDetail names them.
     */
    private JSONObject pageDetail(JSONObject screen, JSONObject record) throws JSONException {
        if (record == null) {
            return envelope(-1, "记录不存在", null);
        }
        JSONObject config = screen.getJSONObject("pageDetail");
        JSONArray pages = new JSONArray();
        for (int i = 0; i < config.getJSONArray("pages").length(); i++) {
            JSONObject page = config.getJSONArray("pages").getJSONObject(i);
            pages.put(new JSONObject().put("title", page.getString("title")).put("data", modules(screen, page, record)));
        }
        return withVersion(envelope(0, "", new JSONObject().put("pageDetail", pages)
                .put("topDetail", modules(screen, config.getJSONObject("topDetail"), record))
                .put("bottomDetail", modules(screen, config.getJSONObject("bottomDetail"), record))))
                .put("Navigation", config.getJSONObject("Navigation"));
    }

    /**
     * A step posted on a record: allowed when the record's status offers it (screens.X.status); the record takes the
     * step's status and its log the step, by the token's user, now; answers {desc, the step's action}.
     */
    private JSONObject status(JSONObject screen, JSONObject record, String title, JSONObject user) throws JSONException {
        if (record == null) {
            return envelope(-1, "记录不存在", null);
        }
        JSONArray steps = screen.getJSONObject("status").optJSONArray(record.optString("status"));
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.getString("title").equals(title)) {
                record.put("status", step.getString("status"));
                data.getJSONArray(screen.getString("logs")).put(new JSONObject().put("repair", record.getString("id"))
                        .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                        .put("user", user.getString("username")).put("step", title));
                return envelope(0, "", new JSONObject().put("desc", "已" + title).put("action", step.getJSONObject("action")));
            }
        }
        return envelope(1, "工单" + record.optString("status") + "，不能" + title, null);
    }

    /** The bottom pop-up of a record (data{height, topDetail[], data[], bottomDetail[]}) as screens.X.popWindow names it. */
    private JSONObject popWindow(JSONObject screen, JSONObject record) throws JSONException {
        if (record == null) {
            return envelope(-1, "记录不存在", null);
        }
        JSONObject config = screen.getJSONObject("popWindow");
        return envelope(0, "", new JSONObject().put("height", config.getInt("height"))
                .put("topDetail", fill(config.getJSONArray("topDetail"), record)).put("data", modules(screen, config, record))
                .put("bottomDetail", fill(config.getJSONArray("bottomDetail"), record)));
    }

    /**
     * A detail page counting the records by status (of the user named by "user", if posted), then the modules of
     * screens.X.summary filled with the counts and the user.
     */
    private JSONObject summary(JSONObject screen, JSONArray records, Map<String, String> p, JSONObject user) throws JSONException {
        JSONObject config = screen.getJSONObject("summary");
        String who = p.getOrDefault("user", "");
        JSONObject counts = new JSONObject().put("user", who.isEmpty() ? "全部" : who).put("me", user.getString("username"));
        for (java.util.Iterator<String> keys = screen.getJSONObject("status").keys(); keys.hasNext(); ) {
            counts.put(keys.next(), 0);
        }
        counts.put("已完成", 0);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (who.isEmpty() || who.equals(record.optString("user"))) {
                counts.put(record.optString("status"), counts.optInt(record.optString("status")) + 1);
            }
        }
        return withVersion(envelope(0, "", fill(config.getJSONArray("data"), counts))).put("Navigation", config.getJSONObject("Navigation"));
    }

    /**
     * A record's detail with the modules of screens.X.detail.modules after its fields, and its Navigation with the
     * record's values filled in.
     */
    private JSONObject withModules(JSONObject screen, JSONObject answer, JSONObject record) throws JSONException {
        JSONArray parts = screen.getJSONObject("detail").optJSONArray("modules");
        if (record == null || parts == null) {
            return answer;
        }
        for (int i = 0; i < parts.length(); i++) {
            JSONArray modules = modules(screen, parts.getJSONObject(i), record);
            for (int j = 0; j < modules.length(); j++) {
                answer.getJSONArray("data").put(modules.get(j));
            }
        }
        return answer.put("Navigation", fill(answer.get("Navigation"), record));
    }

    /**
     * The modules of a part of a detail, computed from the record: its "fields" as text modules, its "logs" as a
     * table, its "photos" (data.json X_photos, served by /files) as an image module (or its "type", e.g. scrollImage), its place as a map module (the
     * "map" of the record's first address word to a position, with the map's action), the other records of its
     * "nearby" field's first word as a mixedList, "tabs" as a tabView of such parts; else the part is a module
     * whose "{field}"s take the record's values.
     */
    private JSONArray modules(JSONObject screen, JSONObject part, JSONObject record) throws JSONException {
        JSONArray modules = new JSONArray();
        if (part.has("logs")) {
            return modules.put(logTable(screen, record, part.getJSONArray("logs")));
        }
        if (part.has("fields")) {
            return fieldModules(part.getJSONArray("fields"), record);
        }
        if (part.has("photos")) {
            JSONArray images = new JSONArray();
            JSONArray photos = data.getJSONArray(part.getString("photos"));
            for (int i = 0; i < photos.length(); i++) {
                if (photos.getJSONObject(i).getString("record").equals(record.getString("id"))) {
                    images.put(new JSONObject().put("url", getUrl() + "/files/" + photos.getJSONObject(i).getString("file"))
                            .put("desc", photos.getJSONObject(i).getString("desc")));
                }
            }
            return images.length() == 0 ? modules : modules.put(new JSONObject().put("type", part.optString("type", "image")).put("images", images));
        }
        if (part.has("map")) {
            JSONArray position = part.getJSONObject("map").optJSONArray(record.optString("address").split(" ")[0]);
            return position == null ? modules : modules.put(new JSONObject().put("type", "map").put("latitude", position.getString(0))
                    .put("longitude", position.getString(1)).put("action", part.getJSONObject("action")));
        }
        if (part.has("nearby")) {
            String field = part.getString("nearby");
            String place = record.optString(field).split(" ")[0];
            JSONArray items = new JSONArray();
            JSONArray records = data.getJSONArray(screen.getString("records"));
            for (int i = 0; i < records.length(); i++) {
                JSONObject other = records.getJSONObject(i);
                if (other != record && other.optString(field).split(" ")[0].equals(place)) {
                    items.put(new JSONArray().put(new JSONObject().put("type", "text").put("units", new JSONArray()
                            .put(new JSONObject().put("text", other.optString("title")).put("action", fill(part.getJSONObject("action"), other)))
                            .put(new JSONObject().put("text", other.optString("status")).put("align", "right")))));
                }
            }
            return modules.put(new JSONObject().put("type", "mixedList").put("mixedData", items));
        }
        if (part.has("tabs")) {
            JSONArray tabs = new JSONArray();
            for (int i = 0; i < part.getJSONArray("tabs").length(); i++) {
                JSONObject tab = part.getJSONArray("tabs").getJSONObject(i);
                tabs.put(new JSONObject().put("name", tab.getString("name")).put("data", modules(screen, tab, record)));
            }
            return modules.put(new JSONObject().put("type", "tabView").put("tabView", tabs));
        }
        return modules.put(fill(part, record));
    }

    /**
     * The post_url of a verify button (defineRow imgVerify): the phone typed must be the record's; then answers
     * code "1" with data{key, val (a code computed from the record and the phone), src (the image to show)}, else
     * code "0" with info.
     */
    private JSONObject verify(JSONObject record, Map<String, String> p) throws Exception {
        if (record == null || !record.optString("tel").equals(p.getOrDefault("visit_tel", "").trim())) {
            return new JSONObject().put("code", "0").put("info", "电话与报修人不符");
        }
        return new JSONObject().put("code", "1").put("data", new JSONObject().put("key", "visit_code")
                .put("val", sha(record.getString("id") + record.getString("tel")).substring(0, 4))
                .put("src", getUrl() + "/files/verify.png"));
    }

    /** GET /files/NAME: a file of stubs/server/files. */
    private void file(HttpExchange exchange) throws IOException {
        File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A table module: the header row, then the record's log entries (time, user, step), oldest first. */
    private JSONObject logTable(JSONObject screen, JSONObject record, JSONArray header) throws JSONException {
        JSONArray rows = new JSONArray().put(cells(header.getString(0), header.getString(1), header.getString(2)));
        JSONArray logs = data.getJSONArray(screen.getString("logs"));
        for (int i = 0; i < logs.length(); i++) {
            JSONObject log = logs.getJSONObject(i);
            if (log.getString("repair").equals(record.getString("id"))) {
                rows.put(cells(log.getString("time"), log.getString("user"), log.getString("step")));
            }
        }
        return new JSONObject().put("type", "table").put("table", rows);
    }

    private static JSONArray cells(String... texts) throws JSONException {
        JSONArray cells = new JSONArray();
        for (String text : texts) {
            cells.put(new JSONObject().put("label", "").put("text", text));
        }
        return cells;
    }

    /** A copy of the JSON with each "{field}" in its strings replaced by the record's value. */
    private Object fill(Object json, JSONObject record) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject copy = new JSONObject();
            for (java.util.Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                copy.put(key, fill(((JSONObject) json).get(key), record));
            }
            return copy;
        }
        if (json instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                copy.put(fill(((JSONArray) json).get(i), record));
            }
            return copy;
        }
        if (json instanceof String) {
            String text = ((String) json).replace("{server}", getUrl());
            for (java.util.Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text = text.replace("{" + key + "}", record.optString(key));
            }
            return text;
        }
        return json;
    }

    private static int nextId(JSONArray records, String key) throws JSONException {
        int id = 0;
        for (int i = 0; i < records.length(); i++) {
            id = Math.max(id, parseInt(records.getJSONObject(i).optString(key), 0));
        }
        return id + 1;
    }

    private static JSONObject record(JSONArray records, String id, String key) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString(key).equals(id)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    // Pickers that ask the server: the cascader's tree.

    /** The records of data.json's list of that name, as the server keeps them now. */
    public JSONArray records(String name) throws JSONException {
        return data.getJSONArray(name);
    }

    /**
     * A list opened by a form's Choose widget (uri_param choose = the widget's id): a row's tap runs the screen's
     * choose action, which hands the row back to that widget.
     */
    private JSONObject chooseTemplate(JSONObject screen, String widgetId) throws JSONException {
        JSONObject list = new JSONObject(screen.getJSONObject("list").toString());
        JSONObject choose = new JSONObject(screen.getJSONObject("choose").toString()).put("widget_id", widgetId);
        list.getJSONObject("data").put("click", new JSONObject().put("action", choose));
        list.getJSONObject("Navigation").remove("rightBtn");
        return listTemplate(list);
    }

    /** The buildings, units and rooms {choose, select[]{block, block_id, unit[]{unit, unit_id, room_code[]}}} of the form's community. */
    private JSONObject roomCode(Map<String, String> p) throws JSONException {
        JSONArray buildings = data.getJSONObject("rooms").optJSONArray(p.getOrDefault("community", ""));
        if (buildings == null) {
            return envelope(1, "没有该小区的房屋资料：" + p.getOrDefault("community", ""), null);
        }
        return withVersion(envelope(0, "", new JSONObject().put("choose", true).put("select", buildings)));
    }

    /** The poster of the introductions chosen (jieshao_content, space-separated): a detail page, one text module each. */
    private JSONObject poster(Map<String, String> p, JSONObject user) throws JSONException {
        String content = p.getOrDefault("jieshao_content", "").trim();
        if (content.isEmpty()) {
            return envelope(1, "请选择介绍内容", null);
        }
        JSONArray modules = new JSONArray().put(new JSONObject().put("type", "text").put("units", new JSONArray()
                .put(new JSONObject().put("text", data.getJSONObject("companies").getJSONObject(user.getString("server_code"))
                        .getString("name")).put("font_size", 18))));
        for (String line : content.split(" ")) {
            modules.put(new JSONObject().put("type", "text").put("units", new JSONArray().put(new JSONObject().put("text", line))));
        }
        return withVersion(envelope(0, "", modules)).put("Navigation", new JSONObject().put("title", "小区海报"));
    }

    /** The menu item with the images of its action (paths under /images) as this server's urls. */
    private JSONObject servedImages(JSONObject menu) throws JSONException {
        JSONArray images = menu.getJSONObject("action").optJSONArray("images");
        if (images == null) {
            return menu;
        }
        JSONObject answer = new JSONObject(menu.toString());
        JSONArray urls = new JSONArray();
        for (int i = 0; i < images.length(); i++) {
            urls.put(getUrl() + images.getString(i));
        }
        answer.getJSONObject("action").put("images", urls);
        return answer;
    }

    /** The page 分享与联系 (data.json social.page, a detail of buttons), its files this server's /media/files. */
    private JSONObject socialPage() throws JSONException {
        JSONObject page = new JSONObject(data.getJSONObject("social").getJSONObject("page").toString()
                .replace("{files}", getUrl() + "/media/files"));
        return withVersion(envelope(0, "", page.getJSONArray("data"))).put("Navigation", page.getJSONObject("Navigation"));
    }

    /**
     * /social/shared keeps a share the app reports (the share's call_back, a Douyin share's callBack) in social.shares;
     * /social/reply keeps the comment (reply_content, required) in social.replies. Both answer {desc} naming it.
     */
    private JSONObject social(String path, Map<String, String> p, JSONObject user) throws JSONException {
        boolean reply = path.endsWith("reply");
        String text = p.getOrDefault(reply ? "reply_content" : "title", "").trim();
        if (text.isEmpty()) {
            return envelope(-1, reply ? "回复内容为空" : "分享标题为空", null);
        }
        JSONObject record = new JSONObject().put("user_name", user.getString("user_name"))
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (String key : reply ? new String[]{"topic", "reply_content"} : new String[]{"platform", "title", "content", "url"}) {
            record.put(key, p.getOrDefault(key, "").trim());
        }
        data.getJSONObject("social").getJSONArray(reply ? "replies" : "shares").put(record);
        return envelope(0, "", new JSONObject().put("desc", (reply ? "已回复：" : "已记录分享：") + text));
    }

    /** The pictures chosen (images, a JSON array of their urls): each must be one this server serves; answers {desc} naming them. */
    private JSONObject sendImages(Map<String, String> p) throws JSONException {
        JSONArray images = new JSONArray(p.getOrDefault("images", "[]"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            File file = new File("stubs/server/images", new File(images.getString(i)).getName());
            if (!images.getString(i).startsWith(getUrl() + "/images/") || !file.isFile()) {
                return envelope(1, "图片不存在：" + images.getString(i), null);
            }
            names.add(file.getName());
        }
        return envelope(0, "", new JSONObject().put("desc", "已发送" + names.size() + "张图片：" + String.join("、", names)));
    }

    /**
     * A WeChat Pay order for the user's unpaid fee of data.json "fees" that fee_id names, signed as WeChat signs
     * (MD5 of the sorted fields and the merchant key of "wechat"), kept unpaid in "pay_orders" and answered as the
     * action wechatPay that hands it to the WeChat SDK.
     */
    private JSONObject payOrder(Map<String, String> p, JSONObject user) throws Exception {
        JSONObject fee = record(data.getJSONArray("fees"), p.getOrDefault("fee_id", ""), "id");
        if (fee == null || !fee.getString("user").equals(user.getString("user_name")) || !"未缴".equals(fee.getString("status"))) {
            return envelope(1, "没有待缴的费用", null);
        }
        JSONObject wechat = data.getJSONObject("wechat");
        java.util.TreeMap<String, String> order = new java.util.TreeMap<>();
        order.put("appid", wechat.getString("appid"));
        order.put("partnerid", wechat.getString("partnerid"));
        order.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.put("package", "Sign=WXPay");
        order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        order.forEach((key, value) -> signed.append(key).append('=').append(value).append('&'));
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.append("key=").append(wechat.getString("key")).toString()
                .getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        order.put("sign", sign.toString());
        data.getJSONArray("pay_orders").put(new JSONObject().put("prepayid", order.get("prepayid")).put("fee_id", fee.getString("id"))
                .put("amount", fee.getString("amount")).put("trade_state", "NOTPAY"));
        return envelope(0, "", new JSONObject().put("action", new JSONObject().put("type", "wechatPay")
                .put("wechatorder", new JSONObject(order).toString())));
    }

    /** A cascader's tree {title, data[]{label, value, key, children[]}}: the one of data.json cascaders that name names. */
    private JSONObject cascader(Map<String, String> p) throws JSONException {
        JSONObject tree = data.getJSONObject("cascaders").optJSONObject(p.getOrDefault("name", ""));
        if (tree == null) {
            return envelope(1, "没有可选的分类：" + p.getOrDefault("name", ""), null);
        }
        return withVersion(envelope(0, "", tree));
    }

    /** Uploaded files: their url path (/upload/files/NAME) -> content. */
    private final Map<String, byte[]> uploads = new HashMap<>();

    /**
     * POST /upload/image: a multipart form with the token and the file (image_file) is stored, answered with
     * data{url (what foundSave's image_json names), show_url}; GET /upload/files/NAME serves a stored file back.
     */
    private void upload(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if ("GET".equals(exchange.getRequestMethod())) {
            bytes = uploads.get(path);
            if (bytes == null) {
                bytes = new byte[0];
                status = 404;
            } else {
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } else {
            JSONObject answer;
            try {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                multipart(body.toByteArray(), exchange.getRequestHeaders().getFirst("Content-Type"), fields, files);
                if (tokens.get(fields.get("token")) == null) {
                    answer = envelope(-999, "登录已失效，请重新登录", null);
                } else if (path.startsWith("/upload/record/")) {
                    answer = recordUpload(path, fields, files, tokens.get(fields.get("token")));
                } else if (path.equals("/upload/avatar")) {
                    answer = avatar(fields, files, tokens.get(fields.get("token")));
                } else if (!files.containsKey("image_file")) {
                    answer = envelope(1, "没有收到图片", null);
                } else {
                    String name = fields.get("image_file#name");
                    String url = "/upload/files/" + UUID.randomUUID().toString().replace("-", "")
                            + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                    uploads.put(url, files.get("image_file"));
                    answer = envelope(0, "", new JSONObject().put("url", url).put("show_url", getUrl() + url));
                }
            } catch (Exception e) {
                answer = envelope(-1, String.valueOf(e.getMessage()), null);
            }
            bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Files uploaded to a record but not yet attached by the upload screen's callback: "user/screen/id" -> files. */
    private final Map<String, JSONArray> pending = new HashMap<>();

    /**
     * The upload buttons of a record's detail (the detail's "uploads", each action's uri_param, with {id} standing
     * for the record's id, also its callback_uri_param), after an image module of the record's attached pictures
     * and those its form saved in the detail's file_fields (a file's url or name; other files as text rows).
     */
    private void uploadModules(JSONObject detail, JSONObject record, JSONArray modules) throws JSONException {
        JSONArray images = new JSONArray();
        JSONArray files = new JSONArray(record.optString("files", "[]"));
        JSONArray fileFields = detail.optJSONArray("file_fields");
        for (int i = 0; fileFields != null && i < fileFields.length(); i++) {
            for (String value : record.optString(fileFields.getJSONObject(i).getString("id")).split(",")) {
                String url = value.startsWith("/upload/files/") ? value : "/upload/files/" + value;
                if (uploads.containsKey(url)) {
                    files.put(new JSONObject().put("url", url).put("type", fileFields.getJSONObject(i).getString("title")));
                }
            }
        }
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            String place = !file.optString("address").isEmpty() ? file.getString("address")
                    : file.optString("latitude").isEmpty() ? "" : file.getString("latitude") + "," + file.getString("longitude");
            String desc = file.getString("type") + (place.isEmpty() ? "" : "（" + place + "）");
            if (file.getString("url").matches(".*\\.(jpg|jpeg|png)$")) {
                images.put(new JSONObject().put("url", getUrl() + file.getString("url")).put("big_url", getUrl() + file.getString("url"))
                        .put("desc", desc));
            } else {
                modules.put(new JSONObject().put("type", "text").put("units", new JSONArray()
                        .put(new JSONObject().put("text", desc + "：").put("font_color", "#999999"))
                        .put(new JSONObject().put("text", getUrl() + file.getString("url")))));
            }
        }
        if (images.length() > 0) {
            modules.put(new JSONObject().put("type", "image").put("images", images));
        }
        JSONArray buttons = detail.optJSONArray("uploads");
        JSONArray units = new JSONArray();
        for (int i = 0; buttons != null && i < buttons.length(); i++) {
            JSONObject action = new JSONObject(buttons.getJSONObject(i).getJSONObject("action").toString());
            JSONObject param = new JSONObject(action.optString("uri_param", "{}").replace("{id}", record.getString("id")));
            action.put("uri_param", param).put("callback_uri_param", param);
            units.put(new JSONObject().put("text", buttons.getJSONObject(i).getString("text")).put("font_color", "#2196F3").put("action", action));
        }
        if (units.length() > 0) {
            modules.put(new JSONObject().put("type", "button").put("units", units));
        }
    }

    /**
     * POST /upload/record/image: a picture (image_file or file) of a record (screen, id) with its type, kept until the
     * callback /data/attach adds it to the record; /upload/record/file adds it (with the position sent, if any) at
     * once and answers {desc, action}; /upload/record/form keeps a form's file (UpVideo) under its key for the form's
     * save. A file larger than data.json uploads.max_size is refused.
     */
    private JSONObject recordUpload(String path, Map<String, String> fields, Map<String, byte[]> files, String userName) throws JSONException {
        JSONObject screen = data.getJSONObject("screens").optJSONObject(fields.getOrDefault("screen", ""));
        JSONObject record = screen == null ? null : record(data.getJSONArray(screen.getString("records")), fields.get("id"));
        String key = files.containsKey("image_file") ? "image_file" : "file";
        if (record == null && !path.endsWith("/form")) {
            return envelope(1, "记录不存在", null);
        } else if (!files.containsKey(key) || files.get(key).length == 0) {
            return envelope(1, "没有收到文件", null);
        } else if (files.get(key).length > data.getJSONObject("uploads").getInt("max_size")) {
            return envelope(1, data.getJSONObject("uploads").getString("too_large"), null);
        }
        String url = fields.getOrDefault("key", "").startsWith("/upload/files/") ? fields.get("key") : fileUrl(fields.get(key + "#name"));
        uploads.put(url, files.get(key));
        if (path.endsWith("/form")) {
            return envelope(0, "", new JSONObject().put("url", url));
        }
        String type = fields.getOrDefault("type", "");
        JSONObject file = new JSONObject().put("url", url).put("type", type).put("user", userName);
        if (path.endsWith("/file")) {
            JSONArray attached = record.optJSONArray("files");
            record.put("files", (attached == null ? new JSONArray() : attached).put(file.put("address", fields.getOrDefault("address", ""))
                    .put("latitude", fields.getOrDefault("latitude", "")).put("longitude", fields.getOrDefault("longitude", ""))));
            return envelope(0, "", new JSONObject().put("url", url).put("desc", type + "已上传")
                    .put("action", new JSONObject().put("type", "back").put("back_index", -1).put("refresh", true)));
        }
        synchronized (pending) {
            pending.computeIfAbsent(userName + "/" + fields.get("screen") + "/" + fields.get("id"), k -> new JSONArray()).put(file);
        }
        return envelope(0, "", new JSONObject().put("url", url).put("show_url", getUrl() + url));
    }

    /**
     * The upload screen's callback (callback_uri, or callBackUrl with flag and content): the user's pending files of
     * the record (screen, id) are added to it.
     */
    private JSONObject attach(Map<String, String> p, String userName) throws JSONException {
        JSONArray files;
        synchronized (pending) {
            files = pending.remove(userName + "/" + p.get("screen") + "/" + p.get("id"));
        }
        JSONObject screen = data.getJSONObject("screens").optJSONObject(p.getOrDefault("screen", ""));
        JSONObject record = screen == null ? null : record(data.getJSONArray(screen.getString("records")), p.get("id"));
        if (record == null || files == null) {
            return envelope(1, record == null ? "记录不存在" : "没有待添加的文件", null);
        }
        JSONArray attached = record.optJSONArray("files");
        if (attached == null) {
            record.put("files", attached = new JSONArray());
        }
        for (int i = 0; i < files.length(); i++) {
            attached.put(files.get(i));
        }
        String done = "已添加" + files.length() + "个文件";
        return envelope(0, "", new JSONObject().put("desc", done).put("flag", true).put("content", done));
    }

    /** The record of uploads.survey_records with the id, or null. */
    public JSONObject survey(String id) throws JSONException {
        return record(data.getJSONArray(data.getJSONObject("uploads").getString("survey_records")), id);
    }

    /** The user's profile (a me page row): the head image, name and department, and the button that changes the head image. */
    private JSONObject profile(JSONObject user) throws JSONException {
        JSONArray modules = new JSONArray();
        if (!user.optString("head_image").isEmpty()) {
            modules.put(new JSONObject().put("type", "image").put("images", new JSONArray()
                    .put(new JSONObject().put("url", user.getString("head_image")).put("big_url", user.getString("head_image")).put("desc", "头像"))));
        }
        modules.put(new JSONObject().put("type", "text").put("units", new JSONArray().put(new JSONObject().put("text", user.getString("username")))));
        modules.put(new JSONObject().put("type", "text").put("units", new JSONArray().put(new JSONObject().put("text", user.getString("department")))));
        modules.put(new JSONObject().put("type", "button").put("units", new JSONArray().put(new JSONObject().put("text", "更换头像")
                .put("font_color", "#2196F3").put("action", new JSONObject().put("type", "uploadAvatar").put("uri", "/upload/avatar")))));
        return withVersion(envelope(0, "", modules)).put("Navigation", new JSONObject().put("title", "个人资料"));
    }

    /** The url of the user's head image, or "". */
    public String headImage(String userName) throws JSONException {
        return user(userName).optString("head_image");
    }

    /** POST /upload/avatar: the user's new head image (image_file), for the me page and the profile; back to the me page. */
    private JSONObject avatar(Map<String, String> fields, Map<String, byte[]> files, String userName) throws JSONException {
        if (!files.containsKey("image_file") || files.get("image_file").length == 0) {
            return envelope(1, "没有收到图片", null);
        } else if (files.get("image_file").length > data.getJSONObject("uploads").getInt("max_size")) {
            return envelope(1, data.getJSONObject("uploads").getString("too_large"), null);
        }
        String url = fileUrl(fields.get("image_file#name"));
        uploads.put(url, files.get("image_file"));
        user(userName).put("head_image", getUrl() + url);
        return envelope(0, "", new JSONObject().put("url", getUrl() + url).put("desc", "头像已更新")
                .put("action", new JSONObject().put("type", "back").put("back_index", -1).put("refresh", true)));
    }

    /**
     * A form saved with its files (post_mapfiles): each file is kept at /upload/files/{its name}, and its field holds
     * the names of the files sent for it (comma-separated).
     */
    private void formFiles(Map<String, String> params) {
        Map<String, String> names = new HashMap<>();
        for (String key : new ArrayList<>(params.keySet())) {
            if (key.endsWith("#bytes")) {
                String file = key.substring(0, key.length() - "#bytes".length());
                String name = new File(params.get(file + "#name")).getName();
                uploads.put("/upload/files/" + name, params.remove(key).getBytes(StandardCharsets.ISO_8859_1));
                names.merge(file.split("#")[0], name, (a, b) -> a + "," + b);
            }
        }
        params.putAll(names);
    }

    private static String fileUrl(String name) {
        return "/upload/files/" + UUID.randomUUID().toString().replace("-", "") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
    }

    /**
     * The upload address of a record's picture (uploadAliyunImage, kept until the callback), video (uploadVideo,
     * added at once) or a form's video (UpVideo, the form's value): uri, and the param to send (the token with it),
     * its key the file's url.
     */
    private JSONObject uploadUri(String path, Map<String, String> p) throws JSONException {
        JSONObject screen = data.getJSONObject("screens").optJSONObject(p.getOrDefault("screen", ""));
        if (!path.contains("form") && (screen == null || record(data.getJSONArray(screen.getString("records")), p.get("id")) == null)) {
            return envelope(1, "记录不存在", null);
        }
        return envelope(0, "", new JSONObject().put("uri", getUrl() + "/upload/record/" + (path.contains("video") ? "file" : path.contains("form") ? "form" : "image"))
                .put("param", new JSONObject()
                .put("key", fileUrl(p.getOrDefault("file_name", ""))).put("screen", p.get("screen")).put("id", p.get("id")).put("token", p.get("token"))
                .put("type", p.getOrDefault("type", ""))));
    }

    /** The picture types check (isRule): flag and content name the first type the screen's required_images lacks. */
    private JSONObject checkImageTypes(Map<String, String> p) throws JSONException {
        JSONObject screen = data.getJSONObject("screens").optJSONObject(p.getOrDefault("screen", ""));
        JSONArray required = screen == null ? new JSONArray() : screen.optJSONArray("required_images");
        JSONArray sent = new JSONArray(p.getOrDefault("imgType", "[]"));
        List<String> types = new ArrayList<>();
        for (int i = 0; i < sent.length(); i++) {
            types.add(sent.getString(i));
        }
        for (int i = 0; required != null && i < required.length(); i++) {
            if (!types.contains(required.getString(i))) {
                return envelope(0, "", new JSONObject().put("flag", true).put("content", "请上传" + required.getString(i) + "照片"));
            }
        }
        return envelope(0, "", new JSONObject().put("flag", false));
    }

    /**
     * The on-site survey of company 26 over the records uploads.survey_records: setTimeUploadImage notes the time
     * the survey of the record (id) starts; checkUploadImage lets its pictures (files) go up once it has started
     * and while it keeps within uploads.max_files.
     */
    private JSONObject survey(String path, Map<String, String> p) throws JSONException {
        JSONObject uploads = data.getJSONObject("uploads");
        JSONObject record = survey(p.get("id"));
        if (record == null) {
            return envelope(1, "记录不存在", null);
        } else if (path.endsWith("setTimeUploadImage")) {
            record.put("survey_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return envelope(0, "", new JSONObject().put("code", 0));
        } else if (!record.has("survey_time")) {
            return envelope(1, "请先开始实勘", null);
        }
        int count = new JSONArray(p.getOrDefault("files", "[]")).length() + (record.has("files") ? record.getJSONArray("files").length() : 0);
        if (count > uploads.getInt("max_files")) {
            return envelope(1, "每条记录最多" + uploads.getInt("max_files") + "张图片", null);
        }
        return envelope(0, "", null);
    }

    /**
     * Splits a multipart/form-data body: text fields by name; a file's bytes by name (name#N for the Nth of a name
     * again), its file name and bytes (ISO-8859-1) as the fields name#name and name#bytes.
     */
    private static void multipart(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""))
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            if (fileName != null) {
                String key = files.containsKey(name) ? name + "#" + files.size() : name;
                files.put(key, content);
                fields.put(key + "#name", fileName);
                fields.put(key + "#bytes", new String(content, StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String between(String headers, String prefix) {
        int i = headers.indexOf(prefix);
        return i < 0 ? null : headers.substring(i + prefix.length(), headers.indexOf('"', i + prefix.length()));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JSONObject record(JSONArray records, String id) throws JSONException {
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).optString("id").equals(id)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- media: the page of data.json media, its files and what the app reports about them ----

    /** The media page (a detail of modules): its file names "{files}/NAME" point at this server's /media/files. */
    private JSONObject mediaPage() throws JSONException {
        JSONObject page = new JSONObject(data.getJSONObject("media").getJSONObject("page").toString()
                .replace("{files}", getUrl() + "/media/files"));
        return withVersion(envelope(0, "", page.getJSONArray("data"))).put("Navigation", page.getJSONObject("Navigation"));
    }

    /** user name -> the house_id of each video the user saved (/data/videoDownload) */
    private final Map<String, List<String>> videoDownloads = new java.util.concurrent.ConcurrentHashMap<>();

    public List<String> videoDownloads(String userName) {
        return videoDownloads.getOrDefault(userName, List.of());
    }

    /** user name -> how many pictures of the media page the user saved (/media/imagesSaved, imgNum) */
    private final Map<String, Integer> imagesSaved = new java.util.concurrent.ConcurrentHashMap<>();

    public int imagesSaved(String userName) {
        return imagesSaved.getOrDefault(userName, 0);
    }

    /** The study course that auth names, if the user may watch it: data{title, content, url}. */
    private JSONObject study(Map<String, String> p, String userName) throws JSONException {
        JSONArray courses = data.getJSONObject("media").getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            JSONObject course = courses.getJSONObject(i);
            if (course.getString("auth").equals(p.get("auth"))) {
                if (!course.getJSONArray("users").toString().contains("\"" + userName + "\"")) {
                    return envelope(1, "没有观看权限：" + course.getString("title"), null);
                }
                return envelope(0, "", new JSONObject().put("title", course.getString("title"))
                        .put("content", course.getString("content")).put("url", getUrl() + "/media/files/" + course.getString("video")));
            }
        }
        return envelope(1, "课程不存在", null);
    }

    /** A video that failed to play (videouri) -> the path of the copy the players can play: data.url. */
    private JSONObject videoUrl(Map<String, String> p) throws JSONException {
        String name = p.getOrDefault("videouri", "").substring(p.getOrDefault("videouri", "").lastIndexOf('/') + 1);
        JSONArray videos = data.getJSONObject("media").getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("uri").equals(name)) {
                return envelope(0, "", new JSONObject().put("url", "/media/files/" + videos.getJSONObject(i).getString("playable")));
            }
        }
        return envelope(1, "没有这个视频", null);
    }

    /**
     * GET /media/files/NAME: the file of data.json media.files, written from its entry: a .png of its size and
     * colour; any other a small file of its type holding its title (an .mp4's ftyp box then the title).
     */
    private void mediaFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/files/".length());
        JSONObject file = data.optJSONObject("media").optJSONObject("files").optJSONObject(name);
        byte[] bytes = new byte[0];
        if (file != null && name.endsWith(".png")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(file.optInt("width"),
                    file.optInt("height"), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(java.awt.Color.decode(file.optString("color")));
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            bytes = png.toByteArray();
        } else if (file != null) {
            byte[] title = file.optString("title").getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (name.endsWith(".mp4")) {
                out.write(new byte[] {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0});
            }
            out.write(title);
            bytes = out.toByteArray();
        }
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(file == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The company router: server_code -> the address of its server (this one). */
    private JSONObject router(Map<String, String> p) throws JSONException {
        if (!data.getJSONObject("companies").has(String.valueOf(p.get("server_code")))) {
            return envelope(-1, "公司代码不存在", null);
        }
        return envelope(0, "", new JSONObject().put("uri", getUrl()));
    }

    /** pass_word is SHA(SHA(password) + time + key); a user flagged verify first confirms an SMS code. */
    private JSONObject login(Map<String, String> p, boolean sms) throws Exception {
        JSONObject user = user(p.get("user_name"));
        if (user == null || !data.getJSONObject("companies").has(String.valueOf(p.get("server_code")))
                || !sha(sha(user.getString("password")) + p.get("time") + data.getString("key")).equals(p.get("pass_word"))) {
            return envelope(-1, "用户名或密码错误", null);
        }
        if (sms && !user.optString("sms_code").equals(p.get("sms_code"))) {
            return envelope(-1, "验证码错误", null);
        }
        JSONObject result = new JSONObject();
        if (user.optBoolean("verify") && !sms) {
            result.put("status", "verify");
            return envelope(0, "", result);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("user_name"));
        result.put("status", "pass").put("token", token).put("server_code", Integer.parseInt(p.get("server_code")))
                .put("im_app_key", "0").put("im_user", user.getString("im_user"))
                .put("im_user_name", user.getString("username")).put("im_userSig", sha(user.getString("im_user")))
                .put("water_txt", user.getString("username")).put("menuData", user.getJSONArray("menuData"));
        return envelope(0, "", result);
    }

    /**
     * The update check: the update action of the company (server_code) or else data.json's, while the app's
     * version (b_v) is not the newest one; its uri, a path, is made this server's.
     */
    private JSONObject update(Map<String, String> p) throws JSONException {
        JSONObject update = update(String.valueOf(p.get("server_code")));
        if (update.getString("version").equals(p.get("b_v"))) {
            return envelope(0, "", null);
        }
        JSONObject action = new JSONObject(update.getJSONObject("action").toString());
        if (action.optString("uri").startsWith("/")) {
            action.put("uri", getUrl() + action.getString("uri"));
        }
        return envelope(0, "", action);
    }

    private JSONObject update(String company) throws JSONException {
        JSONObject own = data.getJSONObject("companies").optJSONObject(company);
        return own != null && own.has("update") ? own.getJSONObject("update") : data.getJSONObject("update");
    }

    /**
     * GET /download/{name}: the new version's APK that a company's update names, an archive holding its
     * manifest (package, version); it carries no signature.
     */
    private void download(HttpExchange exchange) throws IOException {
        byte[] bytes = new byte[0];
        try {
            for (java.util.Iterator<String> companies = data.getJSONObject("companies").keys(); companies.hasNext(); ) {
                JSONObject update = update(companies.next());
                if (exchange.getRequestURI().getPath().equals(update.getJSONObject("action").optString("uri"))) {
                    ByteArrayOutputStream apk = new ByteArrayOutputStream();
                    try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
                        zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
                        zip.write(("<manifest package=\"com.dalmevio.mse\" android:versionName=\"" + update.getString("version")
                                + "\" />").getBytes(StandardCharsets.UTF_8));
                    }
                    bytes = apk.toByteArray();
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The 30-minute poll: a tip with the user's reminder action while the user has one. */
    private JSONObject timing(Map<String, String> p) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("im_user").equals(p.get("im_user")) && user.has("remind")) {
                return envelope(0, "", new JSONObject().put("tip", true).put("action", user.getJSONObject("remind")));
            }
        }
        return envelope(0, "", new JSONObject().put("tip", false));
    }

    /**
     * The desktop shows the menus the user chose (defineMenuSave), else the user's default ones, the user's search box
     * and sign-in action (sign_action), and the user's ad action (ad_action) on the first desktop of a login.
     */
    private JSONObject desktop(JSONObject user, String token) throws JSONException {
        JSONArray chosen = new JSONArray();
        for (Object id : chosenIds(user)) {
            JSONObject menu = menu(String.valueOf(id));
            if (menu != null) {
                chosen.put(pagesHere(servedImages(menu)));
            }
        }
        return new JSONObject().put("search", user.optJSONArray("search") == null ? new JSONArray() : user.getJSONArray("search"))
                .put("menu", chosen).put("showbell", user.optBoolean("showbell")).put("sign_action", user.optJSONObject("sign_action"))
                .put("ad_action", adShown.add(token) ? user.optJSONObject("ad_action") : null);
    }

    /** The tokens whose login has had its ad_action. */
    private final java.util.Set<String> adShown = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A clock-in (考勤签到): kept in data.json clock_ins as sent, with the user and the time; it answers desc. */
    private JSONObject clockIn(Map<String, String> p, String userName) throws JSONException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        data.getJSONArray("clock_ins").put(new JSONObject().put("user_name", userName).put("time", time)
                .put("latitude", p.get("latitude")).put("longitude", p.get("longitude")).put("address", p.get("address")));
        return envelope(0, "", new JSONObject().put("desc", "签到成功 " + time));
    }

    private JSONArray menus(JSONObject user) throws JSONException {
        List<Object> chosen = chosenIds(user);
        JSONArray groups = new JSONArray(data.getJSONArray("menus").toString());
        for (int i = 0; i < groups.length(); i++) {
            JSONArray items = groups.getJSONObject(i).getJSONArray("menu");
            for (int j = 0; j < items.length(); j++) {
                items.put(j, pagesHere(items.getJSONObject(j)));
                items.getJSONObject(j).put("checked", chosen.contains(items.getJSONObject(j).getString("id")));
            }
        }
        return groups;
    }

    private List<Object> chosenIds(JSONObject user) throws JSONException {
        String saved = defineIds.get(user.getString("user_name"));
        if (saved != null) {
            return new ArrayList<>(Arrays.asList((Object[]) saved.split(";")));
        }
        List<Object> ids = new ArrayList<>();
        JSONArray desktop = user.getJSONArray("desktop");
        for (int i = 0; i < desktop.length(); i++) {
            ids.add(desktop.getString(i));
        }
        return ids;
    }

    private JSONObject menu(String id) throws JSONException {
        JSONArray groups = data.getJSONArray("menus");
        for (int i = 0; i < groups.length(); i++) {
            JSONArray items = groups.getJSONObject(i).getJSONArray("menu");
            for (int j = 0; j < items.length(); j++) {
                if (items.getJSONObject(j).getString("id").equals(id)) {
                    return items.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private JSONObject mine(JSONObject user) throws JSONException {
        return new JSONObject().put("head_image", user.optString("head_image")).put("username", user.getString("username"))
                .put("tel", user.getString("tel")).put("department", user.getString("department"))
                .put("company", data.getJSONObject("companies").getJSONObject(user.getString("server_code")).getString("name"))
                .put("left_tab", data.getJSONObject("card"))
                .put("menu", data.getJSONArray("mine")).put("isLocation", false);
    }

    /** The me page's card (left_tab): the user's name, phone, department and company. */
    private JSONObject card(JSONObject user) throws JSONException {
        JSONArray modules = new JSONArray();
        for (String text : new String[] {user.getString("username"), user.getString("tel"), user.getString("department"),
                data.getJSONObject("companies").getJSONObject(user.getString("server_code")).getString("name")}) {
            modules.put(new JSONObject().put("type", "text").put("units", new JSONArray().put(new JSONObject().put("text", text))));
        }
        return envelope(0, "", modules).put("Navigation", new JSONObject().put("title", data.getJSONObject("card").getString("title")));
    }

    private JSONObject departments() throws JSONException {
        JSONArray users = new JSONArray();
        JSONArray all = data.getJSONArray("users");
        for (int i = 0; i < all.length(); i++) {
            JSONObject u = all.getJSONObject(i);
            users.put(new JSONObject().put("id", u.getString("id")).put("department_id", u.getString("department_id"))
                    .put("username", u.getString("username")).put("tel", u.getString("tel"))
                    .put("avatar", "").put("im_user", u.getString("im_user")));
        }
        return new JSONObject().put("department_start", "0").put("department", data.getJSONArray("departments"))
                .put("user", users);
    }

    private JSONObject user(String userName) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("user_name").equals(userName)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject withVersion(JSONObject envelope) throws JSONException {
        return envelope.put("version", data.getJSONObject("version"));
    }

    private static JSONObject envelope(int code, String desc, Object payload) {
        try {
            return new JSONObject().put("code", code).put("desc", desc).put("data", payload == null ? "" : payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(body.toString("UTF-8"), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body.toByteArray(), type, params, new HashMap<>()); // a form with files: a file's field holds its name
        }
        return params;
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
