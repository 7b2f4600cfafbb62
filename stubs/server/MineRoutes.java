// Part of the stand-in server: the "mine" page's paths — reviews of the shop, its customers (those
// who have ordered from it) and its promoter.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MineRoutes {

    static void register(StubServer server) {
        server.route("comment_manager", request -> comments(server.store, request));
        server.route("clientlist", request -> clients(server.store, request));
        server.route("spreadinfo", request -> spreadInfo(server.store, request));
        server.route("spreadadd", request -> spreadAdd(server.store, request));
    }

    /** evaluate_status 1 good, 2 middle, 3 bad, 4 (or anything else) all; the totals count every review. */
    private static JsonObject comments(Store store, StubServer.Request request) {
        int status = request.intParam("evaluate_status", 4);
        int page = Math.max(1, request.intParam("page", 1));
        int[] totals = new int[4];
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject review : store.list("reviews", "shop_id", request.shopId())) {
            int rating = review.get("evaluate_status").getAsInt();
            totals[0]++;
            if (rating >= 1 && rating <= 3) {
                totals[rating]++;
            }
            if (status < 1 || status > 3 || rating == status) {
                matching.add(review);
            }
        }
        Store.newestFirst(matching);
        JsonArray list = new JsonArray();
        StubServer.page(matching, page).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("all_total", String.valueOf(totals[0]));
        data.addProperty("good_total", String.valueOf(totals[1]));
        data.addProperty("middle_total", String.valueOf(totals[2]));
        data.addProperty("bad_total", String.valueOf(totals[3]));
        data.add("evaluate_list", list);
        return StubServer.ok(data);
    }

    /** The customers who have ordered from the shop, with their profile (sex as 男/女 text) and first order time. */
    private static JsonObject clients(Store store, StubServer.Request request) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        List<JsonObject> orders = store.list("orders", "shop_id", request.shopId());
        orders.sort(Comparator.comparing((JsonObject o) -> Store.text(o, "create_time")));
        for (JsonObject order : orders) {
            JsonObject customer = store.find("customers", "user_id", Store.text(order, "user_id"));
            if (customer == null || rows.containsKey(Store.text(customer, "user_id"))) {
                continue;
            }
            JsonObject row = Store.copy(customer, new JsonObject(), "user_id", "hx_name", "username", "user_pic", "age",
                    "signature");
            String sex = Store.text(customer, "sex");
            row.addProperty("sex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
            row.add("create_time", order.get("create_time"));
            rows.put(Store.text(customer, "user_id"), row);
        }
        return StubServer.list(new ArrayList<>(rows.values()));
    }

    /** status 1 with the bound promoter's name, phone and picture; status 2 when none is bound. */
    private static JsonObject spreadInfo(Store store, StubServer.Request request) {
        JsonObject promoter = store.find("promoters", "user_id", Store.text(request.shop, "spread_user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("status", promoter == null ? 2 : 1);
        if (promoter != null) {
            Store.copy(promoter, data, "username", "phone", "user_pic");
        }
        return StubServer.ok(data);
    }

    /** Binds the promoter with that phone; an unknown phone or a second binding is refused. */
    private static JsonObject spreadAdd(Store store, StubServer.Request request) {
        if (!Store.text(request.shop, "spread_user_id").isEmpty()) {
            return StubServer.fail(1001, "已绑定推广人");
        }
        JsonObject promoter = store.find("promoters", "phone", request.param("phone"));
        if (promoter == null) {
            return StubServer.fail(1002, "该手机号不是推广人");
        }
        request.shop.add("spread_user_id", promoter.get("user_id"));
        JsonObject answer = StubServer.ok(new JsonObject());
        answer.addProperty("msg", "绑定成功");
        return answer;
    }
}
