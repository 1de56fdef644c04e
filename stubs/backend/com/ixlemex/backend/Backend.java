// Stand-in for the app's backend service, another program that can't be had here. It answers the
// calls of com.ixlemex.domain.webService.api.Apis over HTTP on this machine, keeping users,
// entities, hashtags, messages and receipts in memory. The SMS service is stood in by printing the
// code; the payment gateway by a page that says the payment was not made. The back office's work
// (confirm or reject an entity, block a user, send a message, credit a charge) is plain methods
// that tests call; nothing in the app reaches them.
package com.ixlemex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Backend {
    public static final int DEFAULT_PORT = 8480;
    private static final int PAGE_SIZE = 10;
    private static final int PRICE_PER_ENTITY = 1000;
    private static final Set<String> FORBIDDEN = new LinkedHashSet<>(Arrays.asList("casino", "weapon", "drugs", "قمار", "اسلحه"));

    static class User {
        String phone, perfect_name, image_address;
        int charge;
        boolean blocked;
        Set<Integer> favorites = new LinkedHashSet<>();
        Map<Integer, String> followed = new LinkedHashMap<>();
        List<String> searched = new ArrayList<>();
        List<JsonObject> messages = new ArrayList<>();
        List<JsonObject> receipts = new ArrayList<>();
    }

    static class Entity {
        int id;
        User owner;
        String phone, name, description, hashtags, image_address, status = "pending";
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int next_id = 1;
    /** The last code "sent" to each phone, where a test can read it. */
    public final Map<String, String> otps = Collections.synchronizedMap(new HashMap<>());
    /** Every path asked for, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in listening on " + backend.url());
    }

    // ---------------------------------------------------------------- back office

    public synchronized void set_status(int entity_id, String status) {
        entities.get(entity_id).status = status;
    }

    public synchronized void block(String phone) {
        user(phone).blocked = true;
    }

    public synchronized void send_message(String phone, String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", next_id++);
        message.addProperty("title", title);
        message.addProperty("message", text);
        message.addProperty("datetime", now());
        message.addProperty("read", 0);
        user(phone).messages.add(0, message);
    }

    public synchronized void credit(String phone, int amount) {
        User user = user(phone);
        user.charge += amount;
        receipt(user, 1, "2", amount);
    }

    private User user(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User();
            user.phone = phone;
            users.put(phone, user);
        }
        return user;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        requests.add(path);
        byte[] body = read(exchange.getRequestBody());
        byte[] reply;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("pay/")) {
            reply = "<html><body><h1>پرداخت انجام نشد</h1><p>The payment was not made.</p></body></html>".getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            JsonObject answer;
            try {
                synchronized (this) {
                    answer = handle(path, exchange.getRequestHeaders().getFirst("token"), body, exchange.getRequestHeaders().getFirst("Content-Type"));
                }
            } catch (RuntimeException e) {
                answer = fail("bad request.!");
            }
            reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private JsonObject handle(String path, String token, byte[] raw, String content_type) {
        if (path.equals("upload_file")) {
            return upload_file(tokens.get(token), multipart(raw, content_type));
        }
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        User user = tokens.get(token);
        if (user != null && user.blocked && !path.equals("logout")) {
            return fail("user is blocked.!");
        }
        switch (path) {
            case "ping":
                return ok();
            case "otp":
                return otp(str(body, "phone"));
            case "login":
                return login(str(body, "phone"), str(body, "otp"));
            case "seek_entities":
                return search(tags(str(body, "hashtags")), page(body), null);
            case "search_entities":
                return search(tags(str(body, "hashtags")), page(body), user);
            case "get_entities":
                return search(new ArrayList<>(), page(body), null);
            case "get_entity":
                return get_entity(Integer.parseInt(str(body, "id")), user);
            case "check_hashtags":
                return check_hashtags(str(body, "hashtags"));
            case "insert_entity":
                return insert_entity(body, user);
            case "most_ten_hashtags":
                return most_ten(confirmed_tags());
        }
        if (user == null) {
            return fail("no user.!");
        }
        switch (path) {
            case "logout":
                tokens.remove(token);
                return ok();
            case "get_profile":
                return with(ok(), "data", profile_data(user));
            case "update_profile":
                user.perfect_name = str(body, "perfect_name");
                return with(ok(), "data", profile(user));
            case "get_user_charge":
                JsonObject charge = ok();
                charge.addProperty("user_charge", user.charge);
                return charge;
            case "get_user_confirmed_entities":
                return user_entities(user, "confirmed");
            case "get_user_pending_entities":
                return user_entities(user, "pending");
            case "get_user_rejected_entities":
                return user_entities(user, "rejected");
            case "get_user_unconfirmed_entities":
                return user_entities(user, "unconfirmed");
            case "get_user_favorited_entities":
                List<Entity> favorites = new ArrayList<>();
                for (int id : user.favorites) {
                    favorites.add(entities.get(id));
                }
                return details(favorites);
            case "make_entity_like":
                user.favorites.add(Integer.parseInt(str(body, "entity_id")));
                return ok();
            case "make_entity_unlike":
                user.favorites.remove(Integer.parseInt(str(body, "entity_id")));
                return ok();
            case "get_following_user_hashtags":
                return following(user);
            case "add_following_user_hashtags":
                List<String> follow = tags(str(body, "hashtags"));
                if (follow.isEmpty()) {
                    return fail("no hashtags.!");
                }
                for (String tag : follow) {
                    user.followed.put(next_id++, "#" + tag);
                }
                return ok();
            case "remove_following_user_hashtags":
                user.followed.remove(Integer.parseInt(str(body, "id")));
                return ok();
            case "last_ten_user_hashtags":
                List<String> last = new ArrayList<>();
                for (int i = user.searched.size() - 1; i >= 0 && last.size() < 10; i--) {
                    if (!last.contains(user.searched.get(i))) {
                        last.add(user.searched.get(i));
                    }
                }
                return hashtag_list(last);
            case "most_ten_user_hashtags":
                return most_ten(user.searched);
            case "get_user_messages":
                return messages(user);
            case "make_message_read":
                int message_id = Integer.parseInt(str(body, "message_id"));
                for (JsonObject message : user.messages) {
                    if (message.get("id").getAsInt() == message_id) {
                        message.addProperty("read", 1);
                    }
                }
                return messages(user);
            case "get_user_receipts":
                JsonArray receipts = new JsonArray();
                for (int i = user.receipts.size() - 1; i >= 0; i--) {
                    receipts.add(user.receipts.get(i));
                }
                return with(ok(), "get_user_recipt", receipts);
            case "get_bank_url":
                int amount = Integer.parseInt(str(body, "amount"));
                if (amount <= 0) {
                    return fail("bad amount.!");
                }
                // The gateway's stand-in never pays: the receipt stays unpaid and no charge is added.
                JsonObject receipt = receipt(user, 1, "1", amount);
                JsonObject bank = ok();
                bank.addProperty("data", url() + "pay/" + receipt.get("id").getAsInt());
                return bank;
            default:
                return fail("no such call.!");
        }
    }

    private JsonObject otp(String phone) {
        if (phone == null || phone.isEmpty()) {
            return fail("no phone.!");
        }
        if (users.containsKey(phone) && users.get(phone).blocked) {
            return fail("user is blocked.!");
        }
        String code = String.format("%05d", random.nextInt(100000));
        otps.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        return ok();
    }

    private JsonObject login(String phone, String otp) {
        if (users.containsKey(phone) && users.get(phone).blocked) {
            return fail("user is blocked.!");
        }
        if (otp == null || !otp.equals(otps.get(phone))) {
            return fail("no userotp.!");
        }
        otps.remove(phone);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user(phone));
        JsonObject answer = ok();
        answer.addProperty("data", token);
        return answer;
    }

    private JsonObject search(List<String> wanted, int page, User user) {
        if (user != null) {
            user.searched.addAll(wanted);
        }
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity.status.equals("confirmed") && tags(entity.hashtags).containsAll(wanted)) {
                found.add(0, entity);
            }
        }
        int from = Math.min(found.size(), (Math.max(page, 1) - 1) * PAGE_SIZE);
        return details(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
    }

    private JsonObject get_entity(int id, User user) {
        Entity entity = entities.get(id);
        if (entity == null) {
            return fail("no entity.!");
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", entity.name);
        data.addProperty("hashtags", entity.hashtags);
        data.addProperty("description", entity.description);
        data.addProperty("image_address", entity.image_address);
        data.addProperty("possesser_cellpone", entity.phone);
        data.addProperty("like", user != null && user.favorites.contains(id));
        return with(ok(), "data", data);
    }

    private int price(String tag) {
        int count = 0;
        for (Entity entity : entities.values()) {
            if (entity.status.equals("confirmed") && tags(entity.hashtags).contains(tag)) {
                count++;
            }
        }
        return count == 0 ? -1 : count * PRICE_PER_ENTITY;
    }

    private JsonObject check_hashtags(String text) {
        JsonArray data = new JsonArray();
        for (String tag : new LinkedHashSet<>(tags(text))) {
            JsonObject row = new JsonObject();
            row.addProperty("hashtagss", tag);
            row.addProperty("allow", !FORBIDDEN.contains(tag.toLowerCase()));
            row.addProperty("price", "" + price(tag));
            data.add(row);
        }
        return with(ok(), "data", data);
    }

    private JsonObject insert_entity(JsonObject body, User user) {
        List<String> wanted = tags(str(body, "hashtags"));
        if (wanted.isEmpty()) {
            return fail("no hashtags.!");
        }
        int price = 0;
        for (String tag : wanted) {
            if (FORBIDDEN.contains(tag.toLowerCase())) {
                return fail("forbidden hashtag.!");
            }
            price += Math.max(price(tag), 0);
        }
        Entity entity = new Entity();
        if (user != null) {
            if (user.charge < price) {
                return fail("low charge.!");
            }
            user.charge -= price;
            if (price > 0) {
                receipt(user, 0, "2", price);
            }
            entity.owner = user;
            entity.phone = user.phone;
        } else {
            entity.phone = str(body, "phone");
            if (entity.phone == null || entity.phone.isEmpty()) {
                return fail("no phone.!");
            }
        }
        entity.id = next_id++;
        entity.name = str(body, "name");
        entity.description = str(body, "description");
        entity.hashtags = str(body, "hashtags");
        entities.put(entity.id, entity);
        JsonObject answer = ok();
        answer.addProperty("data", "" + entity.id);
        return answer;
    }

    private JsonObject upload_file(User user, Map<String, byte[]> parts) {
        if (user != null && user.blocked) {
            return fail("user is blocked.!");
        }
        if (parts.get("file") == null) {
            return fail("no file.!");
        }
        String address = "/uploads/" + (next_id++) + ".jpg";
        if ("profile".equals(new String(parts.get("type"), StandardCharsets.UTF_8))) {
            if (user == null) {
                return fail("no user.!");
            }
            user.image_address = address;
        } else {
            Entity entity = entities.get(Integer.parseInt(new String(parts.get("entity_id"), StandardCharsets.UTF_8)));
            if (entity == null) {
                return fail("no entity.!");
            }
            entity.image_address = address;
        }
        files.put(address, parts.get("file"));
        JsonObject answer = ok();
        answer.addProperty("data", address);
        return answer;
    }

    /** The parts of a multipart/form-data body by their form names. */
    private static Map<String, byte[]> multipart(byte[] raw, String content_type) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] boundary = ("--" + content_type.substring(content_type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        int start = indexOf(raw, boundary, 0);
        while (start >= 0) {
            int head = start + boundary.length + 2;
            int end = indexOf(raw, boundary, head);
            int blank = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), head);
            if (end < 0 || blank < 0) {
                break;
            }
            String headers = new String(raw, head, blank - head, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(name, headers.indexOf('"', name)), Arrays.copyOfRange(raw, blank + 4, end - 2));
            start = end;
        }
        return parts;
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

    // ---------------------------------------------------------------- replies

    private JsonObject user_entities(User user, String status) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity.owner == user && entity.status.equals(status)) {
                list.add(entity);
            }
        }
        return details(list);
    }

    private static JsonObject details(List<Entity> list) {
        JsonArray data = new JsonArray();
        for (Entity entity : list) {
            JsonObject row = new JsonObject();
            row.addProperty("id", entity.id);
            row.addProperty("entity_id", entity.id);
            row.addProperty("name", entity.name);
            row.addProperty("hashtags", entity.hashtags);
            row.addProperty("description", entity.description);
            row.addProperty("image_address", entity.image_address);
            data.add(row);
        }
        return with(ok(), "hashtags_detail", data);
    }

    private static JsonObject following(User user) {
        JsonArray data = new JsonArray();
        for (Map.Entry<Integer, String> follow : user.followed.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", follow.getKey());
            row.addProperty("hashtags", follow.getValue());
            data.add(row);
        }
        return with(ok(), "data", data);
    }

    private List<String> confirmed_tags() {
        List<String> all = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity.status.equals("confirmed")) {
                all.addAll(tags(entity.hashtags));
            }
        }
        return all;
    }

    /** The ten most frequent tags, most frequent first. */
    private static JsonObject most_ten(List<String> all) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String tag : all) {
            counts.merge(tag, 1, Integer::sum);
        }
        List<String> sorted = new ArrayList<>(counts.keySet());
        sorted.sort((a, b) -> counts.get(b) - counts.get(a));
        return hashtag_list(sorted.subList(0, Math.min(10, sorted.size())));
    }

    private static JsonObject hashtag_list(List<String> list) {
        JsonArray data = new JsonArray();
        for (String tag : list) {
            JsonObject row = new JsonObject();
            row.addProperty("hashtag", tag);
            data.add(row);
        }
        return with(ok(), "data", data);
    }

    private static JsonObject profile(User user) {
        JsonObject profile = new JsonObject();
        profile.addProperty("perfect_name", user.perfect_name);
        return profile;
    }

    private static JsonObject profile_data(User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_charge", user.charge);
        data.addProperty("image_address", user.image_address);
        data.add("profile", profile(user));
        return data;
    }

    private static JsonObject messages(User user) {
        JsonArray data = new JsonArray();
        user.messages.forEach(data::add);
        return with(ok(), "data", data);
    }

    private JsonObject receipt(User user, int increase_decrease, String status, int amount) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", next_id++);
        receipt.addProperty("increase_decrease", increase_decrease);
        receipt.addProperty("status", status);
        receipt.addProperty("amount", "" + amount);
        receipt.addProperty("datetime", now());
        user.receipts.add(receipt);
        return receipt;
    }

    /** The words of "#a #b" or "#a#b", without their "#". */
    static List<String> tags(String text) {
        List<String> tags = new ArrayList<>();
        if (text != null) {
            for (String word : text.split("[#\\s]+")) {
                if (!word.isEmpty()) {
                    tags.add(word);
                }
            }
        }
        return tags;
    }

    private static int page(JsonObject body) {
        return body.has("page") ? body.get("page").getAsInt() : 1;
    }

    private static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject with(JsonObject answer, String key, com.google.gson.JsonElement value) {
        answer.add(key, value);
        return answer;
    }
}
