// Part of the stand-in server: the shop's money account (balances, entries, deposits, top-ups and
// withdrawals). Each shop's account (kind "accounts", by shop_id) holds available_money (its
// balance) and bail_money (the deposits it has paid and that are held); its entries are kind
// "account_entries", its withdrawals kind "withdrawals".
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

public class MoneyRoutes {
    /** The app id the app registers with the WeChat SDK, and the key WeChat's orders are signed with. */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WECHAT_KEY = "qiaqia-stand-in-key";

    static void register(StubServer server) {
        server.route("accountinfo", request -> accountInfo(server.store, request));
        server.route("accountinfo_details", request -> details(server.store, request));
        server.route("zhifubao_pay", request -> payDeposit(server.store, request));
        server.route("alipay", request -> topUp(request, 1));
        server.route("wechatpay", request -> topUp(request, 2));
        server.route("cashlist", request -> withdrawals(server.store, request));
        server.route("cash", request -> withdraw(server.store, request));
    }

    /**
     * The balance and the deposits held, with the income of the period: search_status 1, 2, 3 for
     * the last 3, 7, 15 days, or start_time..end_time (yyyy-MM-dd, both ends included) when both
     * are given. The total is the sum of the three parts.
     */
    private static JsonObject accountInfo(Store store, StubServer.Request request) {
        String from;
        String to = Store.time("yyyy-MM-dd", 0);
        if (!request.param("start_time").isEmpty() && !request.param("end_time").isEmpty()) {
            from = request.param("start_time");
            to = request.param("end_time");
        } else {
            int status = request.intParam("search_status", 1);
            from = Store.time("yyyy-MM-dd", status == 3 ? 14 : status == 2 ? 6 : 2);
        }
        double income = 0;
        for (JsonObject entry : entries(store, request.shop)) {
            String date = Store.text(entry, "create_time").substring(0, 10);
            if (entry.get("account_type").getAsInt() == 1 && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                income += Double.parseDouble(Store.text(entry, "account_money"));
            }
        }
        JsonObject account = account(store, request.shop);
        double available = money(account, "available_money");
        double bail = money(account, "bail_money");
        JsonObject info = new JsonObject();
        info.addProperty("total_money", round(available + income + bail));
        info.addProperty("available_money", available);
        info.addProperty("income_money", round(income));
        info.addProperty("bail_money", bail);
        return StubServer.ok(info);
    }

    /** The shop's entries, newest first, a page at a time. */
    private static JsonObject details(Store store, StubServer.Request request) {
        return StubServer.list(StubServer.page(entries(store, request.shop), Math.max(request.intParam("page", 1), 1)));
    }

    /**
     * For an order of the shop waiting for its deposit (order_status 1, under_way_order_status 20):
     * pay_type 3 pays the deposit (earnest_money, else bail) from the balance; the money moves to
     * the deposits held and the order waits no longer (under_way_order_status 0). 1 and 2 answer the order
     * strings that Alipay's and WeChat's SDKs take; nothing is paid until they are.
     */
    private static JsonObject payDeposit(Store store, StubServer.Request request) {
        JsonObject order = store.findOwn("orders", "order_id", request.param("order_id"), request.shopId());
        if (order == null) {
            return StubServer.fail(1001, "订单不存在");
        }
        if (!Store.text(order, "order_status").equals("1") || !Store.text(order, "under_way_order_status").equals("20")) {
            return StubServer.fail(1002, "该订单无需支付保证金");
        }
        String deposit = Store.text(order, "earnest_money").isEmpty() ? Store.text(order, "bail") : Store.text(order, "earnest_money");
        double amount = Double.parseDouble(deposit);
        switch (request.param("pay_type")) {
            case "1":
                return StubServer.ok(new JsonPrimitive(alipayOrder(Store.text(order, "order_sn"), amount, "支付保证金")));
            case "2":
                return StubServer.ok(wechatOrder(Store.text(order, "order_sn")));
            case "3":
                JsonObject account = account(store, request.shop);
                double available = money(account, "available_money");
                if (available < amount) {
                    return StubServer.fail(1003, "余额不足");
                }
                account.addProperty("available_money", round(available - amount));
                account.addProperty("bail_money", round(money(account, "bail_money") + amount));
                order.addProperty("under_way_order_status", 0);
                addEntry(store, request.shop, 4, "订单号:" + Store.text(order, "order_sn"), -amount);
                return StubServer.ok(new JsonObject());
            default:
                return StubServer.fail(1004, "不支持的支付方式");
        }
    }

    /** A top-up's order string for Alipay (1) or WeChat (2); the balance changes only once paid. */
    private static JsonObject topUp(StubServer.Request request, int payType) {
        double amount;
        try {
            amount = Double.parseDouble(request.param("pay_money"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return StubServer.fail(1001, "充值金额有误");
        }
        String tradeNo = "CZ" + request.shopId() + System.currentTimeMillis();
        return payType == 1 ? StubServer.ok(new JsonPrimitive(alipayOrder(tradeNo, amount, "账户充值")))
                : StubServer.ok(wechatOrder(tradeNo));
    }

    /** The shop's withdrawals, newest first. */
    private static JsonObject withdrawals(Store store, StubServer.Request request) {
        List<JsonObject> list = store.list("withdrawals", "shop_id", request.shopId());
        Store.newestFirst(list);
        return StubServer.list(list);
    }

    /**
     * A withdrawal of money by type 1 (Alipay: alipay account and alipay_user name needed) or
     * 2 (WeChat): refused above the balance, else taken from it and listed as under review.
     */
    private static JsonObject withdraw(Store store, StubServer.Request request) {
        double amount;
        try {
            amount = Double.parseDouble(request.param("money"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        String type = request.param("type");
        if (amount < 0.01) {
            return StubServer.fail(1001, "提现金额有误");
        }
        if (!type.equals("1") && !type.equals("2")) {
            return StubServer.fail(1002, "请选择提现通道");
        }
        if (type.equals("1") && (request.param("alipay").isEmpty() || request.param("alipay_user").isEmpty())) {
            return StubServer.fail(1003, "请填写支付宝账号和姓名");
        }
        JsonObject account = account(store, request.shop);
        double available = money(account, "available_money");
        if (amount > available) {
            return StubServer.fail(1004, "可提现金额不足");
        }
        account.addProperty("available_money", round(available - amount));
        JsonObject record = new JsonObject();
        record.addProperty("shop_id", request.shopId());
        record.addProperty("create_time", Store.time("yyyy-MM-dd HH:mm", 0));
        record.addProperty("money", String.format(Locale.US, "%.2f", amount));
        record.addProperty("type", Integer.parseInt(type));
        record.addProperty("status", 0);
        store.add("withdrawals", record);
        addEntry(store, request.shop, 2, type.equals("1") ? "提现到支付宝" : "提现到微信", -amount);
        return StubServer.ok(record);
    }

    /** The shop's entries, newest first. */
    private static List<JsonObject> entries(Store store, JsonObject shop) {
        List<JsonObject> list = store.list("account_entries", "shop_id", Store.text(shop, "user_id"));
        Store.newestFirst(list);
        return list;
    }

    private static void addEntry(Store store, JsonObject shop, int type, String title, double amount) {
        JsonObject entry = new JsonObject();
        entry.addProperty("shop_id", Store.text(shop, "user_id"));
        entry.addProperty("create_time", Store.time("yyyy-MM-dd HH:mm", 0));
        entry.addProperty("account_title", title);
        entry.addProperty("account_type", type);
        entry.addProperty("account_money", String.format(Locale.US, "%+.2f", amount));
        store.add("account_entries", entry);
    }

    /** Alipay's app-pay order string: the parameters, URL-encoded and joined with &. */
    private static String alipayOrder(String tradeNo, double amount, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", String.format(Locale.US, "%.2f", amount));
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("app_id", "2021000000000000");
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", Store.time("yyyy-MM-dd HH:mm", 0) + ":00");
        params.put("version", "1.0");
        StringBuilder text = new StringBuilder();
        for (String key : params.keySet()) {
            text.append(text.length() == 0 ? "" : "&").append(key).append('=')
                    .append(URLEncoder.encode(params.get(key), StandardCharsets.UTF_8));
        }
        return text.toString();
    }

    /** The seven fields WeChat's PayReq takes, signed as WeChat signs them (MD5 of the sorted pairs). */
    private static JsonObject wechatOrder(String tradeNo) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", WECHAT_APP_ID);
        params.put("partnerid", "1900000109");
        params.put("prepayid", "wx" + tradeNo);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (String key : params.keySet()) {
            text.append(key).append('=').append(params.get(key)).append('&');
        }
        JsonObject order = new JsonObject();
        params.forEach(order::addProperty);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append("key=").append(WECHAT_KEY).toString().getBytes(StandardCharsets.UTF_8));
            order.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return order;
    }

    /** The shop's account; a shop without one starts with nothing. */
    private static JsonObject account(Store store, JsonObject shop) {
        JsonObject account = store.find("accounts", "shop_id", Store.text(shop, "user_id"));
        if (account == null) {
            account = new JsonObject();
            account.addProperty("shop_id", Store.text(shop, "user_id"));
            store.add("accounts", account);
        }
        return account;
    }

    private static double money(JsonObject record, String field) {
        String text = Store.text(record, field);
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
