// Part of the stand-in server: the shop's system messages and its order messages, newest first;
// listing them marks them read (the answer still shows how they stood before).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessageRoutes {

    static void register(StubServer server) {
        server.route("system_message", request -> list(server.store, request, "system_messages"));
        server.route("order_message", request -> list(server.store, request, "order_messages"));
    }

    /** An order message names an order of the shop and carries that order's type. */
    private static JsonObject list(Store store, StubServer.Request request, String kind) {
        String shopId = request.shopId();
        List<JsonObject> mine = store.list(kind, "shop_id", shopId);
        mine.sort(Comparator.comparing((JsonObject m) -> Store.text(m, "send_time")).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : mine) {
            JsonObject row = message.deepCopy();
            if (message.has("order_id")) {
                JsonObject order = store.findOwn("orders", "order_id", Store.text(message, "order_id"), shopId);
                if (order == null) {
                    continue;
                }
                row.add("order_type", order.get("order_type"));
            }
            list.add(row);
            message.addProperty("read", 1);
        }
        return StubServer.list(list);
    }
}
