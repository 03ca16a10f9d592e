package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * For tests alone: the payment provider's word that a user's order of a course is paid. Nothing in
 * the app, the server or the stand-ins says so; a test that needs a bought course says it here.
 */
public final class Paid {
    private Paid() {
    }

    /** Marks the user's unpaid order of the course paid. */
    public static void pay(StandInServer server, int uid, int courseId) {
        for (JsonElement e : server.arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && o.get("course_id").getAsInt() == courseId && !o.get("paid").getAsBoolean()) {
                o.addProperty("paid", true);
                return;
            }
        }
        throw new AssertionError("no unpaid order of course " + courseId + " by " + uid);
    }
}
