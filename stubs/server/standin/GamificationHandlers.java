/*
 * Stand-in backend: the gamification service and the ratings. Missions ("missions") are lists of
 * steps, each done by one event of its verb; the players' events are recorded and the progress,
 * awards and activity log are computed from them. Ratings are recorded against the options of
 * "ratings" and "espRatings".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class GamificationHandlers {
    private static final String GAMIFICATION = "/Gamification/";
    private static final String SERVICE = "/MobileAPIService.svc/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final StandInServer server;
    private final Map<String, JsonObject> players = new HashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();

    private GamificationHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        GamificationHandlers handlers = new GamificationHandlers(server);
        server.route("POST", GAMIFICATION + "players", r -> {
            JsonObject player = r.jsonInput();
            handlers.players.put(player.get("uuid").getAsString(), player);
            r.json(200, player);
        });
        server.route("POST", GAMIFICATION + "events", handlers::event);
        server.route("GET", GAMIFICATION + "missions", r -> r.json(200, handlers.missions(r.query().get("player"))));
        server.route("GET", GAMIFICATION + "activities", r -> r.json(200, handlers.activities(r.query().get("player"))));
        server.route("GET", SERVICE + "GetRatings", r -> r.json(200, result(server.data.get("ratings"))));
        server.route("GET", SERVICE + "GetESPRatings", r -> r.json(200, result(server.data.get("espRatings"))));
        server.route("POST", SERVICE + "RateApplication", r -> handlers.rate(r, "ratings"));
        server.route("POST", SERVICE + "RateESP", r -> handlers.rate(r, "espRatings"));
    }

    private static JsonObject result(JsonElement value) {
        JsonObject result = new JsonObject();
        result.add("Result", value);
        return result;
    }

    private void rate(StandInServer.Request r, String options) throws IOException {
        JsonObject rating = r.jsonInput();
        if (MediaHandlers.findBy(server.data.get(options), "ID", rating.get("RateID").getAsString()) == null) {
            r.error(403, 20, "Unknown rating");
            return;
        }
        server.record(options, rating);
        r.json(200, result(rating));
    }

    private List<JsonObject> eventsOf(String player) {
        return events.getOrDefault(player == null ? "" : player, new ArrayList<>());
    }

    /**
     * Replays the events: each one does the first open step of each mission with its verb. Gives,
     * per mission id, the done step ids; completions lists, per event, the missions it completed.
     */
    private Map<String, Set<String>> progress(List<JsonObject> playerEvents, List<List<JsonObject>> completions) {
        Map<String, Set<String>> done = new HashMap<>();
        for (JsonObject event : playerEvents) {
            List<JsonObject> completed = new ArrayList<>();
            for (JsonElement element : server.data.getAsJsonArray("missions")) {
                JsonObject mission = element.getAsJsonObject();
                String id = mission.get("id").getAsString();
                JsonArray steps = mission.getAsJsonArray("steps");
                Set<String> missionDone = done.computeIfAbsent(id, k -> new LinkedHashSet<>());
                for (int i = 0; i < steps.size(); i++) {
                    String step = id + "." + i;
                    if (!missionDone.contains(step) && steps.get(i).getAsString().equals(event.get("verb").getAsString())) {
                        missionDone.add(step);
                        if (missionDone.size() == steps.size()) {
                            completed.add(mission);
                        }
                        break;
                    }
                }
            }
            completions.add(completed);
        }
        return done;
    }

    private void event(StandInServer.Request r) throws IOException {
        JsonObject event = r.jsonInput();
        event.addProperty("awardedOn", TIME.format(Instant.now()));
        List<JsonObject> playerEvents = events.computeIfAbsent(event.get("uuid").getAsString(), k -> new ArrayList<>());
        playerEvents.add(event);
        List<List<JsonObject>> completions = new ArrayList<>();
        progress(playerEvents, completions);
        JsonArray completed = new JsonArray();
        for (JsonObject mission : completions.get(completions.size() - 1)) {
            completed.add(award(mission, event));
        }
        JsonObject answer = new JsonObject();
        answer.add("completed", completed);
        r.json(200, answer);
    }

    private static JsonObject award(JsonObject mission, JsonObject event) {
        JsonObject awarded = new JsonObject();
        awarded.addProperty("rewardId", mission.get("id").getAsString());
        awarded.addProperty("awardedOn", event.get("awardedOn").getAsString());
        JsonObject award = new JsonObject();
        award.add("awarded", awarded);
        award.addProperty("message", mission.get("message").getAsString());
        return award;
    }

    private JsonObject missions(String player) {
        List<JsonObject> playerEvents = eventsOf(player);
        List<List<JsonObject>> completions = new ArrayList<>();
        Map<String, Set<String>> done = progress(playerEvents, completions);
        JsonArray available = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray("missions")) {
            JsonObject mission = element.getAsJsonObject();
            String id = mission.get("id").getAsString();
            JsonArray rewards = new JsonArray();
            for (int i = 0; i < mission.getAsJsonArray("steps").size(); i++) {
                rewards.add(id + "." + i);
            }
            JsonArray completedIds = new JsonArray();
            done.getOrDefault(id, new LinkedHashSet<>()).forEach(completedIds::add);
            JsonObject progress = new JsonObject();
            progress.add("completedIds", completedIds);
            JsonObject attrs = new JsonObject();
            attrs.add("rewards", rewards);
            attrs.add("progress", progress);
            JsonObject item = new JsonObject();
            for (String field : new String[] {"id", "name", "message", "hint"}) {
                item.add(field, mission.get(field));
            }
            item.add("attrs", attrs);
            available.add(item);
        }
        JsonArray completed = new JsonArray();
        for (int i = 0; i < playerEvents.size(); i++) {
            for (JsonObject mission : completions.get(i)) {
                completed.add(award(mission, playerEvents.get(i)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("available", available);
        answer.add("completed", completed);
        return answer;
    }

    /** One entry per event: its behaviour, and the missions it completed. */
    private JsonArray activities(String player) {
        List<JsonObject> playerEvents = eventsOf(player);
        List<List<JsonObject>> completions = new ArrayList<>();
        progress(playerEvents, completions);
        JsonArray answer = new JsonArray();
        for (int i = 0; i < playerEvents.size(); i++) {
            JsonObject event = playerEvents.get(i);
            String on = event.get("awardedOn").getAsString();
            JsonArray rewards = new JsonArray();
            for (JsonObject mission : completions.get(i)) {
                JsonObject reward = new JsonObject();
                reward.addProperty("type", "mission");
                reward.addProperty("rewardId", mission.get("id").getAsString());
                reward.addProperty("awardedOn", on);
                rewards.add(reward);
            }
            JsonObject behaviourDefinition = MediaHandlers.findBy(server.data.get("behaviours"), "id", event.get("verb").getAsString());
            JsonObject attrs = new JsonObject();
            attrs.addProperty("type", behaviourDefinition == null ? "fixed" : behaviourDefinition.get("type").getAsString());
            JsonObject definition = new JsonObject();
            definition.add("attrs", attrs);
            JsonObject behaviour = new JsonObject();
            behaviour.addProperty("behaviourId", event.get("verb").getAsString());
            behaviour.addProperty("awardedOn", on);
            behaviour.add("behaviour", definition);
            JsonArray behaviours = new JsonArray();
            behaviours.add(behaviour);
            JsonObject entry = new JsonObject();
            entry.add("rewards", rewards);
            entry.add("behaviours", behaviours);
            answer.add(entry);
        }
        return answer;
    }
}
