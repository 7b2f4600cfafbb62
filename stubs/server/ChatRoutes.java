// Part of the stand-in server: what the chat screen asks, the customer behind a chat name and the
// customer's requests that this shop can take.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ChatRoutes {

    static void register(StubServer server) {
        // the customer's user id for a chat name
        server.route("hxshop", request -> {
            JsonObject customer = server.store.find("customers", "hx_name", request.param("qhx_name"));
            return customer == null ? StubServer.nothingFound() : StubServer.ok(customer.get("user_id"));
        });
        server.route("orderrequest", request -> requests(server.store, request));
    }

    /**
     * The requests of customer uid that shop business_id has not deleted, newest first, ten a page
     * from page 1; each with shop_count, how many shops can still take it.
     */
    private static JsonObject requests(Store store, StubServer.Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject found : store.list("requests")) {
            JsonArray deletedBy = found.getAsJsonArray("deleted_by");
            if (Store.text(found, "user_id").equals(request.param("uid"))
                    && !deletedBy.contains(new JsonPrimitive(request.param("business_id")))) {
                JsonObject row = found.deepCopy();
                row.remove("deleted_by");
                row.addProperty("shop_count", store.list("shops").size() - deletedBy.size());
                rows.add(row);
            }
        }
        Store.newestFirst(rows);
        return StubServer.list(StubServer.page(rows, request.intParam("page", 1)));
    }
}
