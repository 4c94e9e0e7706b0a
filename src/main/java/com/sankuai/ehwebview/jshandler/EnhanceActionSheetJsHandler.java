/*
 * Handles the eh.actionsheet bridge call. It copies the page's "items" array into an adapter and
 * shows it as a list in a dialog on the host activity. It answers the page once: with the tapped
 * position, or with an error when the sheet is cancelled or cannot be shown.
 */
package com.sankuai.ehwebview.jshandler;

import android.app.AlertDialog;
import android.widget.ListView;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.ehwebview.view.adapter.ActionSheetAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * eh.actionsheet: lets the user pick one of the page's items ({"items": [...]}); answers with the
 * picked index, or fails when the sheet is cancelled.
 */
public class EnhanceActionSheetJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JSONArray array = jsBean().argsJson.optJSONArray("items");
        // A missing or empty array and a finished activity all fail the same way, since no dialog
        // can usefully be shown in any of these cases.
        if (array == null || array.length() == 0 || !jsHost().isActivityAlive()) {
            jsCallbackErrorMsg("no items");
            return;
        }
        String[] items = new String[array.length()];
        for (int i = 0; i < items.length; i++) {
            // Each element is read with optString, so numbers and other non-string values appear
            // as their text.
            items[i] = array.optString(i);
        }
        ActionSheetAdapter adapter = new ActionSheetAdapter(jsHost().getActivity());
        adapter.setItems(items);
        ListView list = new ListView(jsHost().getActivity());
        list.setAdapter(adapter);
        // The dialog is created before the click listener is set, because the listener captures it
        // to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(jsHost().getActivity()).setView(list).create();
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The cancel listener is cleared first, so the index callback is the only answer this
            // call gives after a pick.
            dialog.setOnCancelListener(null);
            dialog.dismiss();
            JSONObject result = new JSONObject();
            try {
                // put with an int value and a non-null key does not throw, so the ignored catch
                // only satisfies the checked exception.
                result.put("index", position);
            } catch (JSONException ignored) {
            }
            jsCallback(result);
        });
        dialog.setOnCancelListener(d -> jsCallbackErrorMsg("cancel"));
        dialog.show();
    }
}
