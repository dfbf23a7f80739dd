package stubserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The accounts of the replacement server: registered users (email, password digest, profile) and
 * their sessions. Shared by every part (the gRPC side checks sessions through it).
 */
public final class Accounts implements ChatGrpcServer.Accounts {

    /** One account. The password is kept as the app sends it at sign-up: md5 hex of the text. */
    public static final class User {
        public final long id;
        public final String email;
        public String passwordMd5;
        public String nickname = "";
        public int sex;
        public String birthYear = "0", birthMonth = "0", birthDay = "0";
        public String country = "";
        public String userSign = "";
        public int memberStatus;
        public int incognitoMode;
        /** "" while signed out. */
        public String sessionId = "";
        /** The last seed handed out for a password login. */
        public int seed;

        User(long id, String email) {
            this.id = id;
            this.email = email;
        }

        /** The session key the app derives: md5(userId + sessionId). */
        public String sessionKey() {
            return md5(id + sessionId);
        }

        /** The "user" object of a login reply (the fields account.UserProfile reads). */
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", String.valueOf(id));
            o.addProperty("session_id", sessionId);
            o.addProperty("user_nm", email);
            o.addProperty("nick_nm", nickname);
            o.addProperty("sex", sex);
            o.addProperty("birth_year", birthYear);
            o.addProperty("birth_month", birthMonth);
            o.addProperty("birth_day", birthDay);
            o.addProperty("user_sign", userSign);
            o.addProperty("member_status", memberStatus);
            o.addProperty("incognito_mode", incognitoMode);
            o.addProperty("cc", country);
            return o;
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    public synchronized User byEmail(String email) {
        String key = email.trim().toLowerCase(Locale.US);
        for (User u : users.values()) if (u.email.equals(key)) return u;
        return null;
    }

    public synchronized User byId(long id) {
        return users.get(id);
    }

    public synchronized List<User> all() {
        return new ArrayList<>(users.values());
    }

    /** A new account; null when the email address is taken. */
    public synchronized User register(String email, String passwordMd5) {
        if (byEmail(email) != null) return null;
        User u = new User(nextId++, email.trim().toLowerCase(Locale.US));
        u.passwordMd5 = passwordMd5;
        users.put(u.id, u);
        return u;
    }

    /** Starts a new session for the user and returns its id. */
    public synchronized String openSession(User u) {
        u.sessionId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        return u.sessionId;
    }

    public synchronized void closeSession(User u) {
        u.sessionId = "";
    }

    /** Removes the account (del_account "all"): its email address can be registered again. */
    public synchronized void remove(User u) {
        users.remove(u.id);
    }

    /** The signed-in user of a signed request (user_id with a live session), or null. */
    public synchronized User signedIn(StubServer.Request request) {
        User u = users.get(request.longParam("user_id", 0));
        return u == null || u.sessionId.isEmpty() ? null : u;
    }

    public synchronized int newSeed(User u) {
        u.seed = 1 + random.nextInt(999999);
        return u.seed;
    }

    // ChatGrpcServer.Accounts
    @Override
    public synchronized boolean valid(long userId, String sessionKey) {
        User u = users.get(userId);
        return u != null && !u.sessionId.isEmpty() && (sessionKey.equals(u.sessionKey()) || sessionKey.equals(u.sessionId));
    }

    @Override
    public synchronized String nickname(long userId) {
        User u = users.get(userId);
        return u == null ? "" : u.nickname;
    }

    @Override
    public synchronized String country(long userId) {
        User u = users.get(userId);
        return u == null ? "" : u.country;
    }

    // The app's key builders (app.util.CryptoCore): md5 hex, its left half.
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String keyLeft(String text) {
        return md5(text).substring(0, 16);
    }
}
