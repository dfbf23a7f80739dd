/*
 * A JSON object node whose equality and hash come entirely from its member map.
 */
package unnamed;

public final class JsonObject extends JsonValue {
    public final JsonMemberMap members = new JsonMemberMap();

    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    public final JsonValue getMember(String str) {
        // Returns null when no member has that name, assuming the map behaves like java.util.Map.
        return (JsonValue) this.members.get(str);
    }

    public final int hashCode() {
        return this.members.hashCode();
    }

}
