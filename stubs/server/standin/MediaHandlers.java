/*
 * Stand-in backend: the media center's services (news), answered from the "news" records.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MediaHandlers {
    private static final String SHARE_POINT = "/SharePointAPIService.svc/";

    static void register(StandInServer server) {
        server.route("GET", SHARE_POINT + "GetAllNews", r -> r.json(200, server.data.get("news")));
        server.route("GET", SHARE_POINT + "getnewsbyid/", r -> {
            JsonObject item = findBy(server.data.get("news"), "ID", r.pathArgument);
            if (item == null) {
                r.error(404, 404, "No news with id " + r.pathArgument);
            } else {
                r.json(200, item);
            }
        });
    }

    /** The record of the array whose field equals value, or null. */
    static JsonObject findBy(JsonElement records, String field, String value) {
        for (JsonElement record : records.getAsJsonArray()) {
            JsonObject object = record.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }
}
