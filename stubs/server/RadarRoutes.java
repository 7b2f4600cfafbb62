// Part of the stand-in server: the radar (customers' open requests near the shop), a request's
// details, accepting it (which makes a group order), changing an order's budget, and a customer's
// profile with credit record.
package server;

import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class RadarRoutes {
    static void register(StubServer server) {
        server.route("shangjia_leida", request -> radar(server.store, request));
        server.route("shanchu_leida", request -> {
            JsonObject found = server.store.find("requests", "request_id", request.param("request_id"));
            if (found == null) {
                return StubServer.fail(StubServer.NOTHING_FOUND, "需求不存在");
            }
            found.getAsJsonArray("deleted_by").add(request.shopId());
            return StubServer.ok(null);
        });
        server.route("shangjia_leidaxiangqing", request -> {
            JsonObject found = server.store.find("requests", "request_id", request.param("request_id"));
            if (found == null) {
                return StubServer.fail(StubServer.NOTHING_FOUND, "需求不存在");
            }
            JsonObject details = server.store.withCustomer(found);
            JsonObject order = orderOf(server.store, request, found);
            details.addProperty("order_taking", order == null ? 0 : 1);
            if (order != null) {
                for (String key : new String[]{"order_id", "total_price", "earnest_status", "order_status"}) {
                    details.add(key, order.get(key));
                }
            }
            return StubServer.ok(details);
        });
        server.route("shangjiaquerenjiedan", request -> accept(server.store, request));
        server.route("shangjiatijiaoxiugaiyusuan", request -> {
            JsonObject order = server.store.findOwn("orders", "order_id", request.param("order_id"), request.shopId());
            if (order == null) {
                return StubServer.fail(StubServer.NOTHING_FOUND, "订单不存在");
            }
            setPrice(order, request.param("total_price"), request.param("earnest_status"));
            return StubServer.ok(null);
        });
        server.route("select_user_info", request -> {
            JsonObject customer = server.store.find("customers", "user_id", request.param("user_id"));
            if (customer == null) {
                return StubServer.fail(StubServer.NOTHING_FOUND, "用户不存在");
            }
            JsonObject info = Store.copy(customer, new JsonObject(), "user_pic", "username", "sex", "age", "signature");
            JsonObject profile = new JsonObject();
            profile.add("user_info", info);
            profile.add("credit_record", server.store.find("credit_records", "user_id", request.param("user_id")));
            return StubServer.ok(profile);
        });
    }

    /**
     * The requests this shop has neither deleted nor taken, of the day create_time names if given,
     * ordered by the customer's deal rate (honor) or by distance: 1 ascending, 2 descending.
     */
    private static JsonObject radar(Store store, StubServer.Request request) {
        String day = request.param("create_time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject found : store.list("requests")) {
            if (found.getAsJsonArray("deleted_by").contains(new JsonPrimitive(request.shopId()))
                    || orderOf(store, request, found) != null
                    || !Store.text(found, "create_time").startsWith(day)) {
                continue;
            }
            rows.add(store.withCustomer(found));
        }
        Comparator<JsonObject> order = null;
        int honor = request.intParam("honor", 0);
        int distance = request.intParam("distance", 0);
        if (honor != 0) {
            order = Comparator.comparingDouble(row -> number(store.find("credit_records", "user_id",
                    Store.text(row, "user_id")), "deal_order"));
            order = honor == 2 ? order.reversed() : order;
        } else if (distance != 0) {
            order = Comparator.comparingDouble(row -> number(row, "distance"));
            order = distance == 2 ? order.reversed() : order;
        } else {
            order = Store.NEWEST_FIRST;
        }
        rows.sort(order);
        return StubServer.list(rows);
    }

    /**
     * The order's price and whether the customer pays a deposit (earnest_status 1; -1 none): the
     * deposit is the price times the request's royalty.
     */
    private static void setPrice(JsonObject order, String price, String earnestStatus) {
        String deposit = "0.00";
        if ("1".equals(earnestStatus)) {
            try {
                deposit = String.format(Locale.US, "%.2f",
                        Double.parseDouble(price) * Double.parseDouble(Store.text(order, "royalty")));
            } catch (NumberFormatException ignored) {
            }
        }
        order.addProperty("total_price", price);
        order.addProperty("earnest_status", earnestStatus);
        order.addProperty("earnest_money", deposit);
        order.addProperty("bail", deposit);
    }

    /** Accepting at a price makes a group order (order_type 2; 1 is direct) waiting for the customer's choice. */
    private static JsonObject accept(Store store, StubServer.Request request) {
        JsonObject found = store.find("requests", "request_id", request.param("request_id"));
        if (found == null || found.getAsJsonArray("deleted_by").contains(new JsonPrimitive(request.shopId()))) {
            return StubServer.fail(StubServer.NOTHING_FOUND, "需求不存在");
        }
        if (orderOf(store, request, found) != null) {
            return StubServer.fail(1001, "已接单");
        }
        String price = request.param("budget_price");
        JsonObject order = store.withCustomer(found);
        order.remove("deleted_by");
        order.remove("distance");
        String id = store.nextId("orders", "order_id");
        String now = Store.time("yyyy-MM-dd HH:mm:ss", 0);
        order.addProperty("order_id", id);
        order.addProperty("order_sn", "QH" + now.replaceAll("\\D", "") + id);
        order.addProperty("order_type", 2);
        order.addProperty("shop_id", request.shopId());
        order.addProperty("user_name", Store.text(order, "username"));
        order.add("request_create_time", order.get("create_time"));
        order.addProperty("create_time", now);
        order.addProperty("linkman", Store.text(order, "username"));
        setPrice(order, price.isEmpty() ? Store.text(found, "budget_price") : price,
                request.param("earnest_status").isEmpty() ? "-1" : request.param("earnest_status"));
        order.addProperty("order_status", 1);
        order.addProperty("under_way_order_status", 0);
        order.addProperty("evaluate_status", 0);
        order.addProperty("business_evaluate_status", 0);
        order.addProperty("order_taking", 1);
        store.add("orders", order);
        return StubServer.ok(null);
    }

    private static JsonObject orderOf(Store store, StubServer.Request request, JsonObject found) {
        for (JsonObject order : store.list("orders")) {
            if (Store.text(order, "request_id").equals(Store.text(found, "request_id"))
                    && Store.text(order, "shop_id").equals(request.shopId())) {
                return order;
            }
        }
        return null;
    }

    private static double number(JsonObject record, String field) {
        try {
            return Double.parseDouble(Store.text(record, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
