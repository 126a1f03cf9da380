// Stand-in of the app's HTTP backend (the real one can't be had here), serving on loopback only:
// http://127.0.0.1:8200/HdFdlApp/ by default. It holds all data in memory, seeded from
// /stubs/backend/seed.json, and computes every reply from what it holds.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StandInBackend {
    public static final int DEFAULT_PORT = 8200;
    static final String PREFIX = "/HdFdlApp/";
    private static final String SEED = "/stubs/backend/seed.json";
    private static final String SEED_SOURCE = "stubs/src/main/resources" + SEED;

    /** Every key a screen reads from a filing; each is answered ("" when unset) so getString never fails. */
    static final List<String> FILING_KEYS = Arrays.asList("id", "jxdjqx", "pfjd", "fdjzzqy", "fdjxh", "fdjccbh",
            "hbbsm", "rlzl", "jxzzqy", "jxccbh", "jxcpggxh", "sbsyzdw", "sbsyzdwlxfs", "gl", "jxlb", "xshzh", "ffzt",
            "shzt", "shr", "shtgsj", "bsmffsj", "ffr", "jxccrq", "fdjccrq", "usedistrict", "badjlrry", "badjlrrysjh",
            "bsmlqm", "ztbsm", "fhctyy", "heyantime", "djrq", "jxhbdm", "otherpermanentcode", "attachdescription",
            "updateDataArr", "jxmpzp", "fdjmpzp", "frzsyyzz", "jxbody1zp", "jxbody2zp", "jxbody3zp", "grsfzz",
            "grsfzf", "hbdmzp", "fdjxshzhzp", "hbxxbqzp", "otherzp", "hgzzp", "jcbgzp", "jcbgzp2", "jcbgzp3");
    /** Keys only the backend writes: ignored when an owner sends them with insertOne/updateOne. */
    private static final Set<String> REVIEW_KEYS = new LinkedHashSet<>(Arrays.asList("id", "shzt", "ffzt", "djrq",
            "hbbsm", "shr", "shtgsj", "fhctyy", "updateDataArr", "ffr", "bsmffsj", "bsmlqm", "ztbsm", "heyantime"));
    private static final List<String> INOUT_KEYS = Arrays.asList("gdbm", "envLabel", "vehicleType", "timeOfEnter",
            "timeOfExit", "inDistance", "inLatitude", "inLongitude", "outDistance", "outLatitude", "outLongitude",
            "workAreaId");
    /** The app's own password rule (isPassword02): 8-18 chars with a letter, a digit and a symbol. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[\\W]).{8,18}$");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FOLDER = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter LENIENT_STAMP = DateTimeFormatter.ofPattern("u-M-d H:m[:s]");
    private static final DateTimeFormatter LENIENT_DAY = DateTimeFormatter.ofPattern("u-M-d");
    private static final String PASSED = "通过", PENDING = "待审核", RETURNED = "退回重填";
    private static final Map<Integer, StandInBackend> RUNNING = new HashMap<>();

    private final int port;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Request, JsonObject>> routes = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    // Everything held, guarded by this object's lock.
    private final List<Map<String, String>> supervisors = new ArrayList<>();
    private final List<Map<String, String>> units = new ArrayList<>();
    private final List<Map<String, String>> owners = new ArrayList<>();
    private final List<Map<String, String>> sites = new ArrayList<>();
    private final Map<Integer, Map<String, String>> filings = new TreeMap<>();
    private final List<Map<String, String>> blacklist = new ArrayList<>();
    private final List<Map<String, String>> inout = new ArrayList<>();
    private final List<Map<String, String>> enforcements = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextFilingId, nextBlackId, nextInoutId, hbbsmSeq;

    private StandInBackend(int port) {
        this.port = port;
        route("Cd_sys_usern/JG/loginThirdParty", r -> login(units, r.p("phone"), r.p("password"), true));
        route("Cd_sys_usern/JG/login", r -> login(supervisors, r.p("phone"), r.p("password"), false));
        route("Mp_dm_beianyh/login", this::ownerLogin);
        route("Mp_dm_beianyh/register", this::register);
        route("Mp_dm_beianyh/updatePassword", this::updatePassword);
        route("SMS/ZlwwSMSSendYzm", this::sendSms);
        route("Cd_data_jxdjxx/selectBySjh", this::filingsOfOwner);
        route("Cd_data_jxdjxx/selectById", r -> oneFiling(r.p("id")));
        route("Cd_data_jxdjxx_black/JG/selectById", r -> oneFiling(r.p("id")));
        route("Cd_data_jxdjxx/insertOne", this::insertFiling);
        route("Cd_data_jxdjxx/updateOne", this::updateFiling);
        route("Cd_data_jxdjxx/JG/selectPage", this::reviewQueue);
        route("Cd_data_jxdjxx/JG/selectOr", this::searchFilings);
        route("Cd_data_jxdjxx/JG/Examine", this::approve);
        route("Cd_data_jxdjxx/JG/Incorrect", this::sendBack);
        route("Cd_data_jxdjxx/JG/selectByhbbsm", this::filingByCode);
        route("Cd_data_jxdjxx/JG/selectGroupPfjd", r -> countBy(filings.values(), "pfjd", "pfjd", false));
        route("FileController/upload/uploadFile", this::upload);
        route("FileController/upload/deleteFile", this::deleteFile);
        route("Cd_data_jxb/JG/blackData", this::blackData);
        route("Cd_data_jxb/JG/insertOne", this::blackInsert);
        route("Cd_data_inout/JG/selectByTypeCount", r -> countBy(inout, "vehicleType", "vehicle_type", true));
        route("Cd_data_gdtzxx/JG/selectByCount", r -> recordsPerSite());
        route("Cd_data_gdtzxx/JG/selectPage", r -> sitePage(r, ""));
        route("Cd_data_gdtzxx/JG/searchBoxOne", r -> sitePage(r, r.p("gdmc")));
        route("Cd_data_inout/GD/inOutCarNumber", this::inOutCount);
        route("Cd_data_inout/GD/selectPage", this::inOutPage);
        route("Cd_data_inout/GD/insertOne", this::inOutInsert);
        route("Cd_data_inout/GD/updateOne", this::inOutLeave);
        route("Cd_data_enforcement/selectByEnforcerPage", this::enforcementsOf);
        route("Cd_data_enforcement/selectAllPage", r -> enforcementPage(r, e -> true));
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts the stand-in on 127.0.0.1:8200 once; later calls return the running instance. */
    public static synchronized StandInBackend start() {
        return start(DEFAULT_PORT);
    }

    /** Starts the stand-in on 127.0.0.1:port, or returns the one already running on that port. */
    public static synchronized StandInBackend start(int port) {
        StandInBackend running = RUNNING.get(port);
        if (running != null) return running;
        StandInBackend b = new StandInBackend(port);
        b.reset();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot serve on 127.0.0.1:" + port + ": " + e.getMessage(), e);
        }
        b.executor = Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::handle);
        b.server.start();
        RUNNING.put(port, b);
        return b;
    }

    public void stop() {
        synchronized (StandInBackend.class) {
            if (RUNNING.get(port) == this) RUNNING.remove(port);
        }
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The root the app's url_root points at, e.g. http://127.0.0.1:8200/HdFdlApp/ */
    public String url() {
        return "http://127.0.0.1:" + port + PREFIX;
    }

    /** Drops everything stored (filings, uploads, codes, ...) and reloads the seed. */
    public synchronized void reset() {
        for (List<Map<String, String>> l : Arrays.asList(supervisors, units, owners, sites, blacklist, inout, enforcements)) {
            l.clear();
        }
        filings.clear();
        files.clear();
        smsCodes.clear();
        nextFilingId = nextBlackId = nextInoutId = 1;
        hbbsmSeq = 0;
        JsonObject seed = readSeed();
        load(seed, "supervisors", supervisors);
        load(seed, "units", units);
        load(seed, "owners", owners);
        load(seed, "sites", sites);
        load(seed, "blacklist", blacklist);
        load(seed, "inout", inout);
        load(seed, "enforcements", enforcements);
        List<Map<String, String>> seededFilings = new ArrayList<>();
        load(seed, "filings", seededFilings);
        for (Map<String, String> f : seededFilings) {
            int id = f.containsKey("id") ? Integer.parseInt(f.get("id")) : nextFilingId;
            f.put("id", String.valueOf(id));
            filings.put(id, f);
            nextFilingId = Math.max(nextFilingId, id + 1);
        }
        for (Map<String, String> b : blacklist) nextBlackId = Math.max(nextBlackId, intOr(b.get("id"), 0) + 1);
        for (Map<String, String> b : blacklist) b.putIfAbsent("id", String.valueOf(nextBlackId++));
        for (Map<String, String> rec : inout) nextInoutId = Math.max(nextInoutId, intOr(rec.get("id"), 0) + 1);
        for (Map<String, String> rec : inout) rec.putIfAbsent("id", String.valueOf(nextInoutId++));
        for (int i = 0; i < enforcements.size(); i++) enforcements.get(i).putIfAbsent("id", String.valueOf(i + 1));
        for (int i = 0; i < sites.size(); i++) sites.get(i).putIfAbsent("id", String.valueOf(i + 1));
    }

    /** The last verification code sent to this phone number, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInBackend b = start(port);
        System.out.println("Stand-in backend serving on " + b.url() + " (Ctrl-C to stop)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            b.stop();
        }
    }

    private JsonObject readSeed() {
        try (InputStream in = StandInBackend.class.getResourceAsStream(SEED)) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            Path source = Paths.get(SEED_SOURCE);
            if (Files.exists(source)) {
                return JsonParser.parseString(new String(Files.readAllBytes(source), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + SEED, e);
        }
        throw new IllegalStateException("seed " + SEED + " is neither on the classpath nor at " + SEED_SOURCE);
    }

    private static void load(JsonObject seed, String key, List<Map<String, String>> into) {
        if (!seed.has(key)) return;
        for (JsonElement e : seed.getAsJsonArray(key)) {
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                row.put(en.getKey(), en.getValue().isJsonNull() ? "" : en.getValue().getAsString());
            }
            into.add(row);
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void route(String path, Function<Request, JsonObject> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Request r = Request.parse(ex, PREFIX);
            if (r.path != null && r.path.startsWith("files/") && ("GET".equals(r.method) || "HEAD".equals(r.method))) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(r.path.substring("files/".length()));
                }
                if (bytes == null) {
                    Request.sendJson(ex, 404, fail("文件不存在: " + r.path));
                } else {
                    Request.send(ex, 200, contentTypeOf(r.path), "HEAD".equals(r.method) ? new byte[0] : bytes);
                }
                return;
            }
            Function<Request, JsonObject> handler = r.path == null ? null : routes.get(r.path);
            if (handler == null) {
                Request.sendJson(ex, 404, fail("接口不存在: " + ex.getRequestURI().getPath()));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = handler.apply(r);
            }
            Request.sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Request.sendJson(ex, 500, fail("服务器内部错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static JsonObject ok(JsonObject map) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("errorMsg", "");
        o.add("map", map);
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject map = new JsonObject();
        map.add(key, value);
        return ok(map);
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("errorMsg", message);
        o.add("map", new JsonObject());
        return o;
    }

    // ------------------------------------------------------------------ accounts

    /** Supervisor and site-unit logins: the "phone" field may hold the account's phone or username. */
    private JsonObject login(List<Map<String, String>> accounts, String account, String password, boolean withPassword) {
        if (account.isEmpty() || password.isEmpty()) return fail("账号或密码不能为空");
        for (Map<String, String> a : accounts) {
            if ((account.equals(a.get("phone")) || account.equals(a.get("username"))) && password.equals(a.get("password"))) {
                JsonObject data = strings(a);
                if (!withPassword) data.remove("password");
                return ok("data", data);
            }
        }
        return fail("账号或密码错误");
    }

    private JsonObject ownerLogin(Request r) {
        if (r.p("sjh").isEmpty() || r.p("password").isEmpty()) return fail("账号或密码不能为空");
        Map<String, String> o = owner(r.p("sjh"));
        if (o == null || !o.get("password").equals(r.p("password"))) return fail("账号或密码错误");
        JsonObject data = strings(o);
        data.remove("password");
        return ok("data", data);
    }

    private Map<String, String> owner(String sjh) {
        return owners.stream().filter(o -> sjh.equals(o.get("sjh"))).findFirst().orElse(null);
    }

    private JsonObject register(Request r) {
        String name = r.p("name"), zjh = r.p("zjh"), password = r.p("password"), sjh = r.p("sjh");
        if (name.isEmpty() || zjh.isEmpty() || password.isEmpty() || sjh.isEmpty()) return fail("请将信息填写完整");
        if (owner(sjh) != null) return fail("该手机号已注册，请直接登录");
        if (!PASSWORD.matcher(password).matches()) return fail("密码安全等级不够：需8-18位，含字母、数字和特殊字符");
        Map<String, String> o = new LinkedHashMap<>();
        o.put("name", name);
        o.put("zjh", zjh);
        o.put("password", password);
        o.put("sjh", sjh);
        o.put("js", "2".equals(r.p("js")) ? "2" : "1");
        owners.add(o);
        return ok(new JsonObject());
    }

    /** CarManXgPwdActivity sends zjh, password and sjh: the owner is found by sjh and must carry that zjh. */
    private JsonObject updatePassword(Request r) {
        Map<String, String> o = owner(r.p("sjh"));
        if (r.p("sjh").isEmpty() || o == null) return fail("该手机号未注册");
        if (!r.p("zjh").isEmpty() && !r.p("zjh").equalsIgnoreCase(o.get("zjh"))) return fail("证件号与手机号不匹配");
        if (!PASSWORD.matcher(r.p("password")).matches()) return fail("密码安全等级不够：需8-18位，含字母、数字和特殊字符");
        o.put("password", r.p("password"));
        return ok(new JsonObject());
    }

    private JsonObject sendSms(Request r) {
        String phone = r.p("telNumber");
        if (phone.isEmpty()) return fail("手机号不能为空");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] verification code for " + phone + ": " + code);
        JsonObject map = new JsonObject();
        map.addProperty("yzm", code);
        return ok(map);
    }

    // ------------------------------------------------------------------ filings

    private JsonObject filingJson(Map<String, String> f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(f.get("id")));
        for (String k : FILING_KEYS) {
            if (!"id".equals(k)) o.addProperty(k, f.getOrDefault(k, "updateDataArr".equals(k) ? "[]" : ""));
        }
        f.forEach((k, v) -> {
            if (!o.has(k)) o.addProperty(k, v);
        });
        return o;
    }

    private Map<String, String> filing(String id) {
        int n = intOr(id, -1);
        return filings.get(n);
    }

    private JsonObject oneFiling(String id) {
        Map<String, String> f = filing(id);
        return f == null ? fail("未找到该备案信息") : ok("data", filingJson(f));
    }

    private JsonObject filingsOfOwner(Request r) {
        String phone = r.p("sbsyzdwlxfs").isEmpty() ? r.p("sjh") : r.p("sbsyzdwlxfs");
        if (phone.isEmpty()) return fail("手机号不能为空");
        JsonArray list = new JsonArray();
        filings.values().stream().filter(f -> phone.equals(f.get("sbsyzdwlxfs"))).map(this::filingJson).forEach(list::add);
        return ok("data", list);
    }

    private void copyOwnerFields(Request r, Map<String, String> f) {
        r.params.forEach((k, v) -> {
            if (!REVIEW_KEYS.contains(k)) f.put(k, v);
        });
    }

    private JsonObject insertFiling(Request r) {
        if (r.p("sbsyzdwlxfs").isEmpty()) return fail("缺少车主手机号(sbsyzdwlxfs)");
        Map<String, String> f = new LinkedHashMap<>();
        copyOwnerFields(r, f);
        int id = nextFilingId++;
        f.put("id", String.valueOf(id));
        f.put("sbsyzdwlxfs", r.p("sbsyzdwlxfs"));
        f.put("shzt", PENDING);
        f.put("ffzt", "未领取");
        f.put("djrq", LocalDate.now().format(DAY));
        filings.put(id, f);
        JsonObject map = new JsonObject();
        map.addProperty("id", id);
        return ok(map);
    }

    private JsonObject updateFiling(Request r) {
        Map<String, String> f = filing(r.p("id"));
        if (f == null) return fail("未找到该备案信息");
        if (PASSED.equals(f.get("shzt"))) return fail("该备案已审核通过，不能修改");
        copyOwnerFields(r, f);
        f.put("shzt", PENDING);
        JsonObject map = new JsonObject();
        map.addProperty("id", Integer.parseInt(f.get("id")));
        return ok(map);
    }

    /** Whether a filing's jxdjqx equals or contains the area sent (province+city+district, no separator). */
    private static boolean inArea(Map<String, String> f, String area) {
        String own = f.getOrDefault("jxdjqx", "");
        return area.isEmpty() || own.equals(area) || own.contains(area);
    }

    /**
     * The supervisor's review queue. SuperviseBASHActivity labels every row of this list "待审核",
     * so it lists the area's filings awaiting review; wNum counts those, areaNum all filings of the area.
     */
    private JsonObject reviewQueue(Request r) {
        String area = r.p("jxdjqx");
        List<Map<String, String>> ofArea = filings.values().stream().filter(f -> inArea(f, area)).collect(Collectors.toList());
        List<JsonObject> pending = ofArea.stream().filter(f -> PENDING.equals(f.get("shzt")))
                .map(this::filingJson).collect(Collectors.toList());
        JsonObject data = pageData(pending, r, 10);
        data.addProperty("wNum", pending.size());
        data.addProperty("areaNum", ofArea.size());
        return ok("data", data);
    }

    /** Search (the text arrives as fdjccbh) over owner name, phone, engine and machine numbers and hbbsm. */
    private JsonObject searchFilings(Request r) {
        String text = r.p("fdjccbh").toLowerCase(Locale.ROOT);
        if (text.isEmpty()) return fail("请输入查询内容");
        List<Map<String, String>> hits = filings.values().stream()
                .filter(f -> Arrays.asList("sbsyzdw", "sbsyzdwlxfs", "fdjccbh", "jxccbh", "hbbsm").stream()
                        .anyMatch(k -> f.getOrDefault(k, "").toLowerCase(Locale.ROOT).contains(text)))
                .collect(Collectors.toList());
        JsonObject data = pageData(hits.stream().map(this::filingJson).collect(Collectors.toList()), r, 10);
        data.addProperty("wNum", hits.stream().filter(f -> PENDING.equals(f.get("shzt"))).count());
        data.addProperty("areaNum", hits.size());
        return ok("data", data);
    }

    private JsonObject approve(Request r) {
        Map<String, String> f = filing(r.p("id"));
        if (f == null) return fail("未找到该备案信息");
        if (PASSED.equals(f.get("shzt"))) return fail("该备案已审核通过，无需重复审核");
        f.put("shzt", PASSED);
        f.put("shr", r.p("shr"));
        f.put("shtgsj", LocalDateTime.now().format(STAMP));
        if (f.getOrDefault("hbbsm", "").isEmpty()) f.put("hbbsm", newHbbsm());
        // The owner picks the label up with this code; "my filings" shows it on a passed filing.
        if (f.getOrDefault("bsmlqm", "").isEmpty()) f.put("bsmlqm", String.format("%06d", random.nextInt(1_000_000)));
        JsonObject map = new JsonObject();
        map.addProperty("hbbsm", f.get("hbbsm"));
        return ok(map);
    }

    /** A fresh environmental code: "HB" and eight digits, unique among the filings held. */
    private String newHbbsm() {
        Set<String> used = filings.values().stream().map(f -> f.getOrDefault("hbbsm", "")).collect(Collectors.toSet());
        String code;
        do {
            code = String.format("HB%08d", ++hbbsmSeq);
        } while (used.contains(code));
        return code;
    }

    private JsonObject sendBack(Request r) {
        Map<String, String> f = filing(r.p("id"));
        if (f == null) return fail("未找到该备案信息");
        if (PASSED.equals(f.get("shzt"))) return fail("该备案已审核通过，不能退回");
        f.put("shzt", RETURNED);
        f.put("fhctyy", r.p("fhctyy"));
        f.put("updateDataArr", r.p("updateDataArr").isEmpty() ? "[]" : r.p("updateDataArr"));
        return ok(new JsonObject());
    }

    private JsonObject filingByCode(Request r) {
        String code = r.p("hbbsm");
        if (code.isEmpty()) return fail("环保标识码不能为空");
        return filings.values().stream().filter(f -> code.equalsIgnoreCase(f.getOrDefault("hbbsm", ""))).findFirst()
                .map(f -> ok("data", filingJson(f))).orElse(fail("未查询到该环保标识码的备案信息"));
    }

    /** map.list of {outKey, count} grouped by a field over the rows held, in order of first appearance. */
    private static JsonObject countBy(Iterable<Map<String, String>> rows, String field, String outKey, boolean blankAsOther) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            String v = row.getOrDefault(field, "").trim();
            if (v.isEmpty()) {
                if (!blankAsOther) continue;
                v = "其他";
            }
            counts.merge(v, 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        counts.forEach((k, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty(outKey, k);
            o.addProperty("count", n);
            list.add(o);
        });
        return ok("list", list);
    }

    // ------------------------------------------------------------------ uploads

    private JsonObject upload(Request r) {
        if (r.fileBytes == null) return fail("未收到上传文件(file)");
        String ext = "png";
        int dot = r.fileName == null ? -1 : r.fileName.lastIndexOf('.');
        if (dot >= 0 && dot < r.fileName.length() - 1) {
            String e = r.fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,8}")) ext = e;
        }
        String key = LocalDate.now().format(FOLDER) + "/" + UUID.randomUUID().toString().replace("-", "") + "." + ext;
        files.put(key, r.fileBytes);
        JsonObject map = new JsonObject();
        map.addProperty("FilePath", "/files/" + key);
        return ok(map);
    }

    /** The url may be a full address or a path; the stored file whose last two segments match is removed. */
    private JsonObject deleteFile(Request r) {
        String url = r.p("url");
        int cut = url.indexOf('?');
        if (cut >= 0) url = url.substring(0, cut);
        String[] parts = url.split("/");
        if (parts.length < 2) return fail("文件地址不正确");
        String key = parts[parts.length - 2] + "/" + parts[parts.length - 1];
        return files.remove(key) == null ? fail("文件不存在") : ok(new JsonObject());
    }

    private static String contentTypeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ blacklist

    private JsonObject blackRow(Map<String, String> b) {
        JsonObject o = strings(b);
        o.addProperty("id", Integer.parseInt(b.get("id")));
        o.addProperty("jxid", intOr(b.get("jxid"), 0));
        return o;
    }

    /** wNum counts entries in the blacklist proper (zt "1"), areaNum all entries. */
    private JsonObject blackData(Request r) {
        JsonObject data = pageData(blacklist.stream().map(this::blackRow).collect(Collectors.toList()), r, 10);
        data.addProperty("wNum", blacklist.stream().filter(b -> "1".equals(b.get("zt"))).count());
        data.addProperty("areaNum", blacklist.size());
        return ok("data", data);
    }

    private JsonObject blackInsert(Request r) {
        Map<String, String> f = filing(r.p("jxid"));
        if (f == null) return fail("未找到该备案信息(jxid)");
        Map<String, String> b = new LinkedHashMap<>();
        b.put("id", String.valueOf(nextBlackId++));
        b.put("czxm", f.getOrDefault("sbsyzdw", ""));
        b.put("lxfs", f.getOrDefault("sbsyzdwlxfs", ""));
        b.put("jxid", f.get("id"));
        b.put("zt", r.p("zt").isEmpty() ? "1" : r.p("zt"));
        b.put("ms", r.p("ms"));
        b.put("pullin", LocalDateTime.now().format(STAMP));
        blacklist.add(b);
        return ok("data", blackRow(b));
    }

    // ------------------------------------------------------------------ sites and vehicle records

    private JsonObject recordsPerSite() {
        Map<String, Integer> perCode = new LinkedHashMap<>();
        for (Map<String, String> s : sites) perCode.put(s.get("gdbm"), 0);
        for (Map<String, String> rec : inout) perCode.merge(rec.getOrDefault("gdbm", ""), 1, Integer::sum);
        JsonArray list = new JsonArray();
        perCode.forEach((code, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("gdmc", sites.stream().filter(s -> code.equals(s.get("gdbm"))).map(s -> s.get("gdmc"))
                    .findFirst().orElse(code));
            o.addProperty("count", n);
            list.add(o);
        });
        return ok("list", list);
    }

    private JsonObject sitePage(Request r, String nameContains) {
        List<JsonObject> rows = rows(sites, s -> s.getOrDefault("gdmc", "").contains(nameContains));
        return ok("data", pageData(rows, r, 15));
    }

    /** Records of a site, entered within [from, to) when given: the app sends today and tomorrow as yyyy-MM-dd. */
    private List<Map<String, String>> recordsOf(String gdbm, String from, String to) {
        LocalDateTime start = parseTime(from);
        LocalDateTime end = parseTime(to);
        if (end != null && to.contains(":")) end = end.plusSeconds(1);  // a full time is inclusive
        if (start != null && end != null && !end.isAfter(start)) end = start.toLocalDate().plusDays(1).atStartOfDay();
        final LocalDateTime s = start, e = end;
        return inout.stream().filter(rec -> gdbm.equals(rec.get("gdbm"))).filter(rec -> {
            if (s == null && e == null) return true;
            LocalDateTime t = parseTime(rec.getOrDefault("timeOfEnter", ""));
            return t != null && (s == null || !t.isBefore(s)) && (e == null || t.isBefore(e));
        }).collect(Collectors.toList());
    }

    private JsonObject inOutCount(Request r) {
        if (r.p("gdbm").isEmpty()) return fail("工地编码不能为空");
        List<Map<String, String>> recs = recordsOf(r.p("gdbm"), r.p("timeOfEnter"), r.p("timeOfExit"));
        JsonObject map = new JsonObject();
        map.addProperty("inCount", recs.size());
        map.addProperty("outCount", recs.stream().filter(rec -> !rec.getOrDefault("timeOfExit", "").trim().isEmpty()).count());
        return ok(map);
    }

    private JsonObject inOutPage(Request r) {
        if (r.p("gdbm").isEmpty()) return fail("工地编码不能为空");
        List<Map<String, String>> recs = recordsOf(r.p("gdbm"), r.p("timeFront"), r.p("timeAfter"));
        recs.sort(byEnter().reversed());
        return ok("data", pageData(rows(recs, null), r, 10));
    }

    /** Oldest entry first; records entered at the same time in the order they were made. */
    private static Comparator<Map<String, String>> byEnter() {
        Comparator<Map<String, String>> byTime = Comparator.comparing(
                rec -> parseTime(rec.getOrDefault("timeOfEnter", "")), Comparator.nullsFirst(Comparator.naturalOrder()));
        return byTime.thenComparing(rec -> intOr(rec.get("id"), 0));
    }

    private JsonObject inOutInsert(Request r) {
        String gdbm = r.p("gdbm");
        if (gdbm.isEmpty()) return fail("工地编码不能为空");
        if (sites.stream().noneMatch(s -> gdbm.equals(s.get("gdbm")))) return fail("未知的工地编码: " + gdbm);
        Map<String, String> rec = new LinkedHashMap<>();
        rec.put("id", String.valueOf(nextInoutId++));
        for (String k : INOUT_KEYS) rec.put(k, "");
        rec.put("gdbm", gdbm);
        rec.put("envLabel", r.p("envLabel"));
        rec.put("vehicleType", r.p("vehicleType"));
        rec.put("timeOfEnter", LocalDateTime.now().format(STAMP));
        inout.add(rec);
        return ok("data", strings(rec));
    }

    /** A vehicle leaves the site: its latest entry there with no exit yet gets the exit time. */
    private JsonObject inOutLeave(Request r) {
        String gdbm = r.p("gdbm");
        String envLabel = r.p("envLabel");
        Map<String, String> open = inout.stream()
                .filter(rec -> gdbm.equals(rec.get("gdbm")) && envLabel.equals(rec.get("envLabel")))
                .filter(rec -> rec.getOrDefault("timeOfExit", "").trim().isEmpty())
                .max(byEnter()).orElse(null);
        if (open == null) return fail("该车辆在本工地没有未出场的进场记录");
        open.put("timeOfExit", LocalDateTime.now().format(STAMP));
        return ok("data", strings(open));
    }

    // ------------------------------------------------------------------ enforcement

    /** The app sends the supervisor's username; a phone works too, matching records of that supervisor. */
    private JsonObject enforcementsOf(Request r) {
        String who = r.p("enforcer");
        if (who.isEmpty()) return fail("执法人不能为空");
        Set<String> names = new LinkedHashSet<>();
        names.add(who);
        for (Map<String, String> s : supervisors) {
            if (who.equals(s.get("username")) || who.equals(s.get("phone"))) {
                names.add(s.get("username"));
                names.add(s.get("phone"));
            }
        }
        return enforcementPage(r, e -> names.contains(e.getOrDefault("enforcer", "")));
    }

    /** Newest inspection first. */
    private JsonObject enforcementPage(Request r, Predicate<Map<String, String>> keep) {
        List<Map<String, String>> recs = enforcements.stream().filter(keep).collect(Collectors.toList());
        recs.sort(Comparator.comparing((Map<String, String> e) -> parseTime(e.getOrDefault("inspectTime", "")),
                Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
        return ok("data", pageData(rows(recs, null), r, 10));
    }

    // ------------------------------------------------------------------ helpers

    /** {data: {pageNum, pageSize, pageCount, total, map: {list}}} content for one page of rows. */
    private static JsonObject pageData(List<JsonObject> rows, Request r, int defaultSize) {
        int pageNum = Math.max(1, intOr(r.p("pageNum"), 1));
        int pageSize = intOr(r.p("pageSize"), defaultSize);
        if (pageSize < 1) pageSize = defaultSize;
        int total = rows.size();
        JsonArray list = new JsonArray();
        long from = (long) (pageNum - 1) * pageSize;
        for (long i = from; i < Math.min(total, from + pageSize); i++) list.add(rows.get((int) i));
        JsonObject inner = new JsonObject();
        inner.add("list", list);
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("pageCount", Math.max(1, (total + pageSize - 1) / pageSize));
        data.addProperty("total", total);
        data.add("map", inner);
        return data;
    }

    /** Rows as JSON with string values, their "id" as a number (screens call getInt on it). */
    private static List<JsonObject> rows(List<Map<String, String>> rows, Predicate<Map<String, String>> keep) {
        return rows.stream().filter(keep == null ? x -> true : keep).map(StandInBackend::strings).collect(Collectors.toList());
    }

    private static JsonObject strings(Map<String, String> row) {
        JsonObject o = new JsonObject();
        row.forEach(o::addProperty);
        if (row.containsKey("id") && row.get("id").matches("\\d{1,9}")) o.addProperty("id", Integer.parseInt(row.get("id")));
        return o;
    }

    private static int intOr(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static LocalDateTime parseTime(String s) {
        String t = s == null ? "" : s.trim();
        if (t.isEmpty()) return null;
        try {
            return LocalDateTime.parse(t, LENIENT_STAMP);
        } catch (RuntimeException notStamp) {
            try {
                return LocalDate.parse(t, LENIENT_DAY).atStartOfDay();
            } catch (RuntimeException notDay) {
                return null;
            }
        }
    }
}
