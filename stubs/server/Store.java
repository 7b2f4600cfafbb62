// Part of the stand-in server: its in-memory state, one list of JSON records per kind, read from
// seed.json beside this file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Store {
    /** Records by create_time, newest first. */
    public static final Comparator<JsonObject> NEWEST_FIRST =
            (a, b) -> text(b, "create_time").compareTo(text(a, "create_time"));

    /**
     * Sorts records newest first; of those stamped with the same time (to the minute), the one
     * added later comes first.
     */
    public static void newestFirst(List<JsonObject> records) {
        Collections.reverse(records);
        records.sort(NEWEST_FIRST);
    }

    private final JsonObject data;

    private Store(JsonObject data) {
        this.data = data;
    }

    public static Store load() {
        try (InputStreamReader reader = new InputStreamReader(
                Store.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(dated(JsonParser.parseReader(reader).getAsJsonObject()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read server/seed.json", e);
        }
    }

    /**
     * A seeded record may give its time as days_ago and time instead of create_time; it gets its
     * create_time from them on loading, so periods counted back from today always hold the seed.
     */
    private static JsonObject dated(JsonObject data) {
        for (String kind : data.keySet()) {
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject record = element.getAsJsonObject();
                if (record.has("days_ago") && !record.has("create_time")) {
                    record.addProperty("create_time",
                            time("yyyy-MM-dd", record.get("days_ago").getAsInt()) + " " + text(record, "time"));
                }
            }
        }
        return data;
    }

    /**
     * The records of one kind, live: changes to them are changes to the state. Tests read them
     * while the server answers, so copying a kind and adding or removing a record are kept apart.
     */
    public synchronized List<JsonObject> list(String kind) {
        List<JsonObject> list = new ArrayList<>();
        if (!data.has(kind)) {
            data.add(kind, new JsonArray());
        }
        for (JsonElement element : data.getAsJsonArray(kind)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The records of a kind whose field has the value. */
    public List<JsonObject> list(String kind, String field, String value) {
        List<JsonObject> list = list(kind);
        list.removeIf(record -> !text(record, field).equals(value));
        return list;
    }

    /** The first record of a kind whose field has the value, or null. */
    public JsonObject find(String kind, String field, String value) {
        for (JsonObject record : list(kind)) {
            if (text(record, field).equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** The first record of a kind whose field has the value if it is the shop's (by shop_id), else null. */
    public JsonObject findOwn(String kind, String field, String value, String shopId) {
        JsonObject record = find(kind, field, value);
        return record != null && text(record, "shop_id").equals(shopId) ? record : null;
    }

    public synchronized void add(String kind, JsonObject record) {
        list(kind);
        data.getAsJsonArray(kind).add(record);
    }

    public synchronized boolean remove(String kind, JsonObject record) {
        return record != null && data.getAsJsonArray(kind).remove(record);
    }

    /** A new id for a kind: one more than the largest numeric value of the field. */
    public String nextId(String kind, String field) {
        long max = 0;
        for (JsonObject record : list(kind)) {
            try {
                max = Math.max(max, Long.parseLong(text(record, field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A copy of the record with its customer's (by user_id) name, picture, chat name, phone and signature. */
    public JsonObject withCustomer(JsonObject record) {
        JsonObject customer = find("customers", "user_id", text(record, "user_id"));
        JsonObject copy = record.deepCopy();
        return customer == null ? copy : copy(customer, copy, "username", "user_pic", "hx_name", "phone", "signature");
    }

    /** Copies those of the fields that one record has onto another, and answers the other. */
    public static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    /** The time the given number of days ago, in a SimpleDateFormat pattern. */
    public static String time(String pattern, int daysAgo) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    public static String text(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
