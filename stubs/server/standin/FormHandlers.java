/*
 * Stand-in backend: the request forms (feedback, waste collection, pest control). Each submission
 * is stored with its fields and the photo file it carried, so that it can be read back.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;

final class FormHandlers {
    private static final String SHARE_POINT = "/SharePointAPIService.svc/";

    static void register(StandInServer server) {
        server.route("POST", SHARE_POINT + "SaveFeedback", r -> save(server, r, "feedback"));
        server.route("POST", SHARE_POINT + "SaveWasteCollection", r -> save(server, r, "wasteCollection"));
        server.route("POST", SHARE_POINT + "SavePestControl", r -> save(server, r, "pestControl"));
    }

    /** Stores the form's fields, and "file" as its name and size, then answers its number. */
    private static void save(StandInServer server, StandInServer.Request r, String kind) throws IOException {
        JsonObject submission = new JsonObject();
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(r.body(), type.substring(type.indexOf("boundary=") + 9), submission);
        } else {
            for (Map.Entry<String, String> field : StandInServer.parseForm(new String(r.body(), StandardCharsets.UTF_8)).entrySet()) {
                submission.addProperty(field.getKey(), field.getValue());
            }
        }
        if (!submission.has("Details") || submission.get("Details").getAsString().trim().isEmpty()) {
            r.error(403, 30, "Details are required");
            return;
        }
        server.record(kind, submission);
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 0);
        answer.addProperty("Result", server.recorded(kind).size());
        r.json(200, answer);
    }

    private static void readMultipart(byte[] body, String boundary, JsonObject submission) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = between(headers, "name=\"", "\"");
            String fileName = between(headers, "filename=\"", "\"");
            if (fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("name", fileName);
                file.addProperty("size", content.length());
                submission.add(name, file);
            } else if (name != null) {
                submission.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
    }
}
