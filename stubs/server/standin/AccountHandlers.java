/*
 * Stand-in backend: the account services. Users are kept by the server (seeded from "users");
 * each sign-in issues a token, which UpdateUserInfo and UpdateProfilePicture require.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class AccountHandlers {
    private static final String SERVICE = "/MobileAPIService.svc/";

    private final StandInServer server;
    private final Map<String, byte[]> pictures = new HashMap<>();

    private AccountHandlers(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        AccountHandlers handlers = new AccountHandlers(server);
        server.route("POST", SERVICE + "Login", handlers::login);
        server.route("POST", SERVICE + "ForgetPassword", handlers::forgetPassword);
        server.route("POST", SERVICE + "Register", handlers::registerUser);
        server.route("POST", SERVICE + "FB_Register", r -> handlers.registerSocial(r, "FacebookUserId"));
        server.route("POST", SERVICE + "Twitter_Register", r -> handlers.registerSocial(r, "TwitterUserId"));
        server.route("POST", SERVICE + "UpdateUserInfo", handlers::updateUserInfo);
        server.route("POST", SERVICE + "UpdateProfilePicture", handlers::updateProfilePicture);
        server.route("GET", "/profiles/", r -> {
            byte[] picture = handlers.pictures.get(r.pathArgument);
            if (picture == null) {
                r.error(404, 404, "No picture " + r.pathArgument);
            } else {
                r.send(200, "image/jpeg", picture);
            }
        });
    }

    private JsonObject findUser(String field, String value) {
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            JsonObject object = user.getAsJsonObject();
            if (value != null && object.has(field) && object.get(field).getAsString().equalsIgnoreCase(value)) {
                return object;
            }
        }
        return null;
    }

    /** The user of the request's Token header, or null after answering 401. */
    private JsonObject tokenUser(StandInServer.Request r) throws IOException {
        JsonObject user = findUser("Token", r.header("Token"));
        if (user == null) {
            r.error(401, 401, "Sign in first");
        }
        return user;
    }

    /** Answers {"Code": 0, "Result": user}, without what only the server keeps. */
    private static void answerUser(StandInServer.Request r, JsonObject user) throws IOException {
        JsonObject result = user.deepCopy();
        result.remove("Password");
        result.remove("FacebookUserId");
        result.remove("TwitterUserId");
        JsonObject response = new JsonObject();
        response.addProperty("Code", 0);
        response.add("Result", result);
        r.json(200, response);
    }

    private static String text(JsonObject input, String field) {
        return input.has(field) && !input.get(field).isJsonNull() ? input.get(field).getAsString().trim() : "";
    }

    private JsonObject newUser(JsonObject input) {
        JsonObject user = input.deepCopy();
        int id = server.data.getAsJsonArray("users").size() + 1;
        user.addProperty("UserId", id);
        user.addProperty("Status", 1);
        if (!user.has("ProfilePicture")) {
            user.addProperty("ProfilePicture", "");
        }
        server.data.getAsJsonArray("users").add(user);
        return user;
    }

    private void login(StandInServer.Request r) throws IOException {
        JsonObject input = r.jsonInput();
        JsonObject user = findUser("Email", text(input, "UserName"));
        if (user == null || !text(user, "Password").equals(text(input, "Password"))) {
            r.error(403, 1, "Invalid user name or password");
            return;
        }
        user.addProperty("Token", UUID.randomUUID().toString());
        answerUser(r, user);
    }

    private void forgetPassword(StandInServer.Request r) throws IOException {
        JsonObject user = findUser("Email", text(r.jsonInput(), "Email"));
        if (user == null) {
            r.error(403, 14, "No user with this e-mail");
        } else {
            r.json(200, "A reset link was sent to " + text(user, "Email"));
        }
    }

    private void registerUser(StandInServer.Request r) throws IOException {
        JsonObject input = r.jsonInput();
        String email = text(input, "Email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            r.error(403, 14, "Invalid e-mail");
        } else if (findUser("Email", email) != null) {
            r.error(403, 10, "E-mail already registered");
        } else if (findUser("Email", text(input, "UserName")) != null) {
            r.error(403, 11, "User name already registered");
        } else if ("2".equals(text(input, "AccountTypeID")) && !accountExists(text(input, "TradeLicenseNo"), text(input, "AccountID"))) {
            r.error(403, 12, "Invalid trade licence or account number");
        } else if ("2".equals(text(input, "AccountTypeID")) && findUser("AccountID", text(input, "AccountID")) != null) {
            r.error(403, 13, "Account already registered");
        } else {
            JsonObject user = newUser(input);
            user.addProperty("Token", UUID.randomUUID().toString());
            answerUser(r, user);
        }
    }

    private boolean accountExists(String tradeLicenseNo, String accountNo) {
        for (JsonElement account : server.data.getAsJsonArray("accounts")) {
            JsonObject object = account.getAsJsonObject();
            if (text(object, "TradeLicenseNo").equals(tradeLicenseNo) && text(object, "AccountNo").equals(accountNo)) {
                return true;
            }
        }
        return false;
    }

    /** Finds the user of that social id, or registers one, and signs them in. */
    private void registerSocial(StandInServer.Request r, String idField) throws IOException {
        JsonObject input = r.jsonInput();
        String socialId = text(input, idField);
        if (socialId.isEmpty()) {
            r.error(403, 15, "Missing " + idField);
            return;
        }
        JsonObject user = findUser(idField, socialId);
        if (user == null) {
            user = newUser(input);
            user.addProperty("AccountTypeID", "1");
        }
        user.addProperty("Token", UUID.randomUUID().toString());
        answerUser(r, user);
    }

    private void updateUserInfo(StandInServer.Request r) throws IOException {
        JsonObject user = tokenUser(r);
        if (user != null) {
            JsonObject input = r.jsonInput();
            user.addProperty("Name", text(input, "Name"));
            user.addProperty("Mobile", text(input, "Mobile"));
            answerUser(r, user);
        }
    }

    private void updateProfilePicture(StandInServer.Request r) throws IOException {
        JsonObject user = tokenUser(r);
        if (user != null) {
            String name = user.get("UserId").getAsString() + ".jpg";
            pictures.put(name, r.body());
            user.addProperty("ProfilePicture", "{root}/profiles/" + name);
            answerUser(r, user);
        }
    }
}
