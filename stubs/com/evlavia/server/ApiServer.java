// Stands in for the app's server, which can't be had here: a small working
// replacement on the JDK's HttpServer and Gson, with its data kept in memory. It does the real work of
// every endpoint the app calls (interfaces/RetrofitApi); nothing is canned. It listens on 127.0.0.1 only.
package com.evlavia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's server, in memory. {@code start(0)} picks a free loopback port; {@link #baseUrl()} is the
 * Retrofit base URL ("http://127.0.0.1:&lt;port&gt;/api/"); {@link #outbox()} shows what
 * push/servertofirebase.php was asked to send.
 */
public final class ApiServer {

    /** One message handed to push/servertofirebase.php. */
    public record Push(String regId, String title, String message) {}

    private static final String DATA_URL = "data:image/png;base64,";
    private static final Pattern IMAGE_PATH = Pattern.compile("images/(\\d+)\\.png");
    private static final double EARTH_KM = 6371.0;

    /** A user; every field is kept as a string, as the app sends and reads it. */
    private static final class User {
        final int id;
        String name = "", email = "", mobile = "0", gender = "", dob = "", bloodGroup = "0";
        String imageUrl = "", fcmId = "", latitude = "", longitude = "", area = "";
        String donor = "0"; // blood donor status: "1" available, "0" not

        User(int id) { this.id = id; }
    }

    /**
     * A take, an ask, a blood request or a volunteer program. {@code text} holds the item condition
     * (take), the description (ask, program) or the blood group (blood request). {@code people} holds,
     * oldest first, the users who requested a take or joined a program, with {latitude, longitude, time}.
     */
    private static final class Post {
        final int id, userId;
        String title = "", text = "", time = "", latitude = "", longitude = "", imageUrl = "";
        String required = "", lastDate = ""; // programs only
        int confirmed; // takes and asks: the user it was given to / who gave, 0 while open
        final Map<Integer, String[]> people = new LinkedHashMap<>();

        Post(int id, int userId) { this.id = id; this.userId = userId; }
    }

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Post> takes = new LinkedHashMap<>();
    private final Map<Integer, Post> asks = new LinkedHashMap<>();
    private final Map<Integer, Post> bloodRequests = new LinkedHashMap<>();
    private final Map<Integer, Post> programs = new LinkedHashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<Push> outbox = new ArrayList<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        routes.put("email_exist.php", this::emailExist);
        routes.put("user_registration.php", this::registration);
        routes.put("update_mob_bg.php", this::updateMobileBloodGroup);
        routes.put("upload_product.php", this::uploadTake);
        routes.put("ask_product.php", this::uploadAsk);
        routes.put("get_all_takes.php", this::allTakes);
        routes.put("get_all_asks.php", this::allAsks);
        routes.put("take_request.php", this::takeRequest);
        routes.put("is_already_requested.php", this::isAlreadyRequested);
        routes.put("get_all_takes_user_req_list.php", this::takeRequesters);
        routes.put("takes_req_confirmation.php", this::confirmTake);
        routes.put("is_already_confirmed.php", this::isAlreadyConfirmed);
        routes.put("ask_confirmation.php", this::confirmAsk);
        routes.put("get_all_user_takes.php", f -> userMighty(f, takes, true));
        routes.put("get_all_user_asks.php", f -> userMighty(f, asks, false));
        routes.put("get_user_details.php", f -> userDetails(f, false));
        routes.put("push/servertofirebase.php", this::push);
        routes.put("blood/blood_request.php", this::bloodRequest);
        routes.put("blood/get_blood_requested_list.php", this::bloodRequests);
        routes.put("blood/blood_user_details.php", f -> userDetails(f, true));
        routes.put("blood/get_blood_donors_list.php", this::bloodDonors);
        routes.put("volunteer/volunteer_request.php", this::volunteerRequest);
        routes.put("volunteer/get_volunteer_requests.php", this::volunteerRequests);
        routes.put("volunteer/volunteer_user_detail.php", f -> userDetails(f, false));
        routes.put("volunteer/is_already_joined.php", this::isAlreadyJoined);
        routes.put("volunteer/join_leave_volunteer.php", this::joinLeave);
        routes.put("volunteer/get_all_join_req_vol_list.php", this::programMembers);
        routes.put("volunteer/get_my_programs.php", this::myPrograms);
        routes.put("volunteer/get_my_joined_programs.php", this::myJoinedPrograms);
        routes.put("volunteer/get_near_volunteers.php", this::nearVolunteers);
        http.createContext("/api/", this::exchange);
    }

    // ---------------------------------------------------------------- public API

    /** Starts on 127.0.0.1:port; port 0 picks a free one. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("The stand-in server could not listen on port " + port, e);
        }
    }

    /** "http://127.0.0.1:&lt;port&gt;/api/", ending in '/' as Retrofit needs. */
    public String baseUrl() { return base; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The messages push/servertofirebase.php recorded, oldest first (a copy). */
    public synchronized List<Push> outbox() { return new ArrayList<>(outbox); }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches()) {
                byte[] png = image(Integer.parseInt(image.group(1)));
                if (png == null) {
                    send(ex, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", png);
                }
                return;
            }
            Function<Map<String, String>, Map<String, Object>> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", json(answer(false, "No such endpoint: " + path)));
                return;
            }
            Map<String, String> form = new HashMap<>();
            readForm(ex.getRequestURI().getRawQuery(), form);
            readForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Map<String, Object> answer;
            synchronized (this) {
                answer = route.apply(form);
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", json(answer(false, "Server error: " + e)));
        } finally {
            ex.close();
        }
    }

    private static void readForm(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private byte[] json(Map<String, Object> answer) { return gson.toJson(answer).getBytes(StandardCharsets.UTF_8); }

    private synchronized byte[] image(int n) { return n >= 1 && n <= images.size() ? images.get(n - 1) : null; }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> answer(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", ok ? "success" : "failure");
        m.put("message", message);
        return m;
    }

    /** An answer carrying a list; a failure always carries an empty one. */
    private static Map<String, Object> answer(boolean ok, String message, String key, List<?> rows) {
        Map<String, Object> m = answer(ok, message);
        m.put(key, ok ? rows : new ArrayList<>());
        return m;
    }

    private static String field(Map<String, String> form, String key) { return form.getOrDefault(key, ""); }

    private static Double number(String text) {
        try {
            double d = Double.parseDouble(text.trim());
            return Double.isFinite(d) ? d : null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** A whole number >= 0, or null. */
    private static Integer count(String text) {
        try {
            int n = Integer.parseInt(text.trim());
            return n >= 0 ? n : null;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static <T> T byId(Map<Integer, T> kind, String id) {
        Integer n = count(id);
        return n == null ? null : kind.get(n);
    }

    private User user(String id) { return byId(users, id); }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private User newUser(String email) {
        User u = new User(users.size() + 1);
        u.email = email;
        users.put(u.id, u);
        return u;
    }

    private static <T> List<T> newestFirst(Collection<T> rows, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T row : rows) {
            if (keep.test(row)) out.add(0, row);
        }
        return out;
    }

    private static <T> List<T> page(List<T> rows, int start, int max) {
        if (start >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + Math.min(max, rows.size()))));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * The rows (given newest first) within radius km of latitude/longitude, from row start, at most
     * {@code countKey} ("end" or "limit") rows; null when a number can't be read.
     */
    private static <T> List<Map<String, String>> near(Map<String, String> f, String countKey, List<T> rows,
            Function<T, String[]> where, Function<T, Map<String, String>> row) {
        Double lat = number(field(f, "latitude")), lng = number(field(f, "longitude")), radius = number(field(f, "radius"));
        Integer start = count(field(f, "start")), max = count(field(f, countKey));
        if (lat == null || lng == null || radius == null || radius < 0 || start == null || max == null) return null;
        List<T> hits = new ArrayList<>();
        for (T t : rows) {
            String[] at = where.apply(t);
            Double a = number(at[0]), b = number(at[1]);
            if (a != null && b != null && km(lat, lng, a, b) <= radius) hits.add(t);
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (T t : page(hits, start, max)) out.add(row.apply(t));
        return out;
    }

    private static Map<String, Object> nearAnswer(List<Map<String, String>> rows, String key, String what) {
        if (rows == null) return answer(false, "Latitude, longitude, radius and paging must be numbers.", key, null);
        return answer(true, rows.size() + " " + what + " found.", key, rows);
    }

    /**
     * What rows carry for an image_url: a PNG data URL is decoded, kept and served, and its URL is
     * returned; anything else is returned as sent. Null when the data URL can't be decoded.
     */
    private String keepImage(String value) {
        if (!value.startsWith(DATA_URL)) return value;
        byte[] png;
        try {
            png = Base64.getMimeDecoder().decode(value.substring(DATA_URL.length()));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (png.length == 0) return null;
        images.add(png);
        return base + "images/" + images.size() + ".png";
    }

    private Map<String, String> userRow(User u) {
        int donations = 0, received = 0, volunteered = 0;
        for (Post t : takes.values()) {
            if (t.userId == u.id) donations++;
            if (t.confirmed == u.id) received++;
        }
        for (Post a : asks.values()) {
            if (a.confirmed == u.id) donations++;
            if (a.userId == u.id && a.confirmed != 0) received++;
        }
        for (Post p : programs.values()) {
            if (p.people.containsKey(u.id)) volunteered++;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(u.id));
        m.put("name", u.name);
        m.put("email", u.email);
        m.put("mobile", u.mobile);
        m.put("gender", u.gender);
        m.put("dob", u.dob);
        m.put("blood_group", u.bloodGroup);
        m.put("image_url", u.imageUrl);
        m.put("fcm_id", u.fcmId);
        m.put("latitude", u.latitude);
        m.put("longitude", u.longitude);
        m.put("donations_count", String.valueOf(donations));
        m.put("received_count", String.valueOf(received));
        m.put("volunteered", String.valueOf(volunteered));
        return m;
    }

    private List<Map<String, String>> userRows(Collection<Integer> ids) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int id : ids) rows.add(userRow(users.get(id)));
        return rows;
    }

    private static Map<String, String> takeRow(Post t) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(t.id));
        m.put("user_id", String.valueOf(t.userId));
        m.put("title", t.title);
        m.put("item_condition", t.text);
        m.put("uploaded_time", t.time);
        m.put("latitude", t.latitude);
        m.put("longitude", t.longitude);
        m.put("image_url", t.imageUrl);
        m.put("request_count", String.valueOf(t.people.size()));
        m.put("confirmed_user_id", String.valueOf(t.confirmed));
        return m;
    }

    private static Map<String, String> askRow(Post a) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("user_id", String.valueOf(a.userId));
        m.put("title", a.title);
        m.put("description", a.text);
        m.put("asked_time", a.time);
        m.put("latitude", a.latitude);
        m.put("longitude", a.longitude);
        m.put("image_url", a.imageUrl);
        m.put("confirmed_user_id", String.valueOf(a.confirmed));
        return m;
    }

    private static Map<String, String> bloodRow(Post b) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(b.id));
        m.put("user_id", String.valueOf(b.userId));
        m.put("title", b.title);
        m.put("blood_group", b.text);
        m.put("asked_time", b.time);
        m.put("latitude", b.latitude);
        m.put("longitude", b.longitude);
        m.put("image_url", b.imageUrl);
        return m;
    }

    private static Map<String, String> programRow(Post p) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(p.id));
        m.put("uploaded_user_id", String.valueOf(p.userId));
        m.put("title", p.title);
        m.put("description", p.text);
        m.put("volunteers_required", p.required);
        m.put("volunteers_joined", String.valueOf(p.people.size()));
        m.put("last_date_to_join", p.lastDate);
        m.put("uploaded_time", p.time);
        m.put("latitude", p.latitude);
        m.put("longitude", p.longitude);
        m.put("image_url", p.imageUrl);
        return m;
    }

    private static String[] location(Post p) { return new String[] {p.latitude, p.longitude}; }

    private static String[] location(User u) { return new String[] {u.latitude, u.longitude}; }

    /**
     * Checks and stores a new take, ask, blood request or program; {@code userKey} names the owner's
     * field. Returns the failure answer, or null after storing (the post is handed to {@code fill}).
     */
    private Map<String, Object> newPost(Map<String, String> f, Map<Integer, Post> kind, String userKey,
            String time, String what, Consumer<Post> fill) {
        if (field(f, "title").trim().isEmpty()) return answer(false, "A title is needed.");
        User owner = user(field(f, userKey));
        if (owner == null) return answer(false, "No such user.");
        String image = keepImage(field(f, "image_url"));
        if (image == null) return answer(false, "The image could not be read.");
        Post p = new Post(kind.size() + 1, owner.id);
        p.title = field(f, "title");
        p.time = field(f, time);
        p.latitude = field(f, "latitude");
        p.longitude = field(f, "longitude");
        p.imageUrl = image;
        fill.accept(p);
        kind.put(p.id, p);
        return answer(true, "The " + what + " was saved.");
    }

    // ---------------------------------------------------------------- users

    private Map<String, Object> emailExist(Map<String, String> f) {
        String email = field(f, "email").trim();
        Map<String, Object> a;
        User u = null;
        if (email.isEmpty()) {
            a = answer(false, "An email is needed.");
        } else {
            u = userByEmail(email);
            if (u == null) {
                u = newUser(email);
                u.name = field(f, "name");
                a = answer(true, "A new user was made.");
            } else {
                a = answer(true, "The user was found.");
            }
            if (!field(f, "fcm_id").trim().isEmpty()) u.fcmId = field(f, "fcm_id");
        }
        a.put("id", u == null ? "" : String.valueOf(u.id));
        a.put("mobile", u == null ? "" : u.mobile);
        return a;
    }

    private Map<String, Object> registration(Map<String, String> f) {
        String email = field(f, "email").trim();
        if (email.isEmpty()) return answer(false, "An email is needed.");
        String image = field(f, "image_url");
        if (!image.isEmpty()) {
            image = keepImage(image);
            if (image == null) return answer(false, "The image could not be read.");
        }
        User u = userByEmail(email);
        if (u == null) u = newUser(email);
        u.name = field(f, "name");
        u.mobile = field(f, "mobile");
        u.latitude = field(f, "latitude");
        u.longitude = field(f, "longitude");
        u.area = field(f, "area");
        u.gender = field(f, "gender");
        u.bloodGroup = field(f, "blood_group");
        u.dob = field(f, "dob");
        if (!image.isEmpty()) u.imageUrl = image;
        return answer(true, "The profile was saved.");
    }

    private Map<String, Object> updateMobileBloodGroup(Map<String, String> f) {
        User u = userByEmail(field(f, "email").trim());
        if (u == null) return answer(false, "No user has that email.");
        switch (field(f, "type").trim()) {
            case "1":
                u.mobile = field(f, "mobile");
                if (!field(f, "latitude").trim().isEmpty() && !field(f, "longitude").trim().isEmpty()) {
                    u.latitude = field(f, "latitude");
                    u.longitude = field(f, "longitude");
                }
                return answer(true, "The mobile number was saved.");
            case "2":
                u.bloodGroup = field(f, "blood_group");
                return answer(true, "The blood group was saved.");
            default:
                return answer(false, "The type must be 1 (mobile) or 2 (blood group).");
        }
    }

    /** get_user_details.php, volunteer_user_detail.php and, with {@code blood}, blood_user_details.php. */
    private Map<String, Object> userDetails(Map<String, String> f, boolean blood) {
        User u = user(field(f, "userid"));
        if (u == null) return answer(false, "No such user.", "user_details", null);
        if (blood && field(f, "type").trim().equals("2")) {
            String status = field(f, "status").trim();
            if (!status.equals("0") && !status.equals("1")) {
                return answer(false, "The donor status must be 1 or 0.", "user_details", null);
            }
            u.donor = status;
        }
        return answer(true, "The user was found.", "user_details", new ArrayList<>(List.of(userRow(u))));
    }

    // ---------------------------------------------------------------- takes and asks

    private Map<String, Object> uploadTake(Map<String, String> f) {
        return newPost(f, takes, "user_id", "uploaded_time", "take", p -> p.text = field(f, "item_condition"));
    }

    private Map<String, Object> uploadAsk(Map<String, String> f) {
        return newPost(f, asks, "user_id", "asked_time", "ask", p -> p.text = field(f, "description"));
    }

    private Map<String, Object> allTakes(Map<String, String> f) {
        List<Post> open = newestFirst(takes.values(), t -> t.confirmed == 0);
        return nearAnswer(near(f, "end", open, ApiServer::location, ApiServer::takeRow), "take_list", "takes");
    }

    private Map<String, Object> allAsks(Map<String, String> f) {
        List<Post> open = newestFirst(asks.values(), a -> a.confirmed == 0);
        return nearAnswer(near(f, "end", open, ApiServer::location, ApiServer::askRow), "ask_list", "asks");
    }

    private Map<String, Object> takeRequest(Map<String, String> f) {
        Post t = byId(takes, field(f, "take_id"));
        if (t == null) return answer(false, "No such take.");
        if (t.confirmed != 0) return answer(false, "The take was given already.");
        User u = user(field(f, "requested_user_id"));
        if (u == null) return answer(false, "No such user.");
        if (u.id == t.userId) return answer(false, "The owner can't request their own take.");
        if (t.people.containsKey(u.id)) return answer(false, "The user requested this take already.");
        t.people.put(u.id, new String[] {field(f, "latitude"), field(f, "longitude"), field(f, "requested_time")});
        return answer(true, "The request was sent.");
    }

    private Map<String, Object> isAlreadyRequested(Map<String, String> f) {
        Post t = byId(takes, field(f, "takeid"));
        if (t == null) return answer(false, "No such take.");
        String owner = field(f, "userid").trim();
        if (!owner.isEmpty() && !owner.equals(String.valueOf(t.userId))) return answer(false, "That user doesn't own the take.");
        if (t.confirmed != 0) return answer(false, "The take was given already.");
        return answer(true, "The take is open for requests.");
    }

    private Map<String, Object> takeRequesters(Map<String, String> f) {
        Post t = byId(takes, field(f, "take_id"));
        if (t == null) return answer(false, "No such take.", "take_requests_list", null);
        if (t.people.isEmpty()) return answer(false, "No one requested this take.", "take_requests_list", null);
        return answer(true, t.people.size() + " requests.", "take_requests_list", userRows(t.people.keySet()));
    }

    private Map<String, Object> confirmTake(Map<String, String> f) {
        Post t = byId(takes, field(f, "take_id"));
        if (t == null) return answer(false, "No such take.");
        if (t.confirmed != 0) return answer(false, "The take was given already.");
        Integer to = count(field(f, "confirmed_to_userid"));
        if (to == null || !t.people.containsKey(to)) return answer(false, "That user did not request this take.");
        t.confirmed = to;
        return answer(true, "The take was given.");
    }

    private Map<String, Object> isAlreadyConfirmed(Map<String, String> f) {
        Post a = byId(asks, field(f, "askid"));
        if (a == null) return answer(false, "No such ask.");
        if (a.confirmed != 0) return answer(false, "Someone gave to this ask already.");
        return answer(true, "The ask is open.");
    }

    private Map<String, Object> confirmAsk(Map<String, String> f) {
        Post a = byId(asks, field(f, "ask_id"));
        if (a == null) return answer(false, "No such ask.");
        if (a.confirmed != 0) return answer(false, "Someone gave to this ask already.");
        User giver = user(field(f, "confirmed_userid"));
        if (giver == null) return answer(false, "No such user.");
        if (giver.id == a.userId) return answer(false, "The asker can't give to their own ask.");
        a.confirmed = giver.id;
        return answer(true, "The ask was given to.");
    }

    /**
     * get_all_user_takes.php / get_all_user_asks.php: the user's own posts (mighty "1") and those
     * given to (takes) or by (asks) the user (mighty "0"), newest first.
     */
    private Map<String, Object> userMighty(Map<String, String> f, Map<Integer, Post> kind, boolean isTake) {
        User u = user(field(f, "user_id"));
        if (u == null) return answer(false, "No such user.", "list", null);
        Integer start = count(field(f, "start")), max = count(field(f, "end"));
        if (start == null || max == null) return answer(false, "Paging must be numbers.", "list", null);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Post p : page(newestFirst(kind.values(), p -> p.userId == u.id || p.confirmed == u.id), start, max)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.id));
            m.put("user_id", String.valueOf(p.userId));
            m.put("title", p.title);
            m.put("desc", p.text);
            m.put("time", p.time);
            m.put("latitude", p.latitude);
            m.put("longitude", p.longitude);
            m.put("image_url", p.imageUrl);
            m.put("request_count", isTake ? String.valueOf(p.people.size()) : "0");
            m.put("confirmed_user_id", String.valueOf(p.confirmed));
            m.put("mighty", p.userId == u.id ? "1" : "0");
            rows.add(m);
        }
        return answer(true, rows.size() + (isTake ? " takes" : " asks") + " found.", "list", rows);
    }

    // ---------------------------------------------------------------- push

    private Map<String, Object> push(Map<String, String> f) {
        String regId = field(f, "reg_id");
        if (regId.trim().isEmpty()) return answer(false, "No device to send to.");
        outbox.add(new Push(regId, field(f, "title"), field(f, "message")));
        return answer(true, "The message was recorded for the device.");
    }

    // ---------------------------------------------------------------- blood

    private Map<String, Object> bloodRequest(Map<String, String> f) {
        return newPost(f, bloodRequests, "user_id", "asked_time", "blood request", p -> p.text = field(f, "blood_group"));
    }

    private Map<String, Object> bloodRequests(Map<String, String> f) {
        List<Post> all = newestFirst(bloodRequests.values(), b -> true);
        return nearAnswer(near(f, "limit", all, ApiServer::location, ApiServer::bloodRow), "blood_requests", "blood requests");
    }

    private Map<String, Object> bloodDonors(Map<String, String> f) {
        List<User> donors = newestFirst(users.values(), u -> u.donor.equals("1")
                && !u.bloodGroup.trim().isEmpty() && !u.bloodGroup.trim().equals("0"));
        return nearAnswer(near(f, "limit", donors, ApiServer::location, this::userRow), "user_list", "donors");
    }

    // ---------------------------------------------------------------- volunteering

    private Map<String, Object> volunteerRequest(Map<String, String> f) {
        Integer required = count(field(f, "volunteers_required"));
        if (required == null || required == 0) return answer(false, "The volunteers required must be a whole number above 0.");
        return newPost(f, programs, "uploaded_user_id", "uploaded_time", "program", p -> {
            p.text = field(f, "description");
            p.required = field(f, "volunteers_required").trim();
            p.lastDate = field(f, "last_date_to_join");
        });
    }

    private Map<String, Object> volunteerRequests(Map<String, String> f) {
        List<Post> all = newestFirst(programs.values(), p -> true);
        return nearAnswer(near(f, "limit", all, ApiServer::location, ApiServer::programRow), "volunteer_requests", "programs");
    }

    private Map<String, Object> isAlreadyJoined(Map<String, String> f) {
        Post p = byId(programs, field(f, "vol_post_id"));
        if (p == null) return answer(false, "No such program.");
        Integer u = count(field(f, "user_id"));
        if (u == null || !p.people.containsKey(u)) return answer(false, "The user has not joined.");
        return answer(true, "The user has joined.");
    }

    private Map<String, Object> joinLeave(Map<String, String> f) {
        Post p = byId(programs, field(f, "vol_post_id"));
        if (p == null) return answer(false, "No such program.");
        User u = user(field(f, "joining_user_id"));
        if (u == null) return answer(false, "No such user.");
        switch (field(f, "join_leave_status").trim()) {
            case "1":
                if (u.id == p.userId) return answer(false, "The owner can't join their own program.");
                if (p.people.containsKey(u.id)) return answer(false, "The user joined already.");
                if (p.people.size() >= Integer.parseInt(p.required)) return answer(false, "The program is full.");
                p.people.put(u.id, new String[] {field(f, "latitude"), field(f, "longitude"), field(f, "agreed_time")});
                return answer(true, "The user joined the program.");
            case "0":
                if (p.people.remove(u.id) == null) return answer(false, "The user has not joined.");
                return answer(true, "The user left the program.");
            default:
                return answer(false, "join_leave_status must be 1 (join) or 0 (leave).");
        }
    }

    private Map<String, Object> programMembers(Map<String, String> f) {
        Post p = byId(programs, field(f, "vol_post_id"));
        if (p == null) return answer(false, "No such program.", "vol_myprog_requests_list", null);
        if (p.people.isEmpty()) return answer(false, "No one joined this program.", "vol_myprog_requests_list", null);
        return answer(true, p.people.size() + " joined.", "vol_myprog_requests_list", userRows(p.people.keySet()));
    }

    private Map<String, Object> programList(Map<String, String> f, String userKey, String key, Function<User, Predicate<Post>> which) {
        User u = user(field(f, userKey));
        if (u == null) return answer(false, "No such user.", key, null);
        Integer start = count(field(f, "start")), max = count(field(f, "limit"));
        if (start == null || max == null) return answer(false, "Paging must be numbers.", key, null);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Post p : page(newestFirst(programs.values(), which.apply(u)), start, max)) rows.add(programRow(p));
        return answer(true, rows.size() + " programs found.", key, rows);
    }

    private Map<String, Object> myPrograms(Map<String, String> f) {
        return programList(f, "user_id", "list", u -> p -> p.userId == u.id);
    }

    private Map<String, Object> myJoinedPrograms(Map<String, String> f) {
        return programList(f, "joined_user_id", "joined_programs_list", u -> p -> p.people.containsKey(u.id));
    }

    private Map<String, Object> nearVolunteers(Map<String, String> f) {
        List<User> joined = newestFirst(users.values(),
                u -> programs.values().stream().anyMatch(p -> p.people.containsKey(u.id)));
        return nearAnswer(near(f, "limit", joined, ApiServer::location, this::userRow), "user_list", "volunteers");
    }
}
