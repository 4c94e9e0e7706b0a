/*
 * Keeps up to 20 search keywords, newest first, as a JSON array string under
 * "search_keyword_history" in the "conch_search" preferences. saveKeyword reads that list, moves
 * or adds the keyword at the front, trims it and writes it back. getHistory parses the list with
 * Gson. If Gson fails, getHistory clears the store, parses the data again with org.json and
 * rewrites the readable entries in Gson form. clearHistory wipes the whole preferences file, not
 * just the history key.
 */
package com.sankuai.conch.discount.search.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchHistory {

    /**
     * The result is null for a null context, for no stored data and for data that neither parser
     * reads, so callers get null rather than an empty list.
     */
    public static List<String> getHistory(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("conch_search", Context.MODE_PRIVATE);
        String data = preferences.getString("search_keyword_history", "");
        if (!TextUtils.isEmpty(data)) {
            try {
                // Gson based
                Gson gson = new Gson();
                List<String> list = gson.fromJson(data,
                        new TypeToken<List<String>>() {
                        }.getType());
                return list;
            } catch (Exception e) {
                //json based
                clearHistory(context);
                // clearHistory has already wiped the store, so if this parse also fails, nothing
                // is left saved.
                List<String> result = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        // toString keeps entries that are not strings, such as numbers, as their
                        // text; empty entries are dropped.
                        String history = array.get(i).toString();
                        if (!TextUtils.isEmpty(history)) {
                            result.add(history);
                        }
                    }
                    preferences.edit().putString("search_keyword_history", new Gson().toJson(result)).apply();
                    return result;
                } catch (JSONException je) {
                    // unreadable history: treated as no history
                }
            }
        }
        return null;
    }

    public static void saveKeyword(Context context, String s) {
        // All whitespace is stripped, so " a b " is stored as "ab".
        s = s.trim().replaceAll("\\s", "");
        if (context != null && !TextUtils.isEmpty(s)) {
            Gson gson = new Gson();
            SharedPreferences preferences = context.getSharedPreferences("conch_search", Context.MODE_PRIVATE);
            String data = preferences.getString("search_keyword_history", null);
            List<String> list;
            if (!TextUtils.isEmpty(data)) {
                try {
                    Gson mGson = new Gson();
                    list = mGson.fromJson(data, new TypeToken<List<String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // Stored data that cannot be parsed leaves the history untouched, and this
                    // keyword is not saved.
                    return;
                }
                // Only the first equal entry is removed; the break stops the for-each before it
                // iterates a list it has just changed.
                for (String item : list) {
                    if (TextUtils.equals(item, s)) {
                        list.remove(item);
                        break;
                    }
                }
                list.add(0, s);
                if (list.size() > 20) {
                    // For example, 20 stored entries plus the new one make 21, and the loop
                    // removes index 20, the oldest entry.
                    for (int i = list.size() - 1; i >= 20; i--) {
                        list.remove(i);
                    }
                }
            } else {
                list = new ArrayList<>();
                list.add(0, s);
            }

            preferences.edit().putString("search_keyword_history", gson.toJson(list)).apply();
        }
    }

    public static void clearHistory(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("conch_search", Context.MODE_PRIVATE);
        // clear() removes every key in "conch_search", not only the keyword history.
        preferences.edit().clear().apply();
    }

}
