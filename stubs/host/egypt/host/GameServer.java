/*
 * Stand-in for the game's server: the api.php hosts (game API, notifications, ads), the crash-report
 * host and the static art hosts. A small HTTP server (the JDK's com.sun.net.httpserver) on
 * 127.0.0.1 that keeps each user's state in memory and answers every request type garteto.report
 * .CreatureApi sends with the keys the client reads, computed from the request and that state
 * (a new user gets two worlds' cages, coins and obstacles, buying spends and adds, selling pays, breeding adds an egg,
 * clans can be made and joined, ...). Art is served as placeholders: any .png is a small PNG, an
 * item "pack" atlas names the regions of the items in that pack, a bird's skeleton.atlas/.json name
 * the skins, animations and slots the game asks for. The shop, config and rewards come from
 * CATALOGUE below. Point the game at it with the system property egypt.server=url().
 */
package egypt.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    /** The requests served, in order: the t of each api.php call, or the path of a download. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer http;
    private final JSONObject cat;
    private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
    private final Map<String, String> devices = new HashMap<String, String>();
    private final Map<String, JSONObject> clans = new LinkedHashMap<String, JSONObject>();
    private final Map<String, Boolean> purchases = new HashMap<String, Boolean>();
    private int nextId = 1000;

    /** Starts on 127.0.0.1 at port (0 = any free port). */
    public GameServer(int port) throws IOException {
        try {
            cat = new JSONObject(CATALOGUE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("game server stand-in at " + server.url() + " (-Degypt.server=" + server.url() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()))
                p.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.endsWith("/api.php")) {
                String t = p.containsKey("t") ? p.get("t") : "";
                log.add(t);
                JSONObject answer;
                synchronized (this) {
                    answer = api(t, p);
                }
                if (answer == null) {
                    status = 400;
                    answer = o("status", "unknown request " + t);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/exception.php")) {
                log.add("exception: " + p.get("APPLICATION_STACKTRACE"));
                body = "ok".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                log.add(path);
                type = path.endsWith(".png") ? "image/png" : "text/plain";
                body = art(path);
                if (body == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null)
            return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- requests ----

    private JSONObject api(String t, Map<String, String> p) throws JSONException {
        JSONObject answer = request(t, p);
        JSONObject u = users.get(p.get("user_id"));
        if (u != null) {
            int[] levels = toInts(cat.getJSONObject("config").getJSONArray("leveling"));
            int level = 1;
            while (level < levels.length && u.getLong("experience") >= levels[level])
                level++;
            u.put("level", level);
            JSONArray accepted = answer == null ? null : (JSONArray) u.remove("accepted_users"); // told once
            if (answer != null) // the user's state after the request, for UserDataManager.updateUserResources
                answer.put("events", o("money", u.get("money"), "feather", u.get("feather"), "food", u.get("food"), "stone", u.get("stone"),
                        "experience", u.get("experience")).putOpt("accepted_users", accepted));
        }
        return answer;
    }

    private JSONObject request(String t, Map<String, String> p) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject u = users.get(p.get("user_id"));
        JSONObject cage = u == null ? null : cage(u, p.get("sync_user_cage_id"));
        switch (t) {
        case "check_new_user": {
            String uid = devices.get(p.get("jexp"));
            return uid == null ? o("status", "0") : o("status", "1", "user_id", uid, "socialin_id", "-1");
        }
        case "get_user_info": {
            if (u == null || "1".equals(p.get("update_user_id")))
                u = newUser(p.get("armando"), "1".equals(p.get("update_user_id")) ? null : p.get("user_id"));
            return userInfo(u, now);
        }
        case "get_resources":
            return resources(cage);
        case "get_cage_info": {
            JSONObject owner = users.containsKey(p.get("cage_owner_id")) ? users.get(p.get("cage_owner_id")) : u;
            JSONObject c = new JSONObject(cage(owner, p.get("sync_user_cage_id")).toString());
            c.put("cages", shortCages(owner));
            return c;
        }
        case "get_map_items_new": {
            JSONArray worlds = new JSONArray(); // each cage's map items, as WorldManager.loadWorlds reads them
            for (JSONObject c : each(u.getJSONArray("cages")))
                worlds.put(o("user_cage_id", c.get("user_cage_id"), "world_type", c.get("world_type"),
                        "map_items", c.has("map_items") ? c.get("map_items") : new JSONArray()));
            return "1".equals(p.get("all")) ? o("data", worlds) : o("data", a(o("status", "nodata")));
        }
        case "get_user_creature_count": {
            Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
            for (JSONObject b : each(allParrots(u)))
                counts.merge(b.getString("parrot_id"), 1, Integer::sum);
            JSONArray list = new JSONArray();
            for (Map.Entry<String, Integer> e : counts.entrySet())
                list.put(o("creature_id", Integer.parseInt(e.getKey()), "count", e.getValue()));
            return o("creature_counts", list);
        }
        case "get_shop_items":
            return o("status", "ok", "parrots", cat.getJSONArray("creatures"), "items", cat.getJSONArray("items"),
                    "item_type_limits", cat.getJSONArray("item_type_limits"));
        case "get_goals": {
            JSONArray goals = new JSONArray();
            for (JSONObject g : each(cat.getJSONArray("goals"))) {
                JSONObject copy = new JSONObject(g.toString());
                copy.put("reward", g.getJSONObject("reward").toString());
                goals.put(copy);
            }
            return o("values", goals);
        }
        case "get_specie_infos": {
            JSONArray infos = new JSONArray();
            for (JSONObject c : each(cat.getJSONArray("creatures")))
                infos.put(o("parrot_id", c.get("parrot_id"), "name", c.get("title"), "creature_gene", c.get("creature_gene"),
                        "locked", owns(u, c.getString("parrot_id")) ? 0 : 1));
            return o("specie_infos", infos);
        }
        case "buy_item": {
            JSONObject shop = find(cat.getJSONArray("items"), "item_id", p.get("item_id"));
            addPending(u, p);
            if (shop == null)
                return o("status", "no_item");
            if (!"1".equals(p.get("free")) && !spend(u, shop.getString("price_currency"), shop.getInt("price")))
                return o("status", "not_enough");
            JSONObject item = newItem(cage, shop, p.get("position"));
            JSONArray states = shop.optJSONArray("item_states"); // a bought building starts on its first build timer
            if (states != null && states.length() > 0)
                item.put("state_change_time", states.getJSONObject(0).optInt("state_change_period")).put("state_change_period",
                        states.getJSONObject(0).optInt("state_change_period"));
            u.put("experience", u.getLong("experience") + shop.optInt("buy_exp"));
            return o("status", "ok", "item", item);
        }
        case "buy_theme": {
            JSONObject shop = find(cat.getJSONArray("items"), "item_id", p.get("item_id"));
            if (shop == null || !spend(u, shop.getString("price_currency"), shop.getInt("price")))
                return o("status", "not_enough");
            cage.put("current_theme", shop.getString("item_id"));
            return o("status", "ok");
        }
        case "get_item_resources": {
            JSONObject shop = find(cat.getJSONArray("items"), "item_id", p.get("item_id"));
            if (shop == null)
                return o("status", "no_item");
            return o("status", "ok", "pack_id", shop.getString("pack"), "resources",
                    o("url", url() + "/res/", "item", o("from_embed", 0, "images", packImages(shop.getString("pack")))));
        }
        case "buy_parrot": {
            JSONObject kind = find(cat.getJSONArray("creatures"), "parrot_id", p.get("parrot_id"));
            addPending(u, p);
            if (kind == null)
                return o("status", "no_creature");
            boolean paid = "1".equals(p.get("inventory")) // a reward creature (ParrotManager.createCreature) is free
                    || (kind.getInt("price") > 0 ? spend(u, "coin", kind.getInt("price"))
                    : spend(u, "feather", kind.getInt("buy_price_feather")));
            if (!paid)
                return o("status", "not_enough");
            JSONObject bird = newBird(cage, kind, p.get("name"), p.get("gender"), p.get("stage"), p.get("user_item_id"));
            bird.put("inventory", "1".equals(p.get("inventory")) ? 1 : 0);
            claimDeltas(cage, p.get("json"));
            u.put("experience", u.getLong("experience") + kind.getInt("buy_exp"));
            return o("status", "ok", "parrot", bird, "resources", birdResources(bird.getString("colors")));
        }
        case "sell_item": {
            JSONObject item = remove(cage.getJSONArray("items"), "user_item_id", p.get("user_item_id"));
            if (item == null)
                return o("status", "no_item");
            earn(u, item.getString("sell_price_currency"), item.getInt("sell_price"));
            return o("status", "ok");
        }
        case "sell_parrot": {
            JSONObject bird = remove(cage.getJSONArray("parrots"), "user_parrot_id", p.get("user_parrot_id"));
            if (bird == null)
                return o("status", "no_creature");
            earn(u, bird.optInt("sell_price_feather") != 0 ? "feather" : "coin", bird.optInt("sell_price_feather") != 0
                    ? bird.getInt("sell_price_feather") : bird.getInt("sell_price_coins"));
            u.put("experience", u.getLong("experience") + bird.getInt("sell_exp"));
            claimDeltas(cage, p.get("json"));
            return o("status", "ok");
        }
        case "change_user_item_state": {
            JSONObject item = find(cage.getJSONArray("items"), "user_item_id", p.get("user_item_id"));
            if (item == null)
                return o("status", "no_item");
            item.put("state", Integer.parseInt(p.get("state")));
            item.put("state_change_time", 0).put("state_change_claimed", 1); // the change is claimed: the timer is done
            JSONArray states = find(cat.getJSONArray("items"), "item_id", item.getString("item_id")).optJSONArray("item_states");
            if (states != null && item.getInt("state") < states.length()) // the exp the next claim earns (GameItem reads it)
                item.put("state_change_exp", states.getJSONObject(item.getInt("state")).optInt("state_change_exp"));
            return o("status", "ok");
        }
        case "upgrade_user_item":
        case "recover_user_item": {
            JSONObject item = find(cage.getJSONArray("items"), "user_item_id", p.get("user_item_id"));
            if (item == null)
                return o("status", "no_item");
            JSONArray states = find(cat.getJSONArray("items"), "item_id", item.getString("item_id")).optJSONArray("item_states");
            if (t.equals("upgrade_user_item") && states != null && item.optInt("state") < states.length()) // the next state's build timer starts
                item.put("state_change_time", states.getJSONObject(item.optInt("state")).optInt("state_change_period")).put("state_change_claimed", 0);
            else if (t.equals("upgrade_user_item"))
                item.put("upgrade_level", item.optInt("upgrade_level", 1) + 1);
            else
                item.put("state", 0);
            return o("status", "ok");
        }
        case "set_inventory_flag": {
            boolean creature = "creature".equals(p.get("type"));
            JSONObject thing = find(creature ? cage.getJSONArray("parrots") : cage.getJSONArray("items"),
                    creature ? "user_parrot_id" : "user_item_id", p.get("id"));
            if (thing == null)
                return o("status", "not_found");
            thing.put("inventory", Integer.parseInt(p.get("flag_value")));
            if (creature && p.get("user_item_id") != null && !"null".equals(p.get("user_item_id")))
                thing.put("user_item_id", p.get("user_item_id"));
            return o("status", "ok");
        }
        case "set_parrot_name": {
            JSONObject bird = find(allParrots(u), "user_parrot_id", p.get("user_parrot_id"));
            if (bird == null)
                return o("status", "no_creature");
            bird.put("name", p.get("name"));
            return o("status", "ok");
        }
        case "set_cage_name":
            cage(u, p.get("user_cage_id")).put("name", p.get("name"));
            return o("status", "ok");
        case "item_build_speedup":
        case "food_harvest_speed_up":
        case "ship_contract_speed_up":
        case "breed_speed_up":
        case "egg_hatch_speed_up": { // the client takes the feathers (RewardFeedback 10) and syncs them
            JSONObject thing = t.equals("egg_hatch_speed_up") ? find(cage.getJSONArray("parrots"), "user_parrot_id", p.get("user_parrot_id"))
                    : find(cage.getJSONArray("items"), "user_item_id", p.get("user_item_id"));
            if (thing != null && t.equals("egg_hatch_speed_up"))
                thing.put("stage", "teenage");
            else if (thing != null && t.equals("ship_contract_speed_up")) // the ship is back with its cargo
                thing.put("food_grow_time", 0).put("food_item_state", 2);
            else if (thing != null)
                thing.put("state_change_time", 0);
            return o("status", "ok");
        }
        case "set_creatures_to_breed_new": {
            int period = cat.getJSONObject("config").getInt("breed_time");
            claimDeltas(cage, p.get("json"));
            return o("status", "ok", "breed_time", period * 60);
        }
        case "breeding": {
            JSONObject mother = findParent(u, p.get("mother_id")), father = findParent(u, p.get("father_id"));
            JSONObject kind = child(mother, father);
            JSONObject egg = newBird(cage, kind, p.get("name"), p.get("gender"), "egg", p.get("user_item_id"));
            egg.put("slot_index", parseInt(p.get("slot_index"), 0));
            egg.put("egg_period", kind.optInt("egg_period", 10)).put("age", egg.getInt("egg_period") * 60); // age: seconds left in the egg
            claimDeltas(cage, p.get("json"));
            u.getJSONArray("cross_breed_log").put(o("parrot_id_mother", mother == null ? 0 : mother.getInt("parrot_id"),
                    "parrot_id_father", father == null ? 0 : father.getInt("parrot_id"), "parrot_id", kind.getInt("parrot_id"),
                    "user_parrot_id", egg.getString("user_parrot_id"), "user_cage_id", cage.getString("user_cage_id"),
                    "name", kind.getString("title"), "elixir_id", parseInt(p.get("elixir_id"), 0)));
            return o("status", "ok", "parrot", egg, "resources", birdResources(egg.getString("colors")));
        }
        case "get_cross_breeded_parrots":
            return o("cross_breed_log", u.getJSONArray("cross_breed_log"));
        case "change_creature_habitat": {
            JSONObject bird = find(allParrots(u), "user_parrot_id", p.get("user_parrot_id"));
            if (bird == null)
                return o("status", "no_creature");
            bird.put("user_item_id", p.get("user_item_id"));
            if ("1".equals(p.get("hatch")))
                bird.put("stage", "teenage");
            claimDeltas(cage, p.get("json"));
            return o("status", "ok");
        }
        case "set_farm_contract":
        case "set_ship_contract": {
            JSONObject item = find(cage.getJSONArray("items"), "user_item_id", p.get("user_item_id"));
            boolean farm = t.equals("set_farm_contract");
            JSONObject contract = find(cat.getJSONArray(farm ? "farm_contracts" : "ship_contracts"), "id",
                    p.get(farm ? "farm_contract_id" : "ship_contract_id"));
            if (item == null || contract == null) // the client takes the price (RewardFeedback 12) and syncs it
                return o("status", "not_enough");
            item.put(farm ? "current_farm_contract" : "current_ship_contract", contract.getInt("id"));
            item.put("claim_time", now);
            if (!farm) // a ship keeps its voyage where the client reads it: contract, state 1 (away), remaining time
                item.put("current_farm_contract", contract.getInt("id")).put("food_item_state", 1).put("food_grow_time", contract.getInt("travel_period"));
            return o("status", "ok");
        }
        case "open_easter_gift": {
            JSONObject gift = removeGift(u, p.get("gift_id"));
            if (gift == null)
                return o("status", "no_gift");
            String kind = p.get("type");
            JSONObject shop = find(cat.getJSONArray("items"), "item_id", p.get("good_id"));
            if ("creature".equals(kind))
                newBird(cage, find(cat.getJSONArray("creatures"), "parrot_id", p.get("good_id")), null, "1", "egg", "0");
            else if (shop != null)
                newItem(cage, shop, p.get("position"));
            return o("status", "ok"); // a currency gift the client adds itself (RewardFeedback 14) and syncs
        }
        case "add_gift_for_friend": {
            JSONObject to = users.get(p.get("receiver_id"));
            if (to == null)
                return o("status", "no_user");
            JSONObject gifts = to.getJSONObject("user_gifts");
            String key = p.get("referenced_item_id");
            if (!gifts.has(key))
                gifts.put(key, new JSONArray());
            gifts.getJSONArray(key).put(o("id", ++nextId, "good_id", parseInt(p.get("good_id"), 0), "type", p.get("good_type"),
                    "claim_time", 0, "expire_time", 7 * 86400, "sender_id", u.getString("uid"), // seconds left: claimable now, kept a week
                    "sender_name", u.getString("first_name"), "message", p.get("message")));
            return o("status", "ok");
        }
        case "get_random_users":
        case "search_user_by_name": {
            JSONArray found = new JSONArray();
            String text = p.containsKey("search_text") ? p.get("search_text").toLowerCase() : "";
            for (JSONObject other : users.values())
                if (other != u && other.getString("first_name").toLowerCase().contains(text) && found.length() < 20)
                    found.put(o("user_id", other.getString("uid"), "level", other.getInt("level"), "name", other.getString("first_name")));
            return o("status", "ok", "users", found);
        }
        case "add_neighbor": {
            JSONObject other = users.get(p.get("neighbor_id"));
            if (other == null)
                return o("status", "no_user");
            if (!u.getJSONObject("neighbors").has(other.getString("uid")) && other.getJSONObject("neighbors").has(u.getString("uid"))) {
                earn(other, "coin", cat.getJSONObject("config").getInt("invite_bonus")); // u accepts other's request: other is paid and told
                other.put("accepted_users", (other.has("accepted_users") ? other.getJSONArray("accepted_users") : new JSONArray()).put(u.getString("first_name")));
            }
            u.getJSONObject("neighbors").put(other.getString("uid"), true);
            return o("status", "ok", "neighbor", profile(other));
        }
        case "remove_neighbor":
            u.getJSONObject("neighbors").remove(p.get("neighbor_id"));
            return o("status", "ok");
        case "rename_user_name": {
            String name = p.get("update_name");
            for (JSONObject other : users.values())
                if (other != u && other.getString("first_name").equalsIgnoreCase(name))
                    return o("name", u.getString("first_name"));
            u.put("first_name", name);
            return o("name", name);
        }
        case "get_clan_list":
        case "search_clan": {
            JSONArray list = new JSONArray();
            String text = p.containsKey("search_text") ? p.get("search_text").toLowerCase() : "";
            for (JSONObject clan : clans.values())
                if (clan.getString("plain_name").toLowerCase().contains(text))
                    list.put(view(clan));
            return o("status", "ok", "clans", list);
        }
        case "add_clan": {
            if (u.has("clan_id"))
                return o("status", "in_clan");
            String id = String.valueOf(++nextId);
            JSONObject clan = o("id", id, "owner_id", u.getString("uid"), "level", 1, "current_coin", 0, "current_elixir", 0,
                    "members", new JSONArray(), "messages", new JSONArray());
            clans.put(id, clan);
            editClan(clan, p);
            join(u, clan, "owner", now);
            return o("status", "ok", "clan_data", view(clan));
        }
        case "edit_clan": {
            JSONObject clan = clans.get(p.get("clan_id"));
            if (clan == null || !clan.getString("owner_id").equals(u.getString("uid")))
                return o("status", "not_owner");
            editClan(clan, p);
            return o("status", "ok");
        }
        case "join_clan": {
            JSONObject clan = clans.get(p.get("clan_id"));
            if (clan == null)
                return o("status", "no_clan");
            if (clan.getJSONArray("members").length() >= cat.getJSONObject("config").getInt("max_members_in_clan"))
                return o("status", "full_clan");
            leave(u, now);
            return o("status", "ok", "clan_member", join(u, clan, "member", now));
        }
        case "leave_clan":
            leave(u, now);
            return o("status", "ok");
        case "set_role_in_clan": {
            JSONObject clan = clans.get(p.get("clan_id"));
            JSONObject member = clan == null ? null : find(clan.getJSONArray("members"), "user_id", p.get("choosen_user_id"));
            if (member == null)
                return o("status", "not_member");
            String kind = p.get("message_type");
            if ("kick".equals(kind))
                leave(users.get(p.get("choosen_user_id")), now);
            else
                member.put("role", p.get("role"));
            say(clan, u, kind, "", now).put("target_name", p.get("choosen_user_name")).put("target_user_id", p.get("choosen_user_id"))
                    .put("role", p.get("role"));
            return o("status", "ok", "messages", since(clan, p.get("last_timestamp")));
        }
        case "send_message":
        case "pull_message": {
            JSONObject clan = clans.get(p.get("clan_id"));
            if (clan == null)
                return o("status", "no_clan");
            if (t.equals("send_message"))
                say(clan, u, p.get("message_type"), p.get("message"), now);
            return o("status", "ok", "messages", since(clan, p.containsKey("timestamp") ? p.get("timestamp") : p.get("last_timestamp")));
        }
        case "buy_sticker_pack": {
            JSONObject pack = find(cat.getJSONArray("chat_stickers"), "pack_id", p.get("pack_id"));
            if (pack == null) // the client takes the price (RewardFeedback 11) and syncs it
                return o("status", "not_enough");
            u.getJSONArray("sticker_packs").put(pack.getInt("pack_id"));
            return o("status", "ok");
        }
        case "save_racing_stats": // the race's price and reward are the client's (RewardFeedback 20, 11, 21, 6, 25), synced
            return o("status", 1);
        case "get_user_rooms": {
            JSONArray rooms = new JSONArray(cat.getJSONArray("rooms").toString());
            JSONObject opened = u.getJSONObject("rooms");
            if (opened.length() == 0 && rooms.length() > 0) // the first room runs from the user's first look
                opened.put(rooms.getJSONObject(0).getString("id"), o("opened_date", now, "cards", new JSONObject()));
            for (JSONObject room : each(rooms)) {
                JSONObject state = opened.optJSONObject(room.getString("id"));
                room.put("start_date", now - 3600).put("end_date", now + 7 * 86400).put("url", url() + "/res/");
                room.put("opened_date", state == null ? 0 : state.getLong("opened_date"));
                for (JSONObject card : each(room.getJSONArray("cards")))
                    card.put("opened", state != null && state.getJSONObject("cards").has(card.getString("id")) ? 1 : 0);
                room.put("bird", o("images", birdImages(find(room.getJSONArray("cards"), "id", room.getString("reward_card_id")).getString("value"))));
            }
            return o("status", "ok", "rooms", rooms, "room_prices", cat.getJSONArray("room_prices"));
        }
        case "open_room":
        case "open_room_card": {
            JSONObject rooms = u.getJSONObject("rooms");
            String id = p.get("room_id");
            if (!rooms.has(id))
                rooms.put(id, o("opened_date", now, "cards", new JSONObject()));
            if (t.equals("open_room_card")) {
                JSONObject room = find(cat.getJSONArray("rooms"), "id", id);
                JSONObject card = room == null ? null : find(room.getJSONArray("cards"), "id", p.get("card_id"));
                if (card == null)
                    return o("status", "no_card");
                // the reward is the client's: amounts in RewardFeedback, synced; a creature through buy_parrot
                rooms.getJSONObject(id).getJSONObject("cards").put(p.get("card_id"), 1);
            }
            return o("status", "ok");
        }
        case "sync": {
            JSONArray claimed = new JSONObject(p.get("sync")).optJSONArray("claimed_goals");
            for (int i = 0; claimed != null && i < claimed.length(); i++) {
                JSONObject goal = find(cat.getJSONArray("goals"), "goal_id", claimed.getString(i));
                if (goal != null && !("," + u.getString("completed_goals") + ",").contains("," + claimed.getString(i) + ","))
                    u.put("completed_goals", (u.getString("completed_goals") + "," + claimed.getString(i)).replaceAll("^,", "")); // the reward came with the client's sending_* amounts
            }
            return o("status", "ok", "claimed_goals", 1);
        }
        case "sync_cage_data":
            sync(u, p);
            return o("status", "ok");
        case "sync_map_items": { // the cage's map items as the client has them (a cleared one is left out)
            JSONArray kept = new JSONArray();
            for (JSONObject sent : each(new JSONArray(p.get("map_items"))))
                kept.put(mapItem(sent));
            cage(u, p.get("user_current_cage_id")).put("map_items", kept);
            return o("status", "ok");
        }
        case "get_all_ads": {
            JSONArray ads = new JSONArray(cat.getJSONArray("ads").toString());
            for (JSONObject ad : each(ads))
                ad.put("icon_url", url() + "/ads/" + ad.getInt("ad_id") + "/icon.png").put("image_url", url() + "/ads/" + ad.getInt("ad_id") + "/image.png");
            return o("values", ads);
        }
        case "set_ad_reward_recieved":
            if (!"none".equals(p.get("reward_type")) && !"feather".equals(p.get("reward_type"))) // feathers: the client's (RewardFeedback 11)
                earn(u, p.get("reward_type"), parseInt(p.get("reward_value"), 0));
            return o("status", "ok");
        case "get_notifications": {
            JSONArray notes = new JSONArray();
            if (u != null)
                for (JSONObject b : each(allParrots(u)))
                    if ("egg".equals(b.getString("stage")))
                        notes.put(o("id", b.getInt("user_parrot_id"), "name", b.getString("name"), "message", b.getString("title") + " is ready to hatch"));
            return o("notifications", notes, "configData", o("set_notification_alarm", cat.getJSONObject("config").getInt("set_notification_alarm")));
        }
        case "google_checkout_callback":
        case "amazon_inapp_purchase": {
            String txn = t.equals("google_checkout_callback") ? p.get("txnid") : p.get("request_id");
            boolean exist = purchases.containsKey(txn);
            purchases.put(txn, true);
            JSONObject packs = cat.getJSONObject("config").getJSONObject("payment_packages");
            JSONArray skus = packs.optJSONArray(p.get("good_type") + "_skus");
            for (int i = 0; !exist && skus != null && i < skus.length(); i++) // the client adds the pack unsynced (RewardFeedback 16-18)
                if (skus.getString(i).equals(p.get("good_sku")))
                    earn(u, p.get("good_type"), packs.getJSONArray(p.get("good_type")).getJSONArray(i).getInt(1));
            return o("status", "ok", "exist", exist ? 1 : 0);
        }
        case "connect_fb":
        case "connect_google_plus": {
            String key = t.equals("connect_fb") ? "fb_id" : "google_plus_id";
            String id = t.equals("connect_fb") ? p.get("fbId") : p.get("google_plus_id");
            for (JSONObject other : users.values())
                if (other != u && id.equals(other.optString(key)))
                    return o("status", "replace", "restoringUserLvl", String.valueOf(other.getInt("level")),
                            "restoringUserId", other.getString("uid"), "restoringUserFirstCageId",
                            other.getJSONArray("cages").getJSONObject(0).getString("user_cage_id"));
            boolean had = id.equals(u.optString(key));
            u.put(key, id);
            return o("status", had ? "done" : "add");
        }
        case "update_google_plus_or_fb_map":
            u.put("gplus".equals(p.get("connect_param")) ? "google_plus_id" : "fb_id", p.get("google_plus_or_fb_id"));
            return o("status", "ok");
        case "disconnect_fb":
            u.remove("fb_id");
            return o("status", "ok");
        default:
            return null;
        }
    }

    // ---- users and their cages ----

    private JSONObject newUser(String device, String uid) throws JSONException {
        JSONObject start = cat.getJSONObject("start");
        if (uid == null || uid.isEmpty() || "-1".equals(uid) || "null".equals(uid))
            uid = String.valueOf(++nextId);
        JSONObject u = o("uid", uid, "first_name", "Player " + uid, "last_name", "", "pic_square", "", "level", 1, "experience", 0,
                "money", start.getInt("money"), "feather", start.getInt("feather"), "food", start.getInt("food"),
                "stone", start.getInt("stone"), "extra_currency", 0, "cages", new JSONArray(), "neighbors", new JSONObject(),
                "user_gifts", new JSONObject(), "sticker_packs", new JSONArray(), "cross_breed_log", new JSONArray(),
                "rooms", new JSONObject(), "completed_goals", "");
        users.put(uid, u);
        if (device != null)
            devices.put(device, uid);
        JSONObject cage = newCage(u, "world", "", start.getString("theme"));
        newCage(u, "hades", "Underworld", start.getString("theme")); // a second world, empty, the player's from the start
        for (JSONObject placed : each(start.getJSONArray("items"))) {
            JSONObject item = newItem(cage, find(cat.getJSONArray("items"), "item_id", placed.getString("item_id")), placed.getString("position"));
            if (placed.has("state_change_claimed")) // a ship already built: its build exp was claimed
                item.put("state_change_claimed", placed.get("state_change_claimed"));
            if (placed.has("state")) // racing, shuffle and chat stand built: their buttons show from the start
                item.put("state", placed.get("state"));
            JSONArray creatures = placed.optJSONArray("creatures");
            for (int i = 0; creatures != null && i < creatures.length(); i++)
                newBird(cage, find(cat.getJSONArray("creatures"), "parrot_id", creatures.getString(i)), null, String.valueOf(i % 2 + 1), "adult",
                        item.getString("user_item_id"));
        }
        JSONArray obstacles = new JSONArray();
        for (JSONObject placed : each(start.getJSONArray("map_items")))
            obstacles.put(mapItem(placed));
        cage.put("map_items", obstacles);
        return u;
    }

    private JSONObject userInfo(JSONObject u, long now) throws JSONException {
        JSONObject info = o("uid", u.get("uid"), "first_name", u.get("first_name"), "last_name", u.get("last_name"),
                "pic_square", u.get("pic_square"), "server_time", now, "user_cages", shortCages(u), "rewarded_ads", new JSONArray(),
                "sticker_packs", u.get("sticker_packs"), "user_gifts", u.get("user_gifts"), "completed_goals", u.get("completed_goals"));
        for (String k : new String[] { "level", "experience", "money", "feather", "food", "stone", "extra_currency", "fb_id", "google_plus_id" })
            if (u.has(k))
                info.put(k, u.get(k));
        if (u.has("clan_id"))
            info.put("clan", view(clans.get(u.getString("clan_id"))));
        JSONArray friends = new JSONArray();
        for (Iterator<String> k = u.getJSONObject("neighbors").keys(); k.hasNext(); )
            friends.put(profile(users.get(k.next())));
        JSONObject answer = o("user_info", info, "current_cage", u.getJSONArray("cages").getJSONObject(0), "friends", friends,
                "social_info", o("status", 0, "timestamp", 0));
        for (String k : new String[] { "config", "friend_help_list", "farm_contracts", "ship_contracts", "creature_genes", "racing_prices",
                "racing_reward", "chat_stickers", "breed_exclusions", "payment_coin_level", "payment_food_level", "payment_stone_level" })
            answer.put(k, cat.get(k));
        // friend help was refreshed at this login: visitors can help for friend_help_refresh_minutes
        answer.put("config", new JSONObject(cat.getJSONObject("config").toString()).put("friend_help_refresh_time", now));
        return answer;
    }

    private JSONObject profile(JSONObject u) throws JSONException {
        return o("user_id", u.get("uid"), "name", u.get("first_name"), "experience", u.get("experience"), "level", u.get("level"),
                "cages", shortCages(u));
    }

    private static JSONArray shortCages(JSONObject u) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : each(u.getJSONArray("cages")))
            list.put(o("user_cage_id", c.get("user_cage_id"), "world_type", c.get("world_type"), "max_parrot", c.get("max_parrot"),
                    "cage_parrot_counts", c.getJSONArray("parrots").length()));
        return list;
    }

    private static JSONObject cage(JSONObject u, String id) throws JSONException {
        JSONObject c = id == null ? null : find(u.getJSONArray("cages"), "user_cage_id", id);
        return c != null ? c : u.getJSONArray("cages").getJSONObject(0);
    }

    private static JSONArray allParrots(JSONObject u) throws JSONException {
        JSONArray all = new JSONArray();
        for (JSONObject c : each(u.getJSONArray("cages")))
            for (JSONObject b : each(c.getJSONArray("parrots")))
                all.put(b);
        return all;
    }

    private static boolean owns(JSONObject u, String parrotId) throws JSONException {
        return u != null && find(allParrots(u), "parrot_id", parrotId) != null;
    }

    private JSONObject newItem(JSONObject cage, JSONObject shop, String position) throws JSONException {
        JSONObject item = o("user_item_id", String.valueOf(++nextId), "user_cage_id", cage.get("user_cage_id"), "pack_id", shop.get("pack"),
                "type", shop.get("category"), "position", position == null ? "dir:1,x:10,y:10" : position, "entry_pointX", 0, "entry_pointY", 0,
                "on_off", 1, "upgrade_level", 1, "state", 0, "state_creature_limit", 6, "subtype", new JSONArray(), "inventory", 0,
                "collected_amount", 0, "claim_time", System.currentTimeMillis() / 1000, "on_grid", shop.optInt("on_grid", 1));
        for (String k : new String[] { "item_id", "level", "price", "sell_price", "price_currency", "sell_price_currency", "buy_exp", "name",
                "description", "type_id", "width_in_tiles", "height_in_tiles", "creature_gene", "claim_period", "claim_amount", "max_claim_amount",
                "claim_type", "god_id", "subtype", "item_params" })
            if (shop.has(k))
                item.put(k, shop.get(k));
        JSONArray states = shop.optJSONArray("item_states"); // the exp the build's claim earns, where GameItem reads it
        if (states != null && states.length() > 0)
            item.put("state_change_exp", states.getJSONObject(0).optInt("state_change_exp"));
        cage.getJSONArray("items").put(item);
        return item;
    }

    /** An empty cage (a world) of the user's, added to its cages. */
    private JSONObject newCage(JSONObject u, String worldType, String name, String theme) throws JSONException {
        JSONObject cage = o("user_cage_id", String.valueOf(++nextId), "user_id", u.get("uid"), "world_type", worldType, "name", name,
                "current_theme", theme, "max_parrot", 6, "from_embed", 0, "items", new JSONArray(),
                "parrots", new JSONArray(), "user_breed", new JSONArray());
        u.getJSONArray("cages").put(cage);
        return cage;
    }

    /** A map item (an obstacle) as BuildingItem reads it: its place and clearing, then its kind's keys from the catalogue. */
    private JSONObject mapItem(JSONObject from) throws JSONException {
        JSONObject item = o("id", from.has("id") ? from.getInt("id") : ++nextId, "position", from.getString("position"),
                "remove_date", from.optString("remove_date"), "speed_up", from.optInt("speed_up"));
        JSONObject kind = find(cat.getJSONArray("map_items"), "item_id", from.getString("item_id"));
        for (Iterator<String> k = kind.keys(); k.hasNext(); ) {
            String key = k.next();
            item.put(key, kind.get(key));
        }
        return item;
    }

    private JSONObject newBird(JSONObject cage, JSONObject kind, String name, String gender, String stage, String habitat) throws JSONException {
        JSONObject upgrade = kind.getJSONArray("creature_upgrade").getJSONObject(0);
        JSONObject bird = o("user_parrot_id", String.valueOf(++nextId), "name", name == null || name.isEmpty() ? kind.get("title") : name,
                "gender", parseInt(gender, 1), "stage", stage == null || "null".equals(stage) ? "adult" : stage,
                "slot_index", cage.getJSONArray("parrots").length(), "colors", kind.get("parrot_id"), "specie", String.valueOf(kind.get("specie")),
                "user_item_id", habitat == null ? "0" : habitat, "upgrade_level", 1, "current_feed_level", 0,
                "upgrade_earning_coin", upgrade.get("earning_coin"), "sell_exp", upgrade.get("exp"), "skeleton", 1, "can_breed", 1,
                "from_embed", 0, "age", 0, "inventory", 0);
        for (String k : new String[] { "parrot_id", "title", "price", "sell_price_coins", "buy_price_feather", "sell_price_feather", "level",
                "habitats", "creature_gene", "subcategory", "scale", "teen_period", "egg_period", "breed_period" })
            if (kind.has(k))
                bird.put(k, kind.get(k));
        cage.getJSONArray("parrots").put(bird);
        return bird;
    }

    private JSONObject findParent(JSONObject u, String id) throws JSONException {
        JSONObject bird = find(allParrots(u), "user_parrot_id", id);
        return bird != null ? bird : find(cat.getJSONArray("creatures"), "parrot_id", id);
    }

    /** The creature whose genes are both parents' genes together, or else the mother's kind. */
    private JSONObject child(JSONObject mother, JSONObject father) throws JSONException {
        JSONArray kinds = cat.getJSONArray("creatures");
        if (mother == null)
            return kinds.getJSONObject(0);
        List<String> genes = new ArrayList<String>();
        for (JSONObject parent : new JSONObject[] { mother, father })
            for (int i = 0; parent != null && i < parent.getJSONArray("creature_gene").length(); i++)
                if (!genes.contains(parent.getJSONArray("creature_gene").getString(i)))
                    genes.add(parent.getJSONArray("creature_gene").getString(i));
        Collections.sort(genes);
        for (JSONObject kind : each(kinds)) {
            List<String> own = new ArrayList<String>();
            for (int i = 0; i < kind.getJSONArray("creature_gene").length(); i++)
                own.add(kind.getJSONArray("creature_gene").getString(i));
            Collections.sort(own);
            if (own.equals(genes))
                return kind;
        }
        return find(kinds, "parrot_id", mother.getString("parrot_id"));
    }

    /** Applies the {user_item_id, claim_seconds, collected_amount} list some requests carry. */
    private static void claimDeltas(JSONObject cage, String json) throws JSONException {
        if (json == null || json.isEmpty())
            return;
        for (JSONObject d : each(new JSONArray(json))) {
            JSONObject item = find(cage.getJSONArray("items"), "user_item_id", d.optString("user_item_id"));
            if (item != null) {
                item.put("claim_time", d.optLong("claim_seconds", item.optLong("claim_time")));
                item.put("collected_amount", d.optDouble("collected_amount", 0));
            }
        }
    }

    private void sync(JSONObject u, Map<String, String> p) throws JSONException {
        if (p.containsKey("sync_data") && !p.get("sync_data").isEmpty()) {
            JSONObject data = new JSONObject(p.get("sync_data"));
            JSONObject cage = cage(u, data.optString("user_cage_id", null));
            JSONArray creatures = data.optJSONArray("creatures");
            for (int i = 0; creatures != null && i < creatures.length(); i++) {
                JSONObject d = creatures.getJSONObject(i);
                JSONObject bird = find(cage.getJSONArray("parrots"), "user_parrot_id", d.optString("user_parrot_id"));
                for (String k : new String[] { "stage", "upgrade_level", "current_feed_level" })
                    if (bird != null && d.has(k))
                        bird.put(k, d.get(k));
            }
            JSONArray items = data.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject d = items.getJSONObject(i);
                JSONObject item = find(cage.getJSONArray("items"), "user_item_id", d.optString("user_item_id"));
                if (item == null)
                    continue;
                if (d.has("position"))
                    item.put("position", d.getString("position").replaceAll(",onOff:.*", ""));
                if (d.has("claim_seconds"))
                    item.put("claim_time", d.getLong("claim_seconds"));
                if (d.has("food_item_state"))
                    item.put("food_item_state", d.get("food_item_state"));
            }
        }
        // buy_*_feather and fill_extracurrency_feather tell what feathers bought; sending_feather already holds them
        String[][] deltas = { { "sending_money", "money" }, { "sending_exp", "experience" }, { "sending_feather", "feather" },
                { "sending_food", "food" }, { "sending_stone", "stone" }, { "sending_extra_currency", "extra_currency" } };
        for (String[] d : deltas)
            if (p.containsKey(d[0]))
                u.put(d[1], u.getLong(d[1]) + Long.parseLong(p.get(d[0])));
        if (p.containsKey("expired_gifts"))
            for (int i = 0; i < new JSONArray(p.get("expired_gifts")).length(); i++)
                removeGift(u, new JSONArray(p.get("expired_gifts")).getString(i));
    }

    private static void addPending(JSONObject u, Map<String, String> p) throws JSONException {
        u.put("money", u.getLong("money") + parseInt(p.get("sending_mon"), 0));
        u.put("feather", u.getLong("feather") + parseInt(p.get("sending_fet"), 0));
        u.put("stone", u.getLong("stone") + parseInt(p.get("sending_st"), 0));
    }

    private static String purse(String currency) {
        switch (currency) {
        case "coin": case "money": return "money";
        case "exp": return "experience";
        default: return currency;
        }
    }

    private static boolean spend(JSONObject u, String currency, int amount) throws JSONException {
        String k = purse(currency);
        if (!u.has(k) || u.getLong(k) < amount)
            return false;
        u.put(k, u.getLong(k) - amount);
        return true;
    }

    private static void earn(JSONObject u, String currency, int amount) throws JSONException {
        String k = purse(currency);
        if (u.has(k))
            u.put(k, u.getLong(k) + amount);
    }

    private static JSONObject removeGift(JSONObject u, String id) throws JSONException {
        JSONObject gifts = u.getJSONObject("user_gifts");
        for (Iterator<String> k = gifts.keys(); k.hasNext(); ) {
            JSONObject gift = remove(gifts.getJSONArray(k.next()), "id", id);
            if (gift != null)
                return gift;
        }
        return null;
    }

    // ---- clans ----

    /** A clan as the client reads it: without its chat and the unencoded name kept for searching. */
    private static JSONObject view(JSONObject clan) throws JSONException {
        JSONObject copy = new JSONObject(clan.toString());
        copy.remove("messages");
        copy.remove("plain_name");
        return copy;
    }

    private static void editClan(JSONObject clan, Map<String, String> p) throws JSONException {
        for (String k : new String[] { "icon", "clan_type_id", "required_rating" })
            if (p.containsKey(k))
                clan.put(k, p.get(k));
        if (p.containsKey("name"))
            clan.put("plain_name", p.get("name")).put("name", URLEncoder.encode(p.get("name"), StandardCharsets.UTF_8));
        if (p.containsKey("description"))
            clan.put("description", URLEncoder.encode(p.get("description"), StandardCharsets.UTF_8));
    }

    private JSONObject join(JSONObject u, JSONObject clan, String role, long now) throws JSONException {
        JSONObject member = o("user_id", u.get("uid"), "name", u.get("first_name"), "level", u.get("level"), "rating", 0, "role", role);
        clan.getJSONArray("members").put(member);
        u.put("clan_id", clan.getString("id"));
        say(clan, u, "join", "", now).put("extra_object", member);
        return member;
    }

    private void leave(JSONObject u, long now) throws JSONException {
        JSONObject clan = u == null || !u.has("clan_id") ? null : clans.get(u.getString("clan_id"));
        if (clan == null)
            return;
        remove(clan.getJSONArray("members"), "user_id", u.getString("uid"));
        u.remove("clan_id");
        say(clan, u, "leave", "", now);
        if (clan.getJSONArray("members").length() == 0)
            clans.remove(clan.getString("id"));
    }

    /** Adds a chat message; timestamps are seconds made unique so they can serve as the paging cursor. */
    private JSONObject say(JSONObject clan, JSONObject u, String type, String text, long now) throws JSONException {
        JSONArray messages = clan.getJSONArray("messages");
        long last = messages.length() == 0 ? 0 : messages.getJSONObject(messages.length() - 1).getLong("timestamp");
        JSONObject m = o("timestamp", String.valueOf(Math.max(now, last + 1)), "message_id", String.valueOf(++nextId), "type", type,
                "message", text, "sender_user_id", u.get("uid"), "sender_name", u.get("first_name"));
        messages.put(m);
        return m;
    }

    private static JSONArray since(JSONObject clan, String after) throws JSONException {
        long from = parseLong(after);
        JSONArray newer = new JSONArray();
        JSONArray all = clan.getJSONArray("messages");
        for (int i = all.length() - 1; i >= 0; i--)
            if (all.getJSONObject(i).getLong("timestamp") > from)
                newer.put(all.getJSONObject(i));
        return newer;
    }

    // ---- art ----

    private JSONObject resources(JSONObject cage) throws JSONException {
        JSONArray birds = new JSONArray(), items = new JSONArray(), ids = new JSONArray();
        List<String> seen = new ArrayList<String>();
        for (JSONObject b : each(cage.getJSONArray("parrots")))
            if (!seen.contains("b" + b.get("colors")) && seen.add("b" + b.get("colors")))
                birds.put(o("images", birdImages(b.getString("colors"))));
        for (JSONObject item : each(cage.getJSONArray("items"))) {
            if (!seen.contains("p" + item.get("pack_id")) && seen.add("p" + item.get("pack_id")))
                items.put(o("name", item.get("pack_id"), "images", packImages(item.getString("pack_id"))));
            if (!seen.contains("i" + item.get("item_id")) && seen.add("i" + item.get("item_id")))
                ids.put(item.getString("item_id"));
        }
        return o("url", url() + "/res/", "res_url", url() + "/res/", "birds", birds, "gods", new JSONArray(), "items", items, "item_ids", ids,
                "birds_xmls", new JSONArray(), "gods_xmls", new JSONArray(), "back", "back/" + cage.getString("current_theme") + ".png",
                "gene", geneImages("gene/"), "gene_flinger_item", geneImages("gene/flinger_item/"), "gene_breed", geneImages("gene/breed/"));
    }

    /** The icon of each gene in creature_genes, as dir/gene_<id>.png. */
    private JSONArray geneImages(String dir) throws JSONException {
        JSONArray images = new JSONArray();
        for (Iterator<String> k = cat.getJSONObject("creature_genes").keys(); k.hasNext(); )
            images.put(dir + "gene_" + k.next() + ".png");
        return images;
    }

    private JSONArray birdImages(String colors) throws JSONException {
        String dir = cat.getJSONObject("config").getString("resource_cache_dir") + "/" + colors + "/";
        return a(dir + "skeleton.atlas", dir + "skeleton.png", dir + "skeleton.json");
    }

    private JSONObject birdResources(String colors) throws JSONException {
        return o("url", url() + "/res/", "bird", o("images", birdImages(colors)));
    }

    private static JSONArray packImages(String pack) {
        return a("items/" + pack + "/pack", "items/" + pack + "/pack.png");
    }

    private byte[] art(String path) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String dir = path.substring(0, path.lastIndexOf('/'));
        String text = null;
        if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } else if (name.equals("pack") && dir.contains("/items/")) {
            String pack = dir.substring(dir.lastIndexOf('/') + 1);
            List<String> regions = new ArrayList<String>();
            for (JSONObject shop : each(cat.getJSONArray("items")))
                if (pack.equals(shop.getString("pack")))
                    for (String suffix : shop.optJSONArray("item_states") == null || shop.getJSONArray("item_states").length() == 0
                            ? new String[] { "", "-1", "-layer" } : new String[] { "", "-1", "-2", "-3", "-layer", "-up2" }) // build frames, then the upgraded look
                        regions.add(shop.getString("item_id") + suffix);
            for (JSONObject shop : each(cat.getJSONArray("items"))) {
                String id = shop.getString("item_id"), kind = shop.getString("category");
                if (pack.equals(shop.getString("pack")) && "food".equals(kind))
                    for (JSONObject contract : each(cat.getJSONArray("farm_contracts")))
                        for (int frame = 0; frame < 3; frame++) // a farm's growth frames per contract: <item>-layer<contract>, index 0..2
                            regions.add(id + "-layer" + contract.getInt("id") + "#" + frame);
                if (pack.equals(shop.getString("pack")) && ("breed".equals(kind) || "nursery".equals(kind) || "collect".equals(kind)))
                    for (String layer : !"nursery".equals(kind) ? new String[] { "-layer" } : new String[] { "-layer-0", "-layer-1" }) // a basket's gift heaps too
                        for (int frame = 0; frame < 110; frame++) // a nest's pair and each kindergarten cradle play up to frame 104
                            regions.add(id + layer + "#" + frame);
            }
            text = atlas("pack.png", regions);
        } else if (name.equals("skeleton.atlas")) {
            text = atlas("skeleton.png", Collections.singletonList("body"));
        } else if (name.equals("skeleton.json")) {
            text = skeleton().toString();
        }
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    /** A libGDX atlas with one 64x64 page and a 32x32 region of each name ("name#i" gives frame index i). */
    private static String atlas(String page, List<String> regions) {
        StringBuilder sb = new StringBuilder("\n" + page + "\nsize: 64,64\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
        for (String r : regions)
            sb.append(r.replaceAll("#.*", "")).append("\n  rotate: false\n  xy: 0, 0\n  size: 32, 32\n  orig: 32, 32\n  offset: 0, 0\n  index: ")
                    .append(r.contains("#") ? r.replaceAll(".*#", "") : "-1").append("\n");
        return sb.toString();
    }

    /** A Spine skeleton: one bone, a body slot with the "baby"/"adult" skins, a bounding box, and each animation the game plays. */
    private JSONObject skeleton() throws JSONException {
        JSONObject animations = new JSONObject();
        JSONArray names = cat.getJSONArray("creature_animations");
        for (int i = 0; i < names.length(); i++)
            animations.put(names.getString(i), o("bones", o("root", o("translate", a(o("time", 0, "x", 0, "y", 0),
                    o("time", 0.5, "x", 0, "y", 2 + i % 3), o("time", 1, "x", 0, "y", 0))))));
        JSONObject box = o("type", "boundingbox", "vertexCount", 4, "vertices", a(-16, 0, 16, 0, 16, 32, -16, 32));
        return o("skeleton", o("spine", "3.6.53", "width", 32, "height", 32),
                "bones", a(o("name", "root")),
                "slots", a(o("name", "body", "bone", "root", "attachment", "body"), o("name", "bounds", "bone", "root", "attachment", "bounds")),
                "skins", o("default", o("bounds", o("bounds", box)),
                        "baby", o("body", o("body", o("x", 0, "y", 8, "width", 16, "height", 16))),
                        "adult", o("body", o("body", o("x", 0, "y", 16, "width", 32, "height", 32)))),
                "animations", animations);
    }

    // ---- JSON helpers ----

    static JSONObject o(Object... kv) {
        JSONObject obj = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2)
                obj.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return obj;
    }

    static JSONArray a(Object... values) {
        JSONArray array = new JSONArray();
        for (Object v : values)
            array.put(v);
        return array;
    }

    static List<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.getJSONObject(i));
        return list;
    }

    static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (JSONObject obj : each(array))
            if (obj.has(key) && obj.getString(key).equals(value))
                return obj;
        return null;
    }

    static JSONObject remove(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++)
            if (array.getJSONObject(i).optString(key).equals(value))
                return (JSONObject) array.remove(i);
        return null;
    }

    static int[] toInts(JSONArray array) throws JSONException {
        int[] ints = new int[array.length()];
        for (int i = 0; i < ints.length; i++)
            ints[i] = array.getInt(i);
        return ints;
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- the shop, the config and the rewards ----

    static final String CATALOGUE = """
{
 "start": {"money": 1000, "feather": 20, "food": 200, "stone": 5, "theme": "501",
   "items": [{"item_id": "101", "position": "dir:1,x:12,y:12", "creatures": ["1", "1"]},
             {"item_id": "301", "position": "dir:1,x:18,y:12"}, {"item_id": "201", "position": "dir:1,x:8,y:16"},
             {"item_id": "10", "position": "dir:1,x:0,y:0", "state_change_claimed": 1},
             {"item_id": "401", "position": "dir:1,x:12,y:18"}, {"item_id": "402", "position": "dir:1,x:18,y:18"},
             {"item_id": "901", "position": "dir:1,x:0,y:0", "state": 1, "state_change_claimed": 1},
             {"item_id": "902", "position": "dir:1,x:0,y:0", "state": 1, "state_change_claimed": 1},
             {"item_id": "903", "position": "dir:1,x:0,y:0", "state": 1, "state_change_claimed": 1}],
   "map_items": [{"item_id": "1001", "position": "dir:1,x:4,y:6"}, {"item_id": "1002", "position": "dir:1,x:6,y:28"},
                 {"item_id": "1003", "position": "dir:1,x:30,y:4"}]},
 "creature_animations": ["walk", "breath", "random1", "random2", "fly", "earth-move", "air-move", "water-move",
   "earth-stand-random1", "earth-move-random1", "water-stand-random1", "air-move-random1"],
 "items": [
  {"item_id": "101", "name": "Sand Habitat", "description": "A home for earth creatures", "category": "habitat", "type": "habitat",
   "type_id": 1, "pack": "habitats", "level": 1, "price": 200, "price_currency": "coin", "sell_price": 100, "sell_price_currency": "coin",
   "buy_exp": 20, "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 4, "height_in_tiles": 4, "creature_gene": 1,
   "claim_period": 60, "claim_amount": 5, "max_claim_amount": 100, "claim_type": "coin", "subtype": ["walk"],
   "item_params": {"walk1X": 20, "walk1Y": 30, "walk2X": 110, "walk2Y": 80, "walk3X": 30, "walk3Y": 15, "walk4X": 120, "walk4Y": 65},
   "item_prices": [{"count": 1, "price": 200, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 30, "state_creature_limit": 2, "claim_period": 60, "claim_amount": 5, "max_claim_amount": 100},
     {"state": 1, "state_change_period": 60, "state_change_cost": 100, "state_change_currency": "coin", "state_change_exp": 20,
      "state_creature_limit": 4, "claim_period": 60, "claim_amount": 5, "max_claim_amount": 100},
     {"state": 2, "state_change_exp": 40, "state_creature_limit": 6, "claim_period": 60, "claim_amount": 8, "max_claim_amount": 200}]},
  {"item_id": "102", "name": "Oasis Habitat", "description": "A home for water creatures", "category": "habitat", "type": "habitat",
   "type_id": 2, "pack": "habitats", "level": 2, "price": 400, "price_currency": "coin", "sell_price": 200, "sell_price_currency": "coin",
   "buy_exp": 40, "is_new": 1, "released": 1, "world_type": "world", "width_in_tiles": 4, "height_in_tiles": 4, "creature_gene": 2,
   "claim_period": 60, "claim_amount": 8, "max_claim_amount": 150, "claim_type": "coin",
   "item_prices": [{"count": 1, "price": 400, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 30, "state_creature_limit": 2, "claim_period": 60, "claim_amount": 8, "max_claim_amount": 150},
     {"state": 1, "state_change_period": 60, "state_change_cost": 200, "state_change_currency": "coin", "state_change_exp": 40,
      "state_creature_limit": 4, "claim_period": 60, "claim_amount": 8, "max_claim_amount": 150},
     {"state": 2, "state_change_exp": 80, "state_creature_limit": 6, "claim_period": 60, "claim_amount": 12, "max_claim_amount": 300}]},
  {"item_id": "201", "name": "Palm", "description": "A palm tree", "category": "decorative", "type": "decorative", "type_id": 0,
   "pack": "decor", "level": 1, "price": 50, "price_currency": "coin", "sell_price": 25, "sell_price_currency": "coin", "buy_exp": 5,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 1, "height_in_tiles": 1,
   "item_prices": [{"count": 1, "price": 50, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_exp": 5}, {"state": 1}]},
  {"item_id": "202", "name": "Obelisk", "description": "A needle of stone", "category": "decorative", "type": "decorative", "type_id": 0,
   "pack": "decor", "level": 1, "price": 1000, "price_currency": "coin", "sell_price": 500, "sell_price_currency": "coin", "buy_exp": 50,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 1, "height_in_tiles": 1,
   "item_prices": [{"count": 1, "price": 1000, "price_currency": "coin"}], "item_limit": [], "item_states": []},
  {"item_id": "203", "name": "Bone Pillar", "description": "A pillar of the underworld", "category": "decorative", "type": "decorative",
   "type_id": 0, "pack": "decor", "level": 1, "price": 50, "price_currency": "coin", "sell_price": 25, "sell_price_currency": "coin",
   "buy_exp": 5, "is_new": 0, "released": 1, "world_type": "hades", "width_in_tiles": 1, "height_in_tiles": 1,
   "item_prices": [{"count": 1, "price": 50, "price_currency": "coin"}], "item_limit": [], "item_states": []},
  {"item_id": "301", "name": "Wheat Field", "description": "Grows food", "category": "food", "type": "food", "type_id": 3, "pack": "farms",
   "level": 1, "price": 100, "price_currency": "coin", "sell_price": 50, "sell_price_currency": "coin", "buy_exp": 10, "is_new": 0, "released": 1,
   "world_type": "world", "width_in_tiles": 3, "height_in_tiles": 3, "claim_amount": 1,
   "item_prices": [{"count": 1, "price": 100, "price_currency": "coin"}], "item_limit": [], "item_states": []},
  {"item_id": "401", "name": "Breeding Nest", "description": "Two creatures make an egg here", "category": "breed", "type": "breed",
   "type_id": 4, "pack": "special", "level": 1, "price": 10, "price_currency": "feather", "sell_price": 100, "sell_price_currency": "coin",
   "buy_exp": 50, "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 3, "height_in_tiles": 3,
   "item_prices": [{"count": 1, "price": 10, "price_currency": "feather"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_exp": 5}, {"state": 1}]},
  {"item_id": "402", "name": "Kindergarten", "description": "Eggs hatch and babies grow here", "category": "nursery", "type": "nursery",
   "type_id": 8, "pack": "special", "level": 1, "price": 300, "price_currency": "coin", "sell_price": 150, "sell_price_currency": "coin",
   "buy_exp": 30, "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 3, "height_in_tiles": 3,
   "item_prices": [{"count": 1, "price": 300, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_exp": 5, "state_creature_limit": 2}, {"state": 1, "state_creature_limit": 2}]},
  {"item_id": "801", "name": "Gift Basket", "description": "Neighbours leave gifts here", "category": "collect", "type": "collect",
   "type_id": 9, "pack": "special", "level": 1, "price": 50, "price_currency": "coin", "sell_price": 25, "sell_price_currency": "coin",
   "buy_exp": 5, "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 2, "height_in_tiles": 2,
   "item_prices": [{"count": 1, "price": 50, "price_currency": "coin"}], "item_limit": [], "item_states": []},
  {"item_id": "501", "name": "desert", "description": "Desert sands", "category": "background", "type": "background", "type_id": 5,
   "pack": "backgrounds", "level": 1, "price": 5, "price_currency": "feather", "is_new": 0, "released": 1, "world_type": "world",
   "item_prices": [{"count": 1, "price": 5, "price_currency": "feather"}]},
  {"item_id": "10", "name": "Ship", "description": "Ships trade along the Nile", "category": "ship", "type": "ship", "type_id": 6,
   "pack": "special", "level": 1, "price": 3, "price_currency": "stone", "sell_price": 1, "sell_price_currency": "stone", "buy_exp": 80,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 4, "height_in_tiles": 3,
   "item_prices": [{"count": 1, "price": 3, "price_currency": "stone"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 10, "state_change_exp": 20}, {"state": 1, "state_change_exp": 40}]},
  {"item_id": "701", "name": "Temple of Ra", "description": "Blessings of the sun", "category": "temple", "type": "temple", "type_id": 7,
   "pack": "special", "level": 2, "price": 3, "price_currency": "stone", "sell_price": 1, "sell_price_currency": "stone", "buy_exp": 100,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 4, "height_in_tiles": 4,
   "item_prices": [{"count": 1, "price": 3, "price_currency": "stone"}],
   "item_states": [{"state": 0, "state_change_period": 30, "state_change_exp": 20},
     {"state": 1, "state_change_period": 60, "state_change_cost": 50, "state_change_currency": "coin", "state_change_exp": 50}, {"state": 2}],
   "item_limit": [{"id": 1, "min_level": 1, "max_level": 1, "max_count": 0}, {"id": 2, "min_level": 2, "max_level": 100, "max_count": 1}]},
  {"item_id": "901", "name": "Race Track", "description": "Creatures race for prizes", "category": "racing", "type": "racing", "type_id": 10,
   "pack": "special", "level": 1, "price": 500, "price_currency": "coin", "sell_price": 250, "sell_price_currency": "coin", "buy_exp": 50,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 1, "height_in_tiles": 1, "on_grid": 0,
   "item_prices": [{"count": 1, "price": 500, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 60, "state_change_exp": 20}, {"state": 1}]},
  {"item_id": "902", "name": "Hall of Cards", "description": "Open cards for prizes", "category": "shuffle", "type": "shuffle", "type_id": 11,
   "pack": "special", "level": 1, "price": 500, "price_currency": "coin", "sell_price": 250, "sell_price_currency": "coin", "buy_exp": 50,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 1, "height_in_tiles": 1, "on_grid": 0,
   "item_prices": [{"count": 1, "price": 500, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 60, "state_change_exp": 20}, {"state": 1}]},
  {"item_id": "903", "name": "Clan House", "description": "Clans meet and chat here", "category": "chat", "type": "chat", "type_id": 12,
   "pack": "special", "level": 1, "price": 500, "price_currency": "coin", "sell_price": 250, "sell_price_currency": "coin", "buy_exp": 50,
   "is_new": 0, "released": 1, "world_type": "world", "width_in_tiles": 1, "height_in_tiles": 1, "on_grid": 0,
   "item_prices": [{"count": 1, "price": 500, "price_currency": "coin"}], "item_limit": [],
   "item_states": [{"state": 0, "state_change_period": 60, "state_change_exp": 20}, {"state": 1}]}
 ],
 "map_items": [
  {"item_id": "1001", "pack_name": "rock", "width_in_tiles": 2, "height_in_tiles": 2, "price": 100, "exp": 15, "point1X": 0, "point1Y": 0,
   "claim_time_in_seconds": 300, "type": 1, "world_type": "world"},
  {"item_id": "1002", "pack_name": "bush", "width_in_tiles": 1, "height_in_tiles": 1, "price": 30, "exp": 5, "point1X": 0, "point1Y": 0,
   "claim_time_in_seconds": 20, "type": 2, "world_type": "world"},
  {"item_id": "1003", "pack_name": "boulder", "width_in_tiles": 3, "height_in_tiles": 3, "price": 5000, "exp": 200, "point1X": 0, "point1Y": 0,
   "claim_time_in_seconds": 3600, "type": 3, "world_type": "world"}
 ],
 "item_type_limits": [{"id": 1, "min_level": 1, "max_level": 100, "max_count": 10, "type": "habitat", "world_type": "world"}],
 "creatures": [
  {"parrot_id": "1", "title": "Scarab", "description": "A sacred beetle", "level": 1, "price": 100, "sell_price_coins": 50,
   "buy_price_feather": 0, "sell_price_feather": 0, "buy_exp": 10, "specie": 1, "is_new": 0, "released": 1, "world_type": "world", "scale": 1.0,
   "habitats": ["101"], "creature_gene": ["1"], "subcategory": ["walk"],
   "creature_upgrade": [{"id": 1, "parrot_id": 1, "level": 1, "unit_feed": 5, "max_feed": 20, "earning_coin": 2, "exp": 5},
                        {"id": 2, "parrot_id": 1, "level": 2, "unit_feed": 10, "max_feed": 40, "earning_coin": 4, "exp": 10},
                        {"id": 5, "parrot_id": 1, "level": 3, "unit_feed": 20, "max_feed": 100, "earning_coin": 6, "exp": 15},
                        {"id": 6, "parrot_id": 1, "level": 4, "unit_feed": 50, "max_feed": 250, "earning_coin": 8, "exp": 20},
                        {"id": 7, "parrot_id": 1, "level": 5, "unit_feed": 100, "max_feed": 500, "earning_coin": 10, "exp": 25}]},
  {"parrot_id": "2", "title": "Crocodile", "description": "King of the Nile", "level": 2, "price": 0, "sell_price_coins": 150,
   "buy_price_feather": 5, "sell_price_feather": 0, "buy_exp": 30, "specie": 2, "is_new": 1, "released": 1, "world_type": "world", "scale": 1.0,
   "habitats": ["102"], "creature_gene": ["2"], "subcategory": ["creature"],
   "creature_upgrade": [{"id": 3, "parrot_id": 2, "level": 1, "unit_feed": 8, "max_feed": 32, "earning_coin": 5, "exp": 10},
                        {"id": 8, "parrot_id": 2, "level": 2, "unit_feed": 16, "max_feed": 64, "earning_coin": 8, "exp": 15},
                        {"id": 9, "parrot_id": 2, "level": 3, "unit_feed": 32, "max_feed": 160, "earning_coin": 11, "exp": 20},
                        {"id": 10, "parrot_id": 2, "level": 4, "unit_feed": 80, "max_feed": 400, "earning_coin": 14, "exp": 25},
                        {"id": 11, "parrot_id": 2, "level": 5, "unit_feed": 160, "max_feed": 800, "earning_coin": 17, "exp": 30}]},
  {"parrot_id": "3", "title": "Sphinx", "description": "Born of earth and water", "level": 3, "price": 1000, "sell_price_coins": 500,
   "buy_price_feather": 0, "sell_price_feather": 0, "buy_exp": 100, "specie": 3, "is_new": 0, "released": 1, "world_type": "world", "scale": 1.2,
   "habitats": ["101", "102"], "creature_gene": ["1", "2"], "subcategory": ["creature"],
   "creature_upgrade": [{"id": 4, "parrot_id": 3, "level": 1, "unit_feed": 15, "max_feed": 60, "earning_coin": 12, "exp": 25},
                        {"id": 12, "parrot_id": 3, "level": 2, "unit_feed": 30, "max_feed": 120, "earning_coin": 16, "exp": 35},
                        {"id": 13, "parrot_id": 3, "level": 3, "unit_feed": 60, "max_feed": 300, "earning_coin": 20, "exp": 45},
                        {"id": 14, "parrot_id": 3, "level": 4, "unit_feed": 150, "max_feed": 750, "earning_coin": 24, "exp": 55},
                        {"id": 15, "parrot_id": 3, "level": 5, "unit_feed": 300, "max_feed": 1500, "earning_coin": 28, "exp": 65}]}
 ],
 "config": {"leveling": [0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 4500, 5500, 6600, 7800, 9100, 10500],
   "max_members_in_clan": 20, "clear_items_cache_ids": [], "speed_up_money": 1, "speed_up_time": 60, "invite_bonus": 5,
   "payment_packages": {"coin": [[5, 500, 0], [10, 1200, 0], [20, 2600, 0], [40, 5600, 0]], "coin_skus": ["coins_1", "coins_2", "coins_3", "coins_4"],
                        "feather": [[1, 10, 0], [2, 25, 0], [5, 70, 0], [10, 150, 0]], "feather_skus": ["feathers_1", "feathers_2", "feathers_3", "feathers_4"],
                        "food": [[2, 100, 0], [5, 300, 0], [10, 700, 0], [20, 1500, 0]], "stone": [[3, 1, 0], [8, 3, 0], [15, 6, 0], [25, 12, 0]]},
   "amazon_inappshopping_reward": {"type": "feather", "value": 1}, "amazon_inappshopping_item_ids": [],
   "pulling_seconds": 30, "create_clan_coins": 500, "gifts_probability": {"coin": 50, "feather": 10, "food": 40},
   "gifts": {"coin": 50, "feather": 1, "food": 20}, "birds_to_clear_cache": [], "resource_cache_dir": "birds/high",
   "shop_items_version": 1, "goal_list_version": 1, "show_goals": 1, "show_ads": 1, "shuffling_enabled": 1, "enable_gifts": 1,
   "send_notifications": 1, "set_notification_alarm": 1, "alarm_repeate_interval": 3600, "breed_time": 4, "tutorial_flag": 1,
   "send_handled_errors": 1, "allow_sharing": 1, "max_gift_count_per_day": 5,
   "friend_help_habitat_count": 3, "friend_help_refresh_minutes": 1440, "friend_help_date": 86400,
   "racing_reward_probability": {"1": {"coin": 50, "feather": 10, "food": 20, "exp": 20}, "2": {"coin": 60, "food": 20, "exp": 20},
                                 "3": {"coin": 80, "exp": 20}},
   "racing_reward_money_probability": {"coin": [50, 50], "feather": [100, 0], "food": [100, 0], "exp": [100, 0]}},
 "friend_help_list": [{"id": 1, "min_level": 1, "max_level": 100, "feather_amount": 1, "feather_prob": 10, "coin_amount": 20,
   "coin_prob": 60, "exp_amount": 5, "exp_prob": 100}],
 "farm_contracts": [{"id": 1, "name": "Wheat", "food_amount": 20, "price": 10, "claim_period": 60, "upgrade_level": 1, "exp": 2, "world_type": "world"},
                    {"id": 2, "name": "Dates", "food_amount": 60, "price": 25, "claim_period": 300, "upgrade_level": 1, "exp": 5, "world_type": "world"}],
 "ship_contracts": [{"id": 1, "name": "Papyrus", "from_port": 0, "to_port": 1, "price": 50, "travel_period": 600,
                     "upgrade_level": 1, "exp": 10, "good_type": "food", "good_amount": 120, "world_type": "world"},
                    {"id": 2, "name": "Reeds", "from_port": 0, "to_port": 2, "price": 5, "travel_period": 20,
                     "upgrade_level": 1, "exp": 2, "good_type": "food", "good_amount": 30, "world_type": "world"}],
 "creature_genes": {"1": "Cat", "2": "Human", "3": "Serpent", "4": "Crocodile", "5": "Jackal"},
 "racing_prices": [{"id": 1, "min_level": 1, "max_level": 100, "amount": 20}],
 "racing_reward": [{"min_level": 1, "max_level": 100, "1": {"coin": [100, 200], "feather": [1, 2], "food": [50], "exp": [20]},
   "2": {"coin": [50, 100], "feather": [1], "food": [30], "exp": [10]}, "3": {"coin": [20, 50], "feather": [1], "food": [10], "exp": [5]}}],
 "chat_stickers": [{"pack_id": 1, "price": 5, "currency": "feather"}],
 "breed_exclusions": [],
 "payment_coin_level": [{"id": 1, "sku": "coins_1", "min_level": 1, "max_level": 100, "amount": 500}],
 "payment_food_level": [{"id": 1, "sku": "food_1", "min_level": 1, "max_level": 100, "amount": 300}],
 "payment_stone_level": [{"id": 1, "sku": "stone_1", "min_level": 1, "max_level": 100, "amount": 3}],
 "goals": [
  {"goal_id": 1, "title": "Build a home", "description": "Buy a Sand Habitat", "goal_type": 2, "value": 101, "count": 1, "released": 1,
   "world_type": "world", "achievement_id": "", "position": 1, "min_level": 1, "max_level": 100, "reward": {"Coin": 100, "Exp": 100}},
  {"goal_id": 2, "title": "Decorate", "description": "Buy 3 decorations", "goal_type": 3, "value": 201, "count": 3, "released": 1,
   "world_type": "world", "achievement_id": "", "position": 2, "min_level": 1, "max_level": 100, "reward": {"Feather": 1, "Exp": 10}}
 ],
 "rooms": [{"id": "1", "width": 3, "height": 3, "reward_card_id": 19, "unlock_price": 0, "duration": 24,
   "cards": [{"id": "11", "type": "coin", "value": 50}, {"id": "12", "type": "food", "value": 30}, {"id": "13", "type": "feather", "value": 1},
             {"id": "14", "type": "coin", "value": 100}, {"id": "15", "type": "stone", "value": 1}, {"id": "16", "type": "coin", "value": 20},
             {"id": "17", "type": "food", "value": 60}, {"id": "18", "type": "coin", "value": 200}, {"id": "19", "type": "creature", "value": 3}]}],
 "room_prices": [{"room_id": 1, "prices": [{"count": 1, "price": 0}, {"count": 2, "price": 1}, {"count": 3, "price": 2}]}],
 "ads": [{"ad_id": 1, "probability": 100, "action_url": "market://details?id=com.calnoria.pyramids", "title": "Pyramids",
          "description": "Build your own pyramids", "package_name": "com.calnoria.pyramids", "fullscreen_count": 1,
          "reward_type": "coin", "reward_value": 10, "required_level": 1, "observe_type": "install"}]
}
""";
}
