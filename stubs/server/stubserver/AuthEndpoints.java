package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Sign-up and sign-in (/ajax/radio/): seed.php, login.php (password or stored session),
 * checkmailaddr.php, set_oauth.php act 2 (sign up with email and password).
 */
public final class AuthEndpoints {
    /** ret of a wrong email or password. */
    static final int ERR_LOGIN = 2;
    /** ret of a sign-up whose email address is taken. */
    static final int ERR_EMAIL_TAKEN = 3;
    /** ret of an account that does not exist (set_oauth: "user not found"). */
    static final int ERR_NO_USER = 4;
    /** ret of a request whose session is not (or no longer) valid. */
    static final int ERR_SESSION = 5;

    private final StubServer server;
    private final Accounts accounts;

    AuthEndpoints(StubServer server) {
        this.server = server;
        this.accounts = server.accounts;
    }

    void register() {
        server.on("/ajax/radio/seed.php", this::seed);
        server.on("/ajax/radio/login.php", this::login);
        server.on("/ajax/radio/checkmailaddr.php", this::checkMail);
        server.on("/ajax/radio/set_oauth.php", this::setOauth);
    }

    /** seed.php unm=email: a fresh seed for the next password login. */
    Object seed(StubServer.Request r) {
        Accounts.User u = accounts.byEmail(r.param("unm"));
        JsonObject o = StubServer.ok();
        // An unknown address gets a seed too, so the reply does not tell which addresses exist.
        o.addProperty("seed", u == null ? 1 + (int) (Math.random() * 999999) : accounts.newSeed(u));
        return o;
    }

    /**
     * login.php. Password: uid=email, passwd=keyL(md5(password) + seed), pseed=keyL(seed).
     * Stored session: user_id, uid=email, key=md5(user_id + session_id), rs.
     */
    Object login(StubServer.Request r) {
        Accounts.User u = accounts.byEmail(r.param("uid"));
        if (u == null) return StubServer.error(ERR_LOGIN, "Wrong email address or password.");
        if (r.params.containsKey("rs")) {
            boolean same = String.valueOf(u.id).equals(r.param("user_id")) && !u.sessionId.isEmpty()
                    && r.param("key").equals(u.sessionKey());
            if (!same) return StubServer.error(ERR_SESSION, "Your session has expired. Please log in again.");
            return loginReply(u);
        }
        int seed = u.seed;
        u.seed = 0;
        boolean match = seed != 0 && r.param("pseed").equals(Accounts.keyLeft(String.valueOf(seed)))
                && r.param("passwd").equals(Accounts.keyLeft(u.passwordMd5 + seed));
        if (!match) return StubServer.error(ERR_LOGIN, "Wrong email address or password.");
        accounts.openSession(u);
        return loginReply(u);
    }

    /** checkmailaddr.php act=1 addr=email: exists/valid, and the account ("a") when it exists. */
    Object checkMail(StubServer.Request r) {
        String addr = r.param("addr").trim();
        JsonObject o = StubServer.ok();
        o.addProperty("addr", addr);
        boolean valid = addr.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        Accounts.User u = valid ? accounts.byEmail(addr) : null;
        o.addProperty("valid", valid ? 1 : 0);
        o.addProperty("exists", u != null ? 1 : 0);
        if (u != null) {
            JsonObject a = new JsonObject();
            a.addProperty("user_id", String.valueOf(u.id));
            a.addProperty("nick_nm", u.nickname);
            o.add("a", a);
        }
        return o;
    }

    /** set_oauth.php: act 2 signs up with email and password (om 0) and logs the new user in. */
    Object setOauth(StubServer.Request r) {
        if (!"2".equals(r.param("act"))) return StubServer.error(ERR_NO_USER, "Account not found.");
        String email = r.param("email").trim();
        if (email.isEmpty() || r.param("pwd").isEmpty()) return StubServer.error(1, "Email address and password are required.");
        Accounts.User u = accounts.register(email, r.param("pwd"));
        if (u == null) return StubServer.error(ERR_EMAIL_TAKEN, "This email address is already registered.");
        u.nickname = r.param("nick_nm");
        u.sex = r.intParam("sex", 0);
        u.birthYear = r.param("birth_year");
        u.birthMonth = r.param("birth_month");
        u.birthDay = r.param("birth_day");
        accounts.openSession(u);
        return loginReply(u);
    }

    private JsonObject loginReply(Accounts.User u) {
        JsonObject o = StubServer.ok();
        o.add("user", u.toJson());
        o.add("contact", new JsonArray());
        o.add("config", new JsonObject());
        return o;
    }
}
