// Part of the stand-in server: the shop's profile and settings (with the regions they pick from),
// its services and service categories, and the qualification review.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class ShopRoutes {
    private static final String[] SHOP_DATA = {"shop_name", "shop_pic", "hx_name", "shop_desc", "shop_time",
            "customer_service_phone", "buy_total", "all_total", "shop_score", "order_rate", "good_rate",
            "refund_rate", "complain_rate", "is_check", "shop_type"};
    private static final String[] SHOP_DETAILS = {"is_check", "reason", "shop_pic", "shop_name", "shop_desc",
            "customer_service_phone", "address", "shop_linkman", "shop_phone", "service_position", "province",
            "city", "realname", "card", "sex", "sfz", "card_zheng", "card_fan", "yyzz",
            "zzsh1", "zzsh2", "zzsh3", "zzsh4"};
    private static final String[] SETSHOP_PARAMS = {"shop_type", "shop_name", "shop_desc", "service_position",
            "customer_service_phone", "shop_linkman", "shop_phone", "province", "city", "address", "realname",
            "card", "sex"};
    private static final String[] SERVICE_PARAMS = {"service_title", "service_desc", "service_price", "keywords",
            "remind", "cost", "service_content", "is_show"};
    private static final String[] CHECK_PARAMS = {"username", "card", "sex"};
    private static final String[] CHECK_FILES = {"sfz", "zheng", "fan", "yyzz", "zzsh1", "zzsh2", "zzsh3", "zzsh4"};

    static void register(StubServer server) {
        server.route("shop_data", request -> {
            JsonObject data = Store.copy(request.shop, new JsonObject(), SHOP_DATA);
            data.add("shop_id", request.shop.get("user_id"));
            return StubServer.ok(data);
        });
        server.route("shop_details", request -> {
            JsonObject data = Store.copy(request.shop, new JsonObject(), SHOP_DETAILS);
            data.addProperty("service_position_name", regionName(server.store, request.shop));
            return StubServer.ok(data);
        });
        server.route("setshop", request -> setShop(server.store, request));
        server.route("getprovince", request -> StubServer.list(server.store.list("provinces")));
        server.route("getcity", request -> StubServer.list(server.store.list("cities", "province", request.param("province"))));
        server.route("getcounty", request -> StubServer.list(server.store.list("counties", "city", request.param("city"))));
        server.route("my_service_list", request -> StubServer.list(server.store.list("services", "shop_id", request.shopId())));
        server.route("deleteservice", request -> {
            JsonObject service = server.store.findOwn("services", "service_id", request.param("service_id"),
                    request.shopId());
            if (service == null) {
                return StubServer.fail(4004, "服务不存在");
            }
            server.store.remove("services", service);
            return StubServer.ok(null);
        });
        server.route("myproject", request -> StubServer.list(server.store.list("projects")));
        server.route("addservice", request -> {
            JsonObject service = new JsonObject();
            service.addProperty("service_id", server.store.nextId("services", "service_id"));
            service.add("shop_id", request.shop.get("user_id"));
            service.addProperty("buy_total", "0");
            service.addProperty("service_status", 1);
            for (String key : new String[]{"service_pic_list", "service_video_list", "service_video_thumb_list"}) {
                service.add(key, new JsonArray());
            }
            saveService(service, request);
            server.store.add("services", service);
            return StubServer.ok(service);
        });
        server.route("editservice", request -> {
            JsonObject service = server.store.findOwn("services", "service_id", request.param("service_id"),
                    request.shopId());
            if (service == null) {
                return StubServer.fail(4004, "服务不存在");
            }
            saveService(service, request);
            return StubServer.ok(service);
        });
        server.route("checkinfo", request -> {
            JsonObject check = server.store.find("checks", "user_id", request.shopId());
            if (check == null) {
                check = new JsonObject();
                check.addProperty("is_check", -2);
            }
            return StubServer.ok(check);
        });
        server.route("check", request -> {
            String userId = request.shopId();
            if (!userId.equals(request.param("user_id"))) {
                return StubServer.fail(4003, "用户id错误");
            }
            JsonObject check = server.store.find("checks", "user_id", userId);
            if (check == null) {
                check = new JsonObject();
                check.addProperty("user_id", userId);
                server.store.add("checks", check);
            }
            putParams(check, request, CHECK_PARAMS);
            putEachFile(check, request, CHECK_FILES);
            check.addProperty("is_check", 0);
            check.addProperty("liyou", "");
            return StubServer.ok(null);
        });
    }

    /** The shop's settings as sent, its uploaded pictures by path; the shop then waits for review. */
    private static JsonObject setShop(Store store, StubServer.Request request) {
        if (store.find("counties", "county", request.param("service_position")) == null) {
            return StubServer.fail(4002, "服务范围不存在");
        }
        JsonObject shop = request.shop;
        putParams(shop, request, SETSHOP_PARAMS);
        if (request.files.containsKey("files")) {
            shop.addProperty("shop_pic", request.files.get("files").get(0));
        }
        putEachFile(shop, request, "sfz", "card_zheng", "card_fan", "yyzz", "zzsh1", "zzsh2", "zzsh3", "zzsh4");
        shop.addProperty("is_check", 0);
        shop.addProperty("reason", "");
        return StubServer.ok(null);
    }

    /** A service's fields as sent; uploaded files replace the lists they belong to; then review. */
    private static void saveService(JsonObject service, StubServer.Request request) {
        putParams(service, request, SERVICE_PARAMS);
        service.addProperty("cost", request.intParam("cost", 2));
        service.addProperty("is_show", request.intParam("is_show", 2));
        putFiles(service, request, "service_thumb[]", "service_thumb");
        putFiles(service, request, "service_pic[]", "service_pic_list", "service_pic");
        putFiles(service, request, "service_video[]", "service_video_list", "service_video");
        putFiles(service, request, "video_thumb[]", "service_video_thumb_list", "video_thumb");
        service.addProperty("is_check", 0);
        service.addProperty("reason", "");
    }

    /** The uploaded files of a part, as a list under listKey and the first under firstKey. */
    private static void putFiles(JsonObject record, StubServer.Request request, String part, String listKey,
                                 String firstKey) {
        List<String> paths = request.files.get(part);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        paths.forEach(array::add);
        record.add(listKey, array);
        record.addProperty(firstKey, paths.get(0));
    }

    private static void putFiles(JsonObject record, StubServer.Request request, String part, String key) {
        List<String> paths = request.files.get(part);
        if (paths != null && !paths.isEmpty()) {
            record.addProperty(key, paths.get(0));
        }
    }

    private static void putEachFile(JsonObject record, StubServer.Request request, String... parts) {
        for (String part : parts) {
            putFiles(record, request, part, part);
        }
    }

    private static void putParams(JsonObject record, StubServer.Request request, String... keys) {
        for (String key : keys) {
            if (request.params.containsKey(key)) {
                record.addProperty(key, request.param(key));
            }
        }
    }

    /** The names of the shop's province, city and county, run together. */
    private static String regionName(Store store, JsonObject shop) {
        StringBuilder name = new StringBuilder();
        String[][] levels = {{"provinces", "province", "province"}, {"cities", "city", "city"},
                {"counties", "county", "service_position"}};
        for (String[] level : levels) {
            JsonObject region = store.find(level[0], level[1], Store.text(shop, level[2]));
            if (region != null) {
                name.append(Store.text(region, "name"));
            }
        }
        return name.toString();
    }
}
