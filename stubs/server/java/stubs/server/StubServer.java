/*
 * Stand-in for the practice's REST server, which can't be had: serves every call of
 * rest/CreatorServices over plain HTTP on 127.0.0.1, from a store loaded from a JSON data file
 * (stubs/server/sample-data.json). Logins hand out tokens; confirmed, cancelled and added
 * appointments change the store in memory only, never the file.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Each route answers with HTTP status 200 and a JSON body. The outcome is carried in that body's
 * code field, so a 401 or 404 only shows up inside the JSON. Sessions and appointment changes live
 * in this instance's memory until stop().
 */
public class StubServer {

    /** System property: the port main() listens on (0 or unset: any free one). */
    public static final String PORT_PROPERTY = "mondentiste.stub.port";
    /** System property: the data file main() loads (default stubs/server/sample-data.json). */
    public static final String DATA_PROPERTY = "mondentiste.stub.data";

    /**
     * Format for the start and end fields written by addAppointment. For example, a start at 9:05
     * is written with time 09:05:00.
     */
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** An added appointment lasts this long; the form gives only its start. */
    private static final int APPOINTMENT_MINUTES = 30;

    /**
     * Its contexts are all registered by route() before start() calls http.start(), so every path
     * is in place before any request arrives.
     */
    private final HttpServer http;
    /**
     * The whole parsed data file. The users, calls, rendezvous and messages arrays are read from
     * here, and setStatus and addAppointment change it in place.
     */
    private final JsonObject store;
    /**
     * Maps each token handed out by login to that user's object in the store. Entries are never
     * removed, so a token stays valid until the server stops.
     */
    private final Map<String, JsonObject> sessions = new HashMap<>();

    private StubServer(HttpServer http, JsonObject store) {
        this.http = http;
        this.store = store;
    }

    /**
     * Loads the store from dataFile and serves it on 127.0.0.1:port (0: any free port).
     */
    public static StubServer start(int port, Path dataFile) throws IOException {
        // The file must hold one JSON object at its top level, because the later getAsJsonArray
        // lookups read its named arrays.
        JsonObject store;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            store = new Gson().fromJson(reader, JsonObject.class);
        }
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), store);
        server.route();
        server.http.start();
        return server;
    }

    public int getPort() {
        // This reads the bound address, so after starting on port 0 it gives the port the system
        // actually chose.
        return http.getAddress().getPort();
    }

    /** The value for the app's "mondentiste.server.url" setting, e.g. "http://127.0.0.1:8080". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        // A delay of 0 closes the server at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** The data file the DATA_PROPERTY setting names, the sample data when unset. */
    public static Path dataFile() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/sample-data.json"));
    }

    /** Starts on the port and data file the two settings give. */
    public static StubServer startFromSettings() throws IOException {
        // Integer.getInteger returns 0 when the property is unset or is not a number, which lets
        // the system pick a free port.
        return start(Integer.getInteger(PORT_PROPERTY, 0), dataFile());
    }

    public static void main(String[] args) throws IOException {
        // Nothing here stops the server, so it keeps serving until the process ends.
        System.out.println("Stub server on " + startFromSettings().getBaseUrl());
    }

    private void route() {
        // Login and forgotten password are the only two routes that do not ask for a bearer token.
        http.createContext("/api/login_check", exchange -> send(exchange, login(params(exchange))));
        http.createContext("/password/oublier", exchange -> send(exchange, forgotPassword(params(exchange))));
        // The handler receives the user object that authorised found for the token, so each user
        // sees their own dentist entry. The other data routes return the same shared store arrays
        // to every user.
        authorised("/api/get-dentiste", (params, user) -> data(user.get("dentist")));
        authorised("/api/all-call-dentistes", (params, user) -> data(store.get("calls")));
        authorised("/api/call-by-date", (params, user) -> callsByDate(params));
        authorised("/api/all-rendez-vous", (params, user) -> data(store.get("rendezvous")));
        authorised("/api/confirm-rendez-vous", (params, user) -> setStatus(params.get("id"), "1", "Rendez-vous confirmé."));
        authorised("/api/annuler-rendez-vous", (params, user) -> setStatus(params.get("id"), "2", "Rendez-vous annulé."));
        authorised("/api/prendre/rendez-vous", (params, user) -> addAppointment(params));
        authorised("/api/all-messages-dentistes", (params, user) -> data(store.get("messages")));
    }

    /** A call that needs "Authorization: Bearer <token>" with a token this server handed out. */
    private void authorised(String path, BiFunction<Map<String, String>, JsonObject, JsonObject> handler) {
        http.createContext(path, exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            // The substring starts at 7, the length of "Bearer ". A missing header, another scheme
            // or an unknown token all leave user null.
            JsonObject user = authorization != null && authorization.startsWith("Bearer ")
                    ? sessions.get(authorization.substring(7)) : null;
            // The 401 reply is built before params is called, so the request body of a rejected
            // call is never read.
            send(exchange, user == null ? alert("401", "Session expirée, veuillez vous reconnecter.")
                    : handler.apply(params(exchange), user));
        });
    }

    private JsonObject login(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        JsonObject user = findUser(params.get("username"));
        // A stored user with no password field would make get() return null and throw here.
        if (user != null && user.get("password").getAsString().equals(params.get("password"))) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, user);
            // Unlike alert(), this puts code, token and message at the top level of the reply
            // instead of under an alert object.
            reply.addProperty("code", "200");
            reply.addProperty("token", token);
            reply.addProperty("message", "Connexion réussie.");
        } else {
            reply.addProperty("code", "401");
            reply.addProperty("message", "Nom d'utilisateur ou mot de passe incorrect.");
        }
        return reply;
    }

    private JsonObject forgotPassword(Map<String, String> params) {
        // Only checks whether the username exists. The store is not changed and the reply just
        // names the dentist's email.
        JsonObject user = findUser(params.get("username"));
        if (user == null) {
            return alert("404", "Aucun compte ne correspond à cette adresse e-mail.");
        }
        return alert("200", "Un nouveau mot de passe a été envoyé à "
                + user.getAsJsonObject("dentist").get("email").getAsString() + ".");
    }

    private JsonObject findUser(String username) {
        // Linear search with exact, case-sensitive matching. A null username never matches, and
        // with duplicate usernames the first one wins.
        for (JsonElement user : store.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The calls whose calldate falls between d_debut and d_fin ("yyyy-MM-dd"), both included. */
    private JsonObject callsByDate(Map<String, String> params) {
        try {
            // When d_debut is missing, String.valueOf(null) gives "null", which fails to parse and
            // takes the 400 branch. Parsing and printing again brings both bounds to ISO form.
            String from = LocalDate.parse(String.valueOf(params.get("d_debut"))).toString();
            String to = LocalDate.parse(String.valueOf(params.get("d_fin"))).toString();
            JsonArray calls = new JsonArray();
            for (JsonElement call : store.getAsJsonArray("calls")) {
                // The first 10 characters of calldate are its yyyy-MM-dd day. In this fixed-width
                // form, string order equals date order, so compareTo is enough to test the range.
                String day = call.getAsJsonObject().get("calldate").getAsString().substring(0, 10);
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    calls.add(call);
                }
            }
            return data(calls);
        } catch (DateTimeParseException e) {
            return alert("400", "Dates invalides : le format attendu est aaaa-mm-jj.");
        }
    }

    private JsonObject setStatus(String id, String status, String message) {
        for (JsonElement rdv : store.getAsJsonArray("rendezvous")) {
            // The id is matched as a string. A missing id param never matches and gives 404.
            if (rdv.getAsJsonObject().get("id").getAsString().equals(id)) {
                rdv.getAsJsonObject().addProperty("status", status);
                return alert("200", message);
            }
        }
        return alert("404", "Rendez-vous introuvable.");
    }

    /** Adds a pending appointment from the form: rdv_date "y-M-d" and rdv_time "H:mm". */
    private JsonObject addAppointment(Map<String, String> params) {
        for (String field : new String[]{"nom", "prenom", "email", "phone", "rdv_date", "rdv_time"}) {
            // A field holding only spaces counts as missing. Note is optional and defaults to an
            // empty string below.
            if (params.get(field) == null || params.get(field).trim().isEmpty()) {
                return alert("400", "Champ manquant : " + field + ".");
            }
        }
        LocalDateTime start;
        try {
            // Single-letter M, d and H accept numbers with one or two digits, so "9:05" and
            // "09:05" both parse.
            start = LocalDateTime.parse(params.get("rdv_date") + " " + params.get("rdv_time"),
                    DateTimeFormatter.ofPattern("y-M-d H:mm"));
        } catch (DateTimeParseException e) {
            return alert("400", "Date ou heure invalide.");
        }
        JsonArray list = store.getAsJsonArray("rendezvous");
        // The new id is the largest existing id plus one. With ids "3" and "7" the new one is "8",
        // and an empty list gives "1". Each stored id must parse as an int.
        int id = 0;
        for (JsonElement rdv : list) {
            id = Math.max(id, rdv.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject rdv = new JsonObject();
        rdv.addProperty("id", String.valueOf(id + 1));
        rdv.addProperty("nom", params.get("nom"));
        rdv.addProperty("prenom", params.get("prenom"));
        rdv.addProperty("email", params.get("email"));
        rdv.addProperty("tel", params.get("phone"));
        rdv.addProperty("start", start.format(DATE_TIME));
        // Gives an end 30 minutes after the start, e.g. 09:05 gives 09:35:00. A start late in the
        // evening moves the end onto the next day.
        rdv.addProperty("end", start.plusMinutes(APPOINTMENT_MINUTES).format(DATE_TIME));
        // Status "0" marks the appointment as pending. Confirm and cancel set it to "1" and "2".
        rdv.addProperty("status", "0");
        rdv.addProperty("note", params.getOrDefault("note", ""));
        list.add(rdv);
        return alert("200", "Rendez-vous ajouté.");
    }

    private static JsonObject alert(String code, String message) {
        JsonObject alert = new JsonObject();
        alert.addProperty("code", code);
        alert.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("alert", alert);
        return reply;
    }

    private static JsonObject data(JsonElement data) {
        // Every successful data reply reuses the alert shape with code 200, and adds the payload
        // under data.
        JsonObject reply = alert("200", "OK");
        reply.add("data", data);
        return reply;
    }

    /** The query's and the form body's fields, URL-decoded. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // When there is no query, getRawQuery() returns null and adds a part "null". That part has
        // no '=', so it is skipped. If a key appears in both the query and the body, the body's
        // value wins because it is put later.
        for (String part : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int equals = part.indexOf('=');
            // Requiring equals > 0 drops empty parts and parts with an empty key. A part like "a="
            // still stores an empty value.
            if (equals > 0) {
                params.put(URLDecoder.decode(part.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(part.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, JsonObject reply) throws IOException {
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is given in advance because the JSON bytes are already complete. Closing the
        // stream ends the exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
