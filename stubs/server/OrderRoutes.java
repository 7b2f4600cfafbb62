// Part of the stand-in server: the merchant's orders ("orders"; order_type 1 direct, any other
// group), their lists by status, their details and the merchant's actions on them.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

class OrderRoutes {

    /** Changes an order for an action, from the request's parameters. */
    interface Change {
        void apply(JsonObject order, StubServer.Request request);
    }

    static void register(StubServer server) {
        // order_status: 1 to pay, 2 under way, 3 done, 4 cancelled, 5 refunding, 6 refunded, 7 paid
        list(server, "qunhu_liebiao", true);
        list(server, "qunhu_liebiao_daizhifu", true, 1);
        list(server, "qunhu_liebiao_jinxingzhong", true, 2, 7);
        list(server, "qunhu_liebiao_yiguoqi", true, 4, 5, 6);
        list(server, "qunhu_liebiao_yiwancheng", true, 3);
        list(server, "zhiyue_liebiao", false);
        list(server, "zhiyue_liebiao_weizhifu", false, 1);
        list(server, "zhiyue_liebiao_jinxingzhong", false, 2, 7);
        list(server, "zhiyue_liebiao_yiquxiao", false, 4, 5, 6);
        list(server, "zhiyue_liebiao_yiwancheng", false, 3);
        details(server, "huoququnhudingdanxiangqing", true);
        details(server, "getsingleorderinfo", false);

        action(server, "quxiaodingdan", o -> status(o) == 1, (o, r) -> o.addProperty("order_status", 4));
        action(server, "remind", o -> status(o) == 1,
                (o, r) -> o.addProperty("remind_count", number(o, "remind_count") + 1));
        action(server, "shanchudingdan", o -> status(o) == 3 || status(o) == 4 || underWay(o, 4),
                (o, r) -> server.store.remove("orders", o));
        // under_way_order_status: 1/18 to serve, 2 customer refuses to pay, 3/12 merchant asks
        // to be made up, 5/14 customer agrees, 6 waiting for the customer to pay, 9 merchant lets
        // the customer not pay, 10 customer asks to pay part, 11 merchant agrees, 15 asked again
        action(server, "shangjiashoucidianjifuwuwancheng", o -> underWay(o, 1, 18),
                (o, r) -> o.addProperty("under_way_order_status", 6));
        action(server, "shangjiatongyiyonghujujuezhifu", o -> underWay(o, 2),
                (o, r) -> o.addProperty("under_way_order_status", 9));
        action(server, "shangjiatongyiyonghushidangzhifu", o -> underWay(o, 10),
                (o, r) -> o.addProperty("under_way_order_status", 11));
        action(server, "shangjiaerciqingqiuzhifu", o -> underWay(o, 5, 14),
                (o, r) -> o.addProperty("under_way_order_status", 15));
        action(server, "shangjiaqingqiumibu", o -> underWay(o, 2, 10), (o, r) -> {
            boolean refused = number(o, "under_way_order_status") == 2;
            o.addProperty("under_way_order_status", refused ? 3 : 12);
            o.addProperty("order_refuse_status", refused ? 1 : 2);
            o.addProperty("business_compensate", r.param("business_compensate"));
        });
        action(server, "shangjiahuifuyonghupingjia",
                o -> status(o) == 3 && number(o, "evaluate_status") != 1 && number(o, "business_evaluate_status") == 1,
                (o, r) -> {
                    o.addProperty("business_evaluate_status", 2);
                    o.addProperty("reply_content", r.param("reply_content"));
                });
    }

    private static void list(StubServer server, String path, boolean group, Integer... statuses) {
        List<Integer> wanted = Arrays.asList(statuses);
        server.route(path, request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : server.store.list("orders", "shop_id", request.shopId())) {
                if (isGroup(order) == group
                        && (wanted.isEmpty() || wanted.contains(status(order)))) {
                    found.add(order);
                }
            }
            Store.newestFirst(found);
            List<JsonObject> page = StubServer.page(found, request.intParam("page", 1));
            page.replaceAll(order -> withCustomer(server, order));
            return StubServer.list(page);
        });
    }

    private static void details(StubServer server, String path, boolean group) {
        server.route(path, request -> {
            JsonObject order = find(server, request);
            if (order == null || isGroup(order) != group) {
                return StubServer.fail(1002, "订单不存在");
            }
            return StubServer.ok(withCustomer(server, order));
        });
    }

    private static void action(StubServer server, String path, Predicate<JsonObject> allowed, Change change) {
        server.route(path, request -> {
            JsonObject order = find(server, request);
            if (order == null) {
                return StubServer.fail(1002, "订单不存在");
            }
            if (!allowed.test(order)) {
                return StubServer.fail(1003, "订单状态已变更，无法操作");
            }
            change.apply(order, request);
            return StubServer.ok(new JsonObject());
        });
    }

    private static JsonObject find(StubServer server, StubServer.Request request) {
        return server.store.findOwn("orders", "order_id", request.param("order_id"), request.shopId());
    }

    /** The order with its customer's name (also as user_name), picture, chat name, phone and signature. */
    private static JsonObject withCustomer(StubServer server, JsonObject order) {
        JsonObject answer = server.store.withCustomer(order);
        if (answer.has("username")) {
            answer.add("user_name", answer.get("username"));
        }
        return answer;
    }

    private static boolean isGroup(JsonObject order) {
        return number(order, "order_type") != 1;
    }

    private static int status(JsonObject order) {
        return number(order, "order_status");
    }

    private static boolean underWay(JsonObject order, int... subStatuses) {
        for (int subStatus : subStatuses) {
            if (status(order) == 2 && number(order, "under_way_order_status") == subStatus) {
                return true;
            }
        }
        return false;
    }

    private static int number(JsonObject record, String field) {
        String text = Store.text(record, field);
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }
}
