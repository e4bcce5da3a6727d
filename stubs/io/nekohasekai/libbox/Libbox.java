// Stand-in for io.nekohasekai.libbox.Libbox (the gomobile-bound VPN core and the app's backend calls): the
// static calls the app makes, with state kept in memory for the life of the process. Catalogue data comes
// from seed.json beside this file. The keys passed in are placeholders and are ignored. Sign-in and billing
// are plain stand-ins: orders stay unpaid unless a test pays one (payOrderForTest); reset codes go to an
// outbox (outbox) instead of mail.
package io.nekohasekai.libbox;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public call runs on the class lock, most of them inside status or data. Those two turn a
 * Fail thrown by a helper into its own code and message, and any other exception into code 400
 * with its toString, so a wrapped call reports bad input in its reply instead of throwing. The
 * calls outside them (select, attach, payOrderForTest) can still throw to the caller.
 */
public final class Libbox {
    private static final JSONObject SEED = load();
    private static final Random RANDOM = new Random();
    private static final long START_WALL = System.currentTimeMillis(), START_NANO = System.nanoTime();
    private static final Map<String, Integer> ids = new HashMap<>();
    private static final List<JSONObject> accounts = new ArrayList<>(), orders = new ArrayList<>(),
            redeemed = new ArrayList<>(), tickets = new ArrayList<>(), messages = new ArrayList<>(),
            reports = new ArrayList<>();
    private static final Map<String, Integer> outbox = new HashMap<>();
    private static final Map<Integer, Set<Integer>> watched = new TreeMap<>();
    private static final Map<String, JSONObject> proxies = new LinkedHashMap<>();
    private static final Set<CommandClient> clients = new LinkedHashSet<>();
    private static final String GROUP = SEED.optString("group");
    private static JSONObject me, localProfile;
    private static String mode = SEED.optJSONArray("ruleModes").optString(0), selected, latest, deviceInfo;
    private static String said;

    static {
        for (JSONObject p : list("proxies")) proxies.put(p.optString("tag"), p);
        // A seed with no proxies makes next() throw here, so the class fails to load and every
        // later use of Libbox fails too. Otherwise the first tag starts as both selected and
        // latest.
        selected = latest = proxies.keySet().iterator().next();
    }

    private Libbox() {
    }

    // ---- test and example hooks ----

    /** Test-only: pays an unpaid order and extends its account by the plan's days; false if unknown or paid. */
    public static synchronized boolean payOrderForTest(int orderId) throws JSONException {
        JSONObject o = find(orders, "id", orderId);
        if (o == null || !"unpaid".equals(o.optString("status"))) return false;
        o.put("status", "paid").put("paidAt", now());
        JSONObject a = find(accounts, "id", o.optInt("accountId"));
        if (a != null) extend(a, byId(list("plans"), o.optInt("planId"), "plan").optInt("days"));
        return true;
    }

    /** The last password-reset code sent to email (there is no mail), or null. */
    public static synchronized Integer outbox(String email) {
        return email == null ? null : outbox.get(mail(email));
    }

    // ---- account and password ----

    public static StatusReply signUp(String username, String password, String email, String token, String key) {
        return status(() -> {
            need(username, "username");
            String e = email(email);
            checkPassword(password);
            if (find(accounts, "email", e) != null) throw fail(409, "email " + e + " is taken");
            int id = next("account");
            accounts.add(o("id", id, "username", username, "email", e, "password", password, "token", token,
                    "language", "en", "expire", 0L, "created", now()));
            return "account " + id + " created for " + e;
        });
    }

    public static StatusReply signIn(String email, String password, String token, String key) {
        return status(() -> {
            JSONObject a = account(need(email, "email"));
            if (!need(password, "password").equals(a.optString("password"))) throw fail(401, "wrong password");
            if (token != null && !token.isEmpty()) a.put("token", token);
            me = a;
            return "signed in as " + a.optString("username");
        });
    }

    public static synchronized String getAuthStatus(String key) {
        return String.valueOf(me != null);
    }

    public static StatusReply signOut(String key) {
        return status(() -> "signed out " + leave(me()).optString("email"));
    }

    public static StatusReply deactivateAccount(String key) {
        return status(() -> {
            JSONObject a = leave(me());
            accounts.remove(a);
            return "account " + a.optInt("id") + " deactivated";
        });
    }

    public static DataReply getProfile(String key) {
        return data(() -> localProfile = profile(me()));
    }

    public static DataReply getLocalProfile(String key) {
        return data(() -> {
            if (localProfile == null) throw fail(404, "no profile kept: call getProfile first");
            return localProfile;
        });
    }

    public static DataReply updateEmail(String email, String password, String key) {
        return data(() -> {
            JSONObject a = me();
            String e = email(email);
            if (!need(password, "password").equals(a.optString("password"))) throw fail(401, "wrong password");
            JSONObject other = find(accounts, "email", e);
            if (other != null && other != a) throw fail(409, "email " + e + " is taken");
            a.put("email", e);
            said = "email changed to " + e;
            return profile(a);
        });
    }

    public static StatusReply updateLanguage(String language, String key) {
        return status(() -> "language is now " + me().put("language", language(need(language, "language")))
                .optString("language"));
    }

    public static StatusReply resetPassword(String oldPassword, String newPassword, String key) {
        return status(() -> {
            JSONObject a = me();
            if (!need(oldPassword, "oldPassword").equals(a.optString("password")))
                throw fail(401, "old password does not match");
            a.put("password", checkPassword(newPassword));
            return "password changed";
        });
    }

    public static StatusReply forgotPassword(String email, String language, String key) {
        return status(() -> sendCode(email, language, false));
    }

    public static StatusReply resendForgotPasswordCode(String email, String language, String key) {
        return status(() -> sendCode(email, language, true));
    }

    public static StatusReply verifyForgotPasswordCode(String email, int code, String key) {
        return status(() -> "code verified for " + checkCode(email, code));
    }

    public static StatusReply updatePassword(String email, String password, int code, String key) {
        return status(() -> {
            String e = checkCode(email, code);
            account(e).put("password", checkPassword(password));
            outbox.remove(e);
            return "password updated for " + e;
        });
    }

    /**
     * No device is registered anywhere: this only keeps the text for the diagnostic file and
     * returns its name-based UUID. So the same text always gives the same id, and null or empty
     * text gives "" and leaves the kept text as it was.
     */
    public static synchronized String initDevice(String deviceInfo, String key) {
        if (deviceInfo == null || deviceInfo.isEmpty()) return "";
        Libbox.deviceInfo = deviceInfo;
        return UUID.nameUUIDFromBytes(deviceInfo.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // ---- billing ----

    public static DataReply getAllPlan(String key) {
        return data(() -> SEED.optJSONArray("plans"));
    }

    public static DataReply getShop(String language, String key) {
        return data(() -> {
            JSONObject names = SEED.optJSONObject("shop").optJSONObject(language(need(language, "langCode")));
            JSONArray out = new JSONArray();
            for (JSONObject p : list("plans"))
                out.put(copy(p).put("name", names.optString(p.optString("id"), p.optString("name"))));
            return out;
        });
    }

    public static DataReply getAllPayMethod(String key, int planID) {
        return data(() -> {
            byId(list("plans"), planID, "plan");
            JSONArray out = new JSONArray();
            for (JSONObject m : list("payMethods")) if (has(m.optJSONArray("plans"), planID)) out.put(m);
            return out;
        });
    }

    public static DataReply createOrder(int planID, int payMethodID, int providerID, String voucher, String code,
                                        String key) {
        return data(() -> {
            JSONObject a = me(), price = checkPay(planID, payMethodID, providerID, code, voucher);
            int id = next("order");
            if (!empty(voucher)) voucher(voucher).put("usedBy", id);
            JSONObject order = o("id", id, "accountId", a.optInt("id"), "planId", planID, "payMethodId", payMethodID,
                    "providerId", providerID, "code", code, "voucher", voucher, "amount", price.optInt("total"),
                    "status", "unpaid", "created", now());
            orders.add(order);
            said = "order " + id + " created, unpaid";
            return order;
        });
    }

    public static DataReply getAllOrder(String sort, String order, int offset, int limit, String key) {
        return data(() -> page(mine(orders), sort, order, offset, limit));
    }

    // ---- promotions ----

    public static DataReply verifyPromoCode(int planID, int payMethodID, int providerID, String code, String key) {
        return data(() -> checkPay(planID, payMethodID, providerID, need(code, "code"), ""));
    }

    public static DataReply verifyPromo(String key, int planId, String code, String voucher) {
        return data(() -> price(planId, code, voucher));
    }

    public static DataReply getAllPromoType(String key) {
        return data(() -> SEED.optJSONArray("promoTypes"));
    }

    public static DataReply getAllPromotion(int promoTypeID, String sort, String order, int offset, int limit,
                                            String key) {
        return data(() -> {
            byId(list("promoTypes"), promoTypeID, "promo type");
            return page(filter(list("promotions"), "typeId", promoTypeID), sort, order, offset, limit);
        });
    }

    /** tab 0 lists the promotion's unclaimed codes, tab 1 those the signed-in account claimed. */
    public static DataReply getAllPromoCode(int promoTypeID, int promoID, int tab, String sort, String order,
                                            int offset, int limit, String key) {
        return data(() -> {
            JSONObject promo = byId(list("promotions"), promoID, "promotion");
            if (promo.optInt("typeId") != byId(list("promoTypes"), promoTypeID, "promo type").optInt("id"))
                throw fail(400, "promotion " + promoID + " is not of promo type " + promoTypeID);
            if (tab != 0 && tab != 1) throw fail(400, "tab must be 0 (unclaimed) or 1 (claimed)");
            int owner = tab == 0 ? 0 : me().optInt("id");
            return page(filter(filter(list("promoCodes"), "promoId", promoID), "claimedBy", owner), sort, order,
                    offset, limit);
        });
    }

    public static DataReply claimPromoCode(int promoID, String key) {
        return data(() -> {
            int id = me().optInt("id");
            JSONObject promo = byId(list("promotions"), promoID, "promotion");
            List<JSONObject> codes = filter(list("promoCodes"), "promoId", promoID);
            JSONObject c = find(codes, "claimedBy", id);
            if (c != null) throw fail(409, "promotion " + promoID + " already gave you " + c.optString("code"));
            if ((c = find(codes, "claimedBy", 0)) == null)
                throw fail(404, "promotion " + promoID + " has no unclaimed code left");
            said = "claimed " + c.optString("code");
            return c.put("claimedBy", id).put("title", promo.optString("title"));
        });
    }

    public static DataReply redeemPromoCode(String code, String key) {
        return data(() -> redeem(code));
    }

    public static DataReply redeemPromo(String key, String code) {
        return data(() -> redeem(code));
    }

    /** Promotions of promo_group ("" for all), paged. */
    public static DataReply getPromo(String key, String promoGroup, int offset, int limit) {
        return data(() -> page(empty(promoGroup) ? list("promotions") : filter(list("promotions"), "group",
                promoGroup), null, null, offset, limit));
    }

    /** What the signed-in account redeemed: gift days and vouchers (id "V" + n, usedBy the order id). */
    public static DataReply getPromoVoucher(String key, int offset, int limit) {
        return data(() -> page(mine(redeemed), null, null, offset, limit));
    }

    // ---- support ----

    public static DataReply getAllProblemType(String key) {
        return data(() -> SEED.optJSONArray("problemTypes"));
    }

    public static StatusReply createOfflineChat(int problemTypeID, String description, String key) {
        return status(() -> {
            JSONObject a = me(), type = byId(list("problemTypes"), problemTypeID, "problem type");
            int id = next("ticket");
            tickets.add(o("id", id, "accountId", a.optInt("id"), "problemTypeId", problemTypeID, "problemType",
                    type.optString("name"), "description", need(description, "description"), "rating", 0,
                    "created", now()));
            return "offline chat " + id + " opened";
        });
    }

    public static DataReply getAllOfflineChat(int offset, int limit, String key) {
        return data(() -> page(mine(tickets), null, null, offset, limit));
    }

    public static StatusReply createOfflineChatRating(int offlineChatId, int rating, String key) {
        return status(() -> {
            JSONObject t = byId(mine(tickets), offlineChatId, "offline chat");
            if (rating < 1 || rating > 5) throw fail(400, "rating must be 1 to 5");
            t.put("rating", rating);
            return "offline chat " + offlineChatId + " rated " + rating;
        });
    }

    public static StatusReply createConversation(int ticketID, String message, String key) {
        return status(() -> {
            JSONObject t = byId(mine(tickets), ticketID, "offline chat");
            int id = next("conversation");
            messages.add(o("id", id, "accountId", t.optInt("accountId"), "ticketId", ticketID, "message",
                    need(message, "message"), "mark", "", "time", now()));
            return "conversation " + id + " added to offline chat " + ticketID;
        });
    }

    public static DataReply getAllConversation(int ticketID, int offset, int limit, String key) {
        return data(() -> {
            byId(mine(tickets), ticketID, "offline chat");
            return page(filter(messages, "ticketId", ticketID), null, null, offset, limit);
        });
    }

    public static StatusReply clickConversationButton(int offlineConversationId, String mark, String key) {
        return status(() -> {
            JSONObject c = byId(mine(messages), offlineConversationId, "conversation");
            if (!has(SEED.optJSONArray("marks"), need(mark, "mark"))) throw fail(400, "unknown mark " + mark);
            c.put("mark", mark);
            return "conversation " + offlineConversationId + " marked " + mark;
        });
    }

    public static DataReply getAllFaq(String languageCode, String sort, String order, int offset, int limit,
                                      String key) {
        return data(() -> page(filter(list("faq"), "lang", need(languageCode, "language_code")), sort, order,
                offset, limit));
    }

    public static DataReply getAllBulletin(String key) {
        return data(() -> page(list("bulletins"), "date", "desc", 0, 0).opt("list"));
    }

    // ---- VPN core ----

    public static DataReply getAllProxy(String key) {
        return data(() -> o("group", GROUP, "selected", selected, "proxies", proxies.values()));
    }

    /** Refreshes the proxies named in tags (comma-separated): each gets a new delay and time. */
    public static DataReply refreshProxy(String key, String tags) {
        return data(() -> {
            List<JSONObject> out = new ArrayList<>();
            for (String t : need(tags, "tags").split(",")) {
                JSONObject p = proxies.get(t.trim());
                if (p == null) throw fail(404, "unknown proxy " + t.trim());
                out.add(p);
            }
            for (JSONObject p : out) {
                int base = p.optInt("baseDelay");
                // The delay is made up, not measured. For example, baseDelay 80 gives 80 plus
                // nextInt(41), so 80 to 120, and baseDelay 0 always gives 0.
                p.put("delay", base + RANDOM.nextInt(base / 2 + 1)).put("time", now());
                latest = p.optString("tag");
            }
            return new JSONArray(out);
        });
    }

    /** message names the proxy most recently selected or refreshed. */
    public static StatusReply getLatestProxy(String key) {
        return status(() -> latest);
    }

    public static StatusReply createUserNodeReport(String key, int userNodeID) {
        return status(() -> {
            JSONObject a = me(), p = byId(new ArrayList<>(proxies.values()), "nodeId", userNodeID, "node");
            int id = next("report");
            reports.add(o("id", id, "accountId", a.optInt("id"), "nodeId", userNodeID, "tag", p.optString("tag"),
                    "delay", p.optInt("delay"), "time", now()));
            return "report " + id + " recorded for node " + p.optString("tag");
        });
    }

    public static DataReply getCurrentRuleMode(String key) {
        return data(() -> o("mode", mode, "modes", SEED.optJSONArray("ruleModes")));
    }

    public static StatusReply switchRuleMode(String mode, String key) {
        return status(() -> {
            if (!has(SEED.optJSONArray("ruleModes"), need(mode, "mode"))) throw fail(400, "unknown rule mode " + mode);
            Libbox.mode = mode;
            return "rule mode is now " + mode;
        });
    }

    /** A sing-box style config built from the proxies, the selected outbound and the rule mode. */
    public static DataReply getSBConfig() {
        return data(Libbox::config);
    }

    public static CommandClient newStandaloneCommandClient() {
        return new CommandClient();
    }

    /**
     * Nothing is sent to a running service: selecting only rewrites the static fields. A bad group
     * or tag throws IllegalArgumentException straight to the caller rather than coming back in a
     * reply.
     */
    static synchronized void select(String groupTag, String outboundTag) {
        if (!GROUP.equals(groupTag)) throw new IllegalArgumentException("unknown group " + groupTag);
        if (!proxies.containsKey(outboundTag))
            throw new IllegalArgumentException("unknown outbound " + outboundTag + " in " + groupTag);
        selected = latest = outboundTag;
    }

    /**
     * Connecting opens no socket. It only checks that go.Seq holds a context and records the
     * client, which the diagnostic file counts. Disconnecting never fails, even for a client that
     * never joined.
     */
    static synchronized void attach(CommandClient client, boolean connect) {
        if (!connect) clients.remove(client);
        else if (go.Seq.getContext() == null) throw new IllegalStateException("core not running: no context");
        else clients.add(client);
    }

    /** Writes the current state into the app's files folder; message is the file's path. */
    public static StatusReply createDiagnosticFile(String key) {
        return status(() -> {
            File f = new File(context().getFilesDir(), "diagnostic-" + now() + ".json");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(o("time", now(), "account", me == null ? null : me.optString("email"), "device", deviceInfo,
                        "ruleMode", mode, "selected", selected, "latest", latest, "commandClients", clients.size(),
                        "proxies", proxies.values(), "reports", reports.size(), "config", config()).toString(2)
                        .getBytes(StandardCharsets.UTF_8));
            }
            return f.getAbsolutePath();
        });
    }

    // ---- app config and video ----

    public static DataReply verifyAppUpdate(String key) {
        return data(() -> {
            Context c = context();
            String current = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            if (current == null) throw fail(400, c.getPackageName() + " has no versionName");
            String newest = SEED.optString("latestVersion");
            boolean update = compare(current, newest) < 0;
            said = update ? "update to " + newest + " available" : current + " is up to date";
            return o("current", current, "latest", newest, "update", update, "links", SEED.optJSONArray("updateLinks"));
        });
    }

    public static DataReply getAllUpdateLink(String key) {
        return data(() -> SEED.optJSONArray("updateLinks"));
    }

    public static DataReply getClientConfig(String key) {
        return data(() -> copy(SEED.optJSONObject("clientConfig")).put("signedIn", me != null)
                .put("language", me == null ? "en" : me.optString("language")).put("ruleMode", mode));
    }

    public static DataReply getAllShortcut(String key) {
        return data(() -> SEED.optJSONArray("shortcuts"));
    }

    /** Whether the device clock is within the seed's tolerance of the stand-in server's (monotonic) clock. */
    public static synchronized boolean verifyLocalTime(String key) {
        // The server time is the wall clock at class load plus the monotonic time since, so only a
        // change of the device clock after load is caught. For example, moving the clock 10
        // minutes ahead with a tolerance of 60000 gives a gap of 600000 and false, while a clock
        // that was already wrong at load passes.
        long server = START_WALL + (System.nanoTime() - START_NANO) / 1_000_000;
        return Math.abs(System.currentTimeMillis() - server) <= SEED.optLong("clockToleranceMs");
    }

    public static StatusReply updateUserVideoStat(String key, int appPlacementId, String videoIds) {
        return status(() -> {
            JSONObject p = byId(list("placements"), appPlacementId, "app placement");
            JSONArray ids = new JSONArray(need(videoIds, "video_ids"));
            if (ids.length() == 0) throw fail(400, "video_ids is empty");
            for (int i = 0; i < ids.length(); i++)
                if (!has(p.optJSONArray("videos"), ids.getInt(i)))
                    throw fail(404, "unknown video " + ids.get(i) + " in placement " + appPlacementId);
            Set<Integer> seen = watched.computeIfAbsent(appPlacementId, k -> new LinkedHashSet<>());
            for (int i = 0; i < ids.length(); i++) seen.add(ids.getInt(i));
            return "placement " + appPlacementId + ": " + seen.size() + " of " + p.optJSONArray("videos").length()
                    + " videos watched";
        });
    }

    public static DataReply getLocalUserVideoStat(String key) {
        return data(() -> {
            JSONArray out = new JSONArray();
            for (Map.Entry<Integer, Set<Integer>> w : watched.entrySet())
                out.put(o("app_placement_id", w.getKey(), "video_ids", w.getValue()));
            return out;
        });
    }

    public static DataReply getAllUserVideoStat(String key) {
        return data(() -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : list("placements"))
                out.put(o("app_placement_id", p.optInt("id"), "name", p.optString("name"), "watched",
                        watched.getOrDefault(p.optInt("id"), Set.of()).size(), "total",
                        p.optJSONArray("videos").length()));
            return out;
        });
    }

    public static DataReply getLocalVideoAppPlacement(String key) {
        return data(() -> SEED.optJSONArray("placements"));
    }

    /** Per placement, the next video not yet watched (null once all are). */
    public static DataReply getLocalVideoID(String key) {
        return data(() -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : list("placements")) {
                Object next = null;
                JSONArray v = p.optJSONArray("videos");
                Set<Integer> seen = watched.getOrDefault(p.optInt("id"), Set.of());
                for (int i = 0; i < v.length() && next == null; i++)
                    if (!seen.contains(v.optInt(i))) next = v.optInt(i);
                out.put(o("app_placement_id", p.optInt("id"), "video_id", next));
            }
            return out;
        });
    }

    // ---- helpers ----

    private interface Body<T> {
        T run() throws Exception;
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    private static synchronized StatusReply status(Body<String> body) {
        try {
            return new StatusReply(200, body.run());
        } catch (Exception e) {
            return new StatusReply(e instanceof Fail ? ((Fail) e).code : 400, why(e));
        }
    }

    private static synchronized DataReply data(Body<Object> body) {
        said = "ok";
        try {
            String data = String.valueOf(body.run());
            return new DataReply(200, said, data);
        } catch (Exception e) {
            return new DataReply(e instanceof Fail ? ((Fail) e).code : 400, why(e), "null");
        }
    }

    private static String why(Exception e) {
        return e instanceof Fail ? e.getMessage() : e.toString();
    }

    /**
     * seed.json is read from the classpath beside this class. If it is missing, s is null and
     * readAllBytes throws; the wrapped error then stops the class from loading.
     */
    private static JSONObject load() {
        try (InputStream s = Libbox.class.getResourceAsStream("seed.json")) {
            return new JSONObject(new String(s.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("libbox stand-in: cannot read seed.json", e);
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static int next(String kind) {
        return ids.merge(kind, 1, Integer::sum);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(String value, String name) {
        if (empty(value)) throw fail(400, name + " is required");
        return value;
    }

    private static JSONObject o(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], JSONObject.wrap(kv[i + 1]));
        return o;
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static List<JSONObject> list(String key) {
        return list(SEED.optJSONArray(key));
    }

    private static List<JSONObject> filter(Collection<JSONObject> items, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) // a missing field counts as 0 (e.g. a promo code nobody claimed)
            if (String.valueOf(o.has(key) ? o.opt(key) : 0).equals(String.valueOf(value))) out.add(o);
        return out;
    }

    private static JSONObject find(Collection<JSONObject> items, String key, Object value) {
        List<JSONObject> l = filter(items, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONObject byId(List<JSONObject> items, String key, int id, String what) {
        JSONObject o = find(items, key, id);
        if (o == null) throw fail(404, "unknown " + what + " " + id);
        return o;
    }

    private static JSONObject byId(List<JSONObject> items, int id, String what) {
        return byId(items, "id", id, what);
    }

    private static boolean has(JSONArray a, Object value) {
        for (int i = 0; i < a.length(); i++) if (String.valueOf(a.opt(i)).equals(String.valueOf(value))) return true;
        return false;
    }

    /** Sorts by the field sort (if given) in order asc/desc, then pages; limit 0 means all. */
    private static JSONObject page(List<JSONObject> items, String sort, String order, int offset, int limit)
            throws JSONException {
        if (offset < 0 || limit < 0) throw fail(400, "offset and limit must be 0 or more");
        boolean desc = "desc".equalsIgnoreCase(order);
        if (!empty(order) && !desc && !"asc".equalsIgnoreCase(order)) throw fail(400, "order must be asc or desc");
        List<JSONObject> l = new ArrayList<>(items);
        if (!empty(sort)) {
            for (JSONObject o : l) if (!o.has(sort)) throw fail(400, "cannot sort by " + sort);
            Comparator<JSONObject> c = (a, b) -> a.opt(sort) instanceof Number && b.opt(sort) instanceof Number
                    ? Double.compare(a.optDouble(sort), b.optDouble(sort))
                    : a.optString(sort).compareTo(b.optString(sort));
            l.sort(desc ? c.reversed() : c);
        } else if (desc) {
            Collections.reverse(l);
        }
        int from = Math.min(offset, l.size()), to = limit == 0 ? l.size() : Math.min(l.size(), from + limit);
        return o("total", l.size(), "offset", offset, "limit", limit, "list", new JSONArray(l.subList(from, to)));
    }

    private static JSONObject me() {
        if (me == null) throw fail(401, "not signed in");
        return me;
    }

    private static JSONObject leave(JSONObject account) {
        me = localProfile = null;
        return account;
    }

    private static List<JSONObject> mine(List<JSONObject> items) {
        return filter(items, "accountId", me().optInt("id"));
    }

    private static String mail(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String email(String email) {
        String e = mail(need(email, "email"));
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "email " + e + " is not valid");
        return e;
    }

    private static JSONObject account(String email) {
        JSONObject a = find(accounts, "email", mail(email));
        if (a == null) throw fail(404, "no account for " + mail(email));
        return a;
    }

    private static String checkPassword(String password) {
        if (need(password, "password").length() < 6) throw fail(400, "password must have 6 characters or more");
        return password;
    }

    private static String language(String language) {
        if (!has(SEED.optJSONArray("languages"), language)) throw fail(400, "unsupported language " + language);
        return language;
    }

    private static JSONObject profile(JSONObject account) throws JSONException {
        JSONObject p = copy(account);
        p.remove("password");
        p.remove("token");
        return p.put("vip", account.optLong("expire") > now());
    }

    private static void extend(JSONObject account, int days) throws JSONException {
        account.put("expire", Math.max(now(), account.optLong("expire")) + days * 86_400_000L);
    }

    private static String sendCode(String email, String language, boolean resend) {
        JSONObject a = account(need(email, "email"));
        String e = a.optString("email"), ln = empty(language) ? a.optString("language") : language(language);
        if (resend && !outbox.containsKey(e)) throw fail(404, "no code was sent to " + e + " yet");
        // No mail is sent: the code is a random number from 100000 to 999999, kept under the
        // lowercased email. Each send replaces the last code, and updatePassword removes it once
        // it is used.
        outbox.put(e, 100_000 + RANDOM.nextInt(900_000));
        return "code sent to " + e + " (" + ln + ")";
    }

    private static String checkCode(String email, int code) {
        String e = mail(need(email, "email"));
        Integer sent = outbox.get(e);
        if (sent == null) throw fail(404, "no code was sent to " + e);
        if (sent != code) throw fail(401, "code does not match");
        return e;
    }

    private static JSONObject promoCode(String code) {
        JSONObject c = find(list("promoCodes"), "code", need(code, "code"));
        if (c == null) throw fail(404, "unknown promo code " + code);
        if (c.optInt("claimedBy") != 0 && (me == null || c.optInt("claimedBy") != me.optInt("id")))
            throw fail(409, code + " was claimed by another account");
        return c;
    }

    private static JSONObject voucher(String id) {
        JSONObject v = find(mine(redeemed), "voucher", id);
        if (v == null) throw fail(404, "unknown voucher " + id);
        if (v.optInt("usedBy") != 0) throw fail(409, "voucher " + id + " was used by order " + v.optInt("usedBy"));
        return v;
    }

    /** The plan's price less the code's percent and the voucher's amount (either may be empty). */
    private static JSONObject price(int planId, String code, String voucher) throws JSONException {
        int price = byId(list("plans"), planId, "plan").optInt("price"), off = 0, cut = 0;
        if (!empty(code)) {
            JSONObject promo = byId(list("promotions"), promoCode(code).optInt("promoId"), "promotion");
            if (!promo.has("percent")) throw fail(400, code + " is not a discount code");
            off = price * promo.optInt("percent") / 100;
        }
        if (!empty(voucher)) cut = voucher(voucher).optInt("amount");
        return o("planId", planId, "price", price, "code", code, "discount", off, "voucher", voucher, "voucherAmount",
                cut, "total", Math.max(0, price - off - cut));
    }

    private static JSONObject checkPay(int planID, int payMethodID, int providerID, String code, String voucher)
            throws JSONException {
        byId(list("plans"), planID, "plan");
        JSONObject m = byId(list("payMethods"), payMethodID, "pay method");
        if (!has(m.optJSONArray("plans"), planID))
            throw fail(400, m.optString("name") + " does not offer plan " + planID);
        byId(list(m.optJSONArray("providers")), providerID, "provider");
        return price(planID, code, voucher);
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i));
        return out;
    }

    /** Gift days extend the account; a voucher code gives a voucher; discount codes are for orders. */
    private static JSONObject redeem(String code) throws JSONException {
        JSONObject a = me(), c = promoCode(code), promo = byId(list("promotions"), c.optInt("promoId"), "promotion");
        if (promo.has("percent")) throw fail(400, code + " is a discount code: use it when ordering");
        if (find(mine(redeemed), "code", c.optString("code")) != null) throw fail(409, code + " was already redeemed");
        int id = next("redeem");
        JSONObject r = o("id", id, "accountId", a.optInt("id"), "code", c.optString("code"), "title",
                promo.optString("title"), "time", now());
        if (promo.has("days")) extend(a, r.put("days", promo.optInt("days")).optInt("days"));
        else r.put("voucher", "V" + id).put("amount", promo.optInt("voucher")).put("usedBy", 0);
        redeemed.add(r);
        said = "redeemed " + c.optString("code");
        return r;
    }

    private static Context context() {
        Context c = go.Seq.getContext();
        if (c == null) throw fail(400, "no app context: go.Seq.setContext was not called");
        return c;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * The config comes from the seed, not from a server. Mode "rule" adds the seed's directRule
     * routed to direct, mode "direct" sends all traffic to direct, and any other mode sends it all
     * to the group, whose default is the selected proxy.
     */
    private static JSONObject config() throws JSONException {
        JSONArray outbounds = new JSONArray().put(o("type", "selector", "tag", GROUP, "outbounds",
                proxies.keySet(), "default", selected));
        for (JSONObject p : proxies.values())
            outbounds.put(o("type", p.optString("type"), "tag", p.optString("tag"), "server", p.optString("server"),
                    "server_port", p.optInt("port")));
        outbounds.put(o("type", "direct", "tag", "direct"));
        JSONArray rules = new JSONArray();
        if (mode.equals("rule")) rules.put(copy(SEED.optJSONObject("directRule")).put("outbound", "direct"));
        return o("outbounds", outbounds, "route", o("rules", rules, "final", mode.equals("direct") ? "direct" : GROUP));
    }
}
