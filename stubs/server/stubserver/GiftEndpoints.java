package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gift part of the replacement server (/ajax/radio/): the gift shop (get_gift.php act 1), the
 * gifts a user received, their count (act 2) and by gift (act 5), the signed-in user's coins
 * (set_userpt.php act 2, an act of BlogEndpoints' set_userpt.php) and sending a gift (set_gift.php
 * act 1). Coins come only by purchase, and purchases are never paid here (see
 * AccountEndpoints.iapVerify), so every account keeps the coins it starts with: none. A gift that
 * costs more than the sender's coins is refused.
 */
public final class GiftEndpoints {
    static final int PAGE_SIZE = 12;
    static final int ERR_COINS = 6;

    /** A gift of the shop. msgSlot > 0: the gift carries a message. */
    static final class Gift {
        final String id, name;
        final int price, msgSlot;

        Gift(String id, String name, int price, int msgSlot) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.msgSlot = msgSlot;
        }
    }

    /** A gift that one user sent another. */
    static final class Sent {
        final Gift gift;
        final long from;
        final String message;
        final String time = AccountEndpoints.now();

        Sent(Gift gift, long from, String message) {
            this.gift = gift;
            this.from = from;
            this.message = message;
        }
    }

    static final List<Gift> SHOP = List.of(
            new Gift("1", "Rose", 10, 1),
            new Gift("2", "Chocolate", 20, 1),
            new Gift("3", "Teddy bear", 50, 1),
            new Gift("4", "Headphones", 120, 0));

    private final StubServer server;
    /** Coins of each user (user id -> coins); a user who is not here has none. */
    private final Map<Long, Integer> coins;
    /** Gifts received (user id -> gifts, oldest first). */
    private final Map<Long, List<Sent>> received;

    GiftEndpoints(StubServer server) {
        this.server = server;
        coins = server.state("gift.coins", LinkedHashMap::new);
        received = server.state("gift.received", LinkedHashMap::new);
    }

    void register() {
        server.on("/ajax/radio/get_gift.php", this::getGift);
        server.on("/ajax/radio/set_gift.php", this::setGift);
        BlogEndpoints.userPtActs(server).put("2", this::setUserPoints);
    }

    /**
     * act 1: the shop, page pg; act 2: how many gifts pal_id received; act 5: the gifts pal_id
     * received, one entry per gift with its count, page pg.
     */
    synchronized Object getGift(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        if (u == null) return ChatEndpoints.SESSION;
        int page = Math.max(1, r.intParam("pg", 1));
        JsonObject o = StubServer.ok();
        JsonArray list = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        if ("2".equals(r.param("act"))) {
            o.addProperty("gift_cnt", received.getOrDefault(r.longParam("pal_id", u.id), List.of()).size());
            return o;
        } else if ("5".equals(r.param("act"))) {
            Map<Gift, Integer> counts = new LinkedHashMap<>();
            for (Sent s : received.getOrDefault(r.longParam("pal_id", u.id), List.of())) counts.merge(s.gift, 1, Integer::sum);
            List<Gift> all = new ArrayList<>(counts.keySet());
            for (Gift g : all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size()))) {
                JsonObject j = giftJson(g);
                j.addProperty("f", String.valueOf(counts.get(g)));
                list.add(j);
            }
            o.addProperty("b", from + PAGE_SIZE >= all.size() ? "1" : "0");
            // The app asks for the page after the one in "total" next.
            o.addProperty("total", page);
        } else if ("1".equals(r.param("act"))) {
            for (Gift g : SHOP.subList(Math.min(from, SHOP.size()), Math.min(from + PAGE_SIZE, SHOP.size()))) {
                JsonObject j = giftJson(g);
                j.addProperty("f", g.msgSlot);
                list.add(j);
            }
            o.addProperty("b", from + PAGE_SIZE >= SHOP.size() ? "1" : "0");
        } else {
            return StubServer.error(AccountEndpoints.ERR_PARAM, "unknown act " + r.param("act"));
        }
        o.add("a", list);
        return o;
    }

    /** act 1: sends item_id with msg to pal_id and answers the coins left (pt). */
    synchronized Object setGift(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        if (u == null) return ChatEndpoints.SESSION;
        if (!"1".equals(r.param("act"))) return StubServer.error(AccountEndpoints.ERR_PARAM, "unknown act " + r.param("act"));
        Gift gift = null;
        for (Gift g : SHOP) if (g.id.equals(r.param("item_id"))) gift = g;
        long pal = r.longParam("pal_id", 0);
        if (gift == null || server.accounts.byId(pal) == null) return StubServer.error(AccountEndpoints.ERR_PARAM, "Unknown gift or user.");
        int left = coins.getOrDefault(u.id, 0);
        if (left < gift.price) return StubServer.error(ERR_COINS, "Not enough coins.");
        coins.put(u.id, left - gift.price);
        received.computeIfAbsent(pal, id -> new ArrayList<>()).add(new Sent(gift, u.id, r.param("msg")));
        JsonObject o = StubServer.ok();
        o.addProperty("pt", left - gift.price);
        return o;
    }

    /** act 2: the signed-in user's coins (a). */
    synchronized Object setUserPoints(StubServer.Request r) {
        Accounts.User u = server.accounts.signedIn(r);
        if (u == null) return ChatEndpoints.SESSION;
        JsonObject o = StubServer.ok();
        o.addProperty("a", coins.getOrDefault(u.id, 0));
        return o;
    }

    /** A gift as the app reads it (app.gift.UserGiftItem / UserGiftGroup); the shop has no pictures. */
    private static JsonObject giftJson(Gift g) {
        JsonObject j = new JsonObject();
        j.addProperty("a", g.id);
        j.addProperty("b", g.name);
        j.addProperty("c", "");
        j.addProperty("e", String.valueOf(g.price));
        return j;
    }
}
