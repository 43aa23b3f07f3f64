/*
 * Stand-in backend: the media center, awareness videos and waste segregation services, answered
 * from the "news", "announcements", "circulars", "videoCategories" and "wasteCategories" records,
 * and YouTube's get_video_info for the videos of those records.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class MediaHandlers {
    private static final String SHARE_POINT = "/SharePointAPIService.svc/";

    static void register(StandInServer server) {
        server.route("GET", SHARE_POINT + "GetAllNews", r -> r.json(200, server.data.get("news")));
        server.route("GET", SHARE_POINT + "getnewsbyid/", r -> answerItem(r, server.data.get("news"), "ID"));
        server.route("GET", SHARE_POINT + "GetAnnouncements", r -> r.json(200, server.data.get("announcements")));
        server.route("GET", SHARE_POINT + "GetAnnouncementsById/", r -> answerItem(r, server.data.get("announcements"), "ID"));
        server.route("GET", SHARE_POINT + "GetCirculations", r -> r.json(200, server.data.get("circulars")));
        server.route("GET", "/MobileAPIService.svc/GetAllCategoriesWithVideos", r -> r.json(200, server.data.get("videoCategories")));
        server.route("GET", "/MobileAPIService.svc/GetWasteCategoryItems", r -> r.json(200, server.data.get("wasteCategories")));
        server.route("GET", "/get_video_info", r -> videoInfo(server, r));
    }

    /** The record whose field equals the path argument, or a 404. */
    private static void answerItem(StandInServer.Request r, JsonElement records, String field) throws IOException {
        JsonObject item = findBy(records, field, r.pathArgument);
        if (item == null) {
            r.error(404, 404, "No item with " + field + " " + r.pathArgument);
        } else {
            r.json(200, item);
        }
    }

    /**
     * Answers as get_video_info does, a query string whose url_encoded_fmt_stream_map lists an mp4
     * stream, for a video of the records whose link ends in the id; else status=fail.
     */
    private static void videoInfo(StandInServer server, StandInServer.Request r) throws IOException {
        String id = r.query().get("video_id");
        String answer = "status=fail&reason=" + enc("Unknown video");
        for (JsonElement category : server.data.getAsJsonArray("videoCategories")) {
            for (JsonElement video : category.getAsJsonObject().getAsJsonArray("Videos")) {
                String link = video.getAsJsonObject().get("VideoURL").getAsString();
                if (id != null && (link.endsWith("/" + id) || link.endsWith("=" + id))) {
                    String stream = "http://" + r.header("Host") + "/videos/" + id + ".mp4?itag=18";
                    answer = "status=ok&url_encoded_fmt_stream_map=" + enc("type=" + enc("video/mp4") + "&itag=18&quality=medium&url=" + enc(stream));
                }
            }
        }
        r.send(200, "application/x-www-form-urlencoded", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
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
