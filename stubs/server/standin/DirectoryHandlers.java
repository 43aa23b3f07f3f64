/*
 * Stand-in backend: the directories (service providers, their categories, regions and waste types;
 * consulting companies; dumpsites), the service guide and the service centers, from their records.
 * The provider search filters and pages for real.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class DirectoryHandlers {
    private static final String SERVICE = "/MobileAPIService.svc/";
    private static final String SHARE_POINT = "/SharePointAPIService.svc/";

    static void register(StandInServer server) {
        JsonObject data = server.data;
        server.route("GET", SERVICE + "GetESPCategories", r -> r.json(200, data.get("espCategories")));
        server.route("GET", SERVICE + "GetESPRegions", r -> r.json(200, data.get("espRegions")));
        server.route("GET", SERVICE + "GetAllWasteTypesByESPType/", r -> r.json(200, where(data.getAsJsonArray("wasteTypes"), "ParentID", r.pathArgument)));
        server.route("POST", SERVICE + "SearchESPAccounts", r -> searchESPs(data, r));
        server.route("GET", SERVICE + "GetActiveConsultingAccounts", r -> r.json(200, data.get("aecs")));
        server.route("GET", SERVICE + "GetDumpsites", r -> r.json(200, data.get("dumpsiteCategories")));
        server.route("GET", SHARE_POINT + "GetServiceGuideCategory", r -> r.json(200, data.get("serviceGuideCategories")));
        server.route("GET", SHARE_POINT + "GetServiceByCategory/", r -> r.json(200, where(data.getAsJsonArray("services"), "ServiceCategory", r.pathArgument)));
        server.route("GET", SHARE_POINT + "GetServiceCenters", r -> r.json(200, data.get("serviceCenters")));
    }

    /** The records whose field equals the value. */
    static JsonArray where(JsonArray records, String field, String value) {
        JsonArray matches = new JsonArray();
        for (JsonElement record : records) {
            JsonElement actual = record.getAsJsonObject().get(field);
            if (actual != null && !actual.isJsonNull() && actual.getAsString().equals(value)) {
                matches.add(record);
            }
        }
        return matches;
    }

    private static boolean has(JsonObject account, String listField, JsonElement wanted) {
        return wanted == null || wanted.isJsonNull() || account.getAsJsonArray(listField).contains(wanted);
    }

    /**
     * Filters by name (contained, any case), or by category, region and waste type, then answers
     * the page asked for in PagingInfo (1-based) with the total count.
     */
    private static void searchESPs(JsonObject data, StandInServer.Request r) throws IOException {
        JsonObject filter = r.jsonInput();
        JsonElement name = filter.get("Name");
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("espAccounts")) {
            JsonObject account = element.getAsJsonObject();
            boolean match = name != null
                    ? account.get("Name").getAsString().toLowerCase().contains(name.getAsString().toLowerCase())
                    : has(account, "CategoryIds", filter.get("EspActivityCategory")) && has(account, "WasteTypeIds", filter.get("WasteTypeId"))
                            && (filter.get("RegionId") == null || account.get("RegionId").equals(filter.get("RegionId")));
            if (match) {
                matches.add(account);
            }
        }
        JsonObject paging = filter.getAsJsonObject("PagingInfo");
        int size = paging.get("PageSize").getAsInt();
        int index = paging.get("PageIndex").getAsInt();
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) {
            page.add(matches.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("PageIndex", index);
        answer.addProperty("PageSize", size);
        answer.addProperty("Count", matches.size());
        answer.add("Data", page);
        r.json(200, answer);
    }
}
