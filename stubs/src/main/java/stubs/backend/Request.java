// Stand-in of the app's HTTP backend (the real one can't be had here), serving on loopback only.
// This file is its HTTP plumbing: it reads one request (query string, form, JSON or multipart body)
// and writes replies.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One parsed request: its method, its path under /HdFdlApp/, its parameters and an uploaded file. */
final class Request {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*(\\S+)");

    final String method;
    /** The path after "/HdFdlApp/", without a trailing "/", e.g. "Cd_sys_usern/JG/login". */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    String fileName;
    byte[] fileBytes;

    private Request(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The parameter trimmed, or "" when absent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    static Request parse(HttpExchange ex, String prefix) throws IOException {
        String path = ex.getRequestURI().getPath();
        path = path.startsWith(prefix) ? path.substring(prefix.length()) : null;
        if (path != null) {
            while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        }
        Request r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), path);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, StandardCharsets.UTF_8, r.params);

        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return r;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        Charset cs = charsetOf(type);
        if (lower.startsWith("multipart/form-data")) {
            String boundary = headerParam(type, "boundary");
            if (boundary != null) r.parseMultipart(body, boundary, cs);
        } else if (lower.startsWith("application/json")) {
            JsonElement e = JsonParser.parseString(new String(body, cs));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    r.params.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(new String(body, cs), cs, r.params);
        }
        return r;
    }

    private static void parseForm(String text, Charset cs, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k, cs), decode(v, cs));
        }
    }

    private static String decode(String s, Charset cs) {
        try {
            return URLDecoder.decode(s, cs);
        } catch (IllegalArgumentException badEscape) {
            return s;
        }
    }

    private static Charset charsetOf(String contentType) {
        String name = headerParam(contentType, "charset");
        try {
            return name == null ? StandardCharsets.UTF_8 : Charset.forName(name);
        } catch (RuntimeException unknown) {
            return StandardCharsets.UTF_8;
        }
    }

    /** A parameter of a header value such as {@code multipart/form-data; boundary="x"}. */
    private static String headerParam(String header, String name) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String t = part.trim();
            if (t.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String v = t.substring(name.length() + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    /** Splits the body on the boundary by hand; text parts become params, the part "file" the upload. */
    private void parseMultipart(byte[] body, String boundary, Charset cs) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int end = indexOf(body, next, start);
            if (end < 0) break;
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h <= end) {
                String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, h + headEnd.length, end);
                Matcher name = PART_NAME.matcher(headers);
                Matcher file = PART_FILENAME.matcher(headers);
                String partName = name.find() ? name.group(1) : "";
                boolean isFile = file.find();
                if ("file".equals(partName) || (isFile && fileBytes == null)) {
                    fileBytes = content;
                    fileName = isFile ? file.group(1) : "";
                    if (fileName.isEmpty()) {
                        Matcher t = PART_TYPE.matcher(headers);
                        fileName = t.find() && t.group(1).contains("/") ? "upload." + t.group(1).split("/")[1] : "upload";
                    }
                } else if (!partName.isEmpty()) {
                    params.put(partName, new String(content, cs));
                }
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
