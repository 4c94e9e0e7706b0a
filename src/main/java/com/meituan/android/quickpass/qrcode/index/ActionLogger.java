/*
 * Turns integer event codes into statistics writes on the "fd" channel, attaching the pending QR
 * URL and, for some codes, a caller-supplied detail string. reportEvent forwards to
 * reportEventWithDetail. reportEventWithDetail first lets PatchProxy take over the call, then
 * reads QRPayManager.getPendingUrl() once and picks a writer by code. Codes 100 to 113 are handled
 * by the outer switch and pass "c_c3y7yddv" with every write; codes 200 to 250 are handled by a
 * second switch reached through the outer default and pass "c_lpnp9343". Each case builds its
 * payload and writes inside its own try block, so a failure goes to QrLogger.logThrowable instead
 * of reaching the caller.
 */
package com.meituan.android.quickpass.qrcode.index;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.quickpass.qrcode.core.QRPayManager;
import com.meituan.android.quickpass.qrcode.util.QrLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no instance state and only static methods, so callers use it without creating an instance;
 * the static changeQuickRedirect is its only field.
 */
public class ActionLogger {
    /**
     * Public, static and not final, so it can be assigned from outside this class; both methods
     * hand its current value to PatchProxy.isSupport and PatchProxy.accessDispatch on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports the statistics event for the given event code; failures are logged and swallowed.
     */
    public static void reportEvent(int eventType) {
        // The code is boxed into an Object array and given to PatchProxy.isSupport together with
        // the redirect field and a string literal; when that returns true, accessDispatch receives
        // the same arguments and the normal delegation in the else branch does not run.
        if (PatchProxy.isSupport(new Object[]{new Integer(eventType)}, null, changeQuickRedirect, true, "c05a9e209b68f83535b1329f9ff28e84", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // The if/else structure means exactly one of the dispatch call or the delegation runs
            // per call, so an event is never reported twice through this entry point.
            PatchProxy.accessDispatch(new Object[]{new Integer(eventType)}, null, changeQuickRedirect, true, "c05a9e209b68f83535b1329f9ff28e84", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Passes a fixed literal as detail, so cases that read detail (100, 106, 109, 207,
            // 209, 211, 219, 220) receive that literal instead of caller data; for example
            // reportEvent(101) becomes reportEventWithDetail(101, "") and ends in the
            // writeModelClick call of case 101, which never reads detail.
            reportEventWithDetail(eventType, "");
        }
    }

    /**
     * Writes one statistics event chosen by eventType, or two for code 212, and returns normally
     * in every branch, including unknown codes and failed writes. The detail argument is used
     * differently per code: as screen_brightness (100, 207), failed_code (106, 109), error (211),
     * order_id (220), or as the complete JSON text of the custom object (209, 219); all other
     * codes ignore it.
     */
    public static void reportEventWithDetail(int eventType, String detail) {
        // Same redirect check as in reportEvent, with the detail string added to the boxed
        // arguments and String.class to the parameter types; the explicit return after
        // accessDispatch skips the whole switch below.
        if (PatchProxy.isSupport(new Object[]{new Integer(eventType), detail}, null, changeQuickRedirect, true, "5a93636b84eb6b1f4f725704b9957bfa", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(eventType), detail}, null, changeQuickRedirect, true, "5a93636b84eb6b1f4f725704b9957bfa", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Read once, before the switch, and shared by every case that writes qrcode_source, so
        // each event carries the pending URL as it was when this method was called. Under the
        // Android org.json implementation, putting a null value removes the key, so a null URL
        // leaves qrcode_source absent rather than failing.
        String scheme = QRPayManager.getPendingUrl();
        // The outer switch holds only codes 100 to 113; any other value drops to the default
        // branch, where a second switch covers 200 to 250.
        switch (eventType) {
            // Page view for the first page string. Unlike the model events, this call passes only
            // the page string and the custom map, with no event string; the brightness value comes
            // from detail.
            case 100:
                try {
                    // Payload shape shared by most cases: a HashMap whose single entry "custom"
                    // holds a JSONObject with the individual fields; the map is built fresh per
                    // call, so nothing is kept between events.
                    Map<String, Object> customData = new HashMap<>();
                    JSONObject customJo = new JSONObject();
                    customJo.put("qrcode_source", scheme);
                    customJo.put("screen_brightness", detail);
                    customData.put("custom", customJo);
                    // The same "c_c3y7yddv" passed here as the page also appears as the last
                    // argument of every write for codes 101 to 113, tying those events to this
                    // page view.
                    Statistics.getChannel("fd").writePageView(null, "c_c3y7yddv", customData);
                    return;
                } catch (Exception e) {
                    QrLogger.logThrowable(e);
                    return;
                }

            // Click with no payload at all: the custom map argument is null and neither scheme nor
            // detail is read, even though scheme was already fetched above.
            case 101:
                try {
                    // Argument order for writeModelClick, as used throughout: null, the event
                    // string, the custom map or null, and the page string last.
                    Statistics.getChannel("fd").writeModelClick(null, "b_v8ae2cqd", null, "c_c3y7yddv");
                    return;
                } catch (Exception e2) {
                    QrLogger.logThrowable(e2);
                    return;
                }

            // Same payload-free click as 101, differing only in the event string "b_7x2xzbol".
            case 102:
                try {
                    Statistics.getChannel("fd").writeModelClick(null, "b_7x2xzbol", null, "c_c3y7yddv");
                    return;
                } catch (Exception e3) {
                    QrLogger.logThrowable(e3);
                    return;
                }

            // Click that carries only qrcode_source. For example, with a pending URL u, the map
            // sent is {"custom": {"qrcode_source": u}}.
            case 103:
                try {
                    Map<String, Object> customData2 = new HashMap<>();
                    JSONObject customJo2 = new JSONObject();
                    customJo2.put("qrcode_source", scheme);
                    customData2.put("custom", customJo2);
                    Statistics.getChannel("fd").writeModelClick(null, "b_ha59f0l2", customData2, "c_c3y7yddv");
                    return;
                } catch (Exception e4) {
                    QrLogger.logThrowable(e4);
                    return;
                }

            // Same structure as 103 with a different event string; neither case reads detail.
            case 104:
                try {
                    Map<String, Object> customData3 = new HashMap<>();
                    JSONObject customJo3 = new JSONObject();
                    customJo3.put("qrcode_source", scheme);
                    customData3.put("custom", customJo3);
                    Statistics.getChannel("fd").writeModelClick(null, "b_h5zlkhub", customData3, "c_c3y7yddv");
                    return;
                } catch (Exception e5) {
                    QrLogger.logThrowable(e5);
                    return;
                }

            // First of the view events for this page: writeModelView takes the same argument order
            // as writeModelClick, with the custom map carrying qrcode_source only.
            case 105:
                try {
                    Map<String, Object> customData4 = new HashMap<>();
                    JSONObject customJo4 = new JSONObject();
                    customJo4.put("qrcode_source", scheme);
                    customData4.put("custom", customJo4);
                    Statistics.getChannel("fd").writeModelView(null, "b_p28700l3", customData4, "c_c3y7yddv");
                    return;
                } catch (Exception e6) {
                    QrLogger.logThrowable(e6);
                    return;
                }

            // View event that also records detail as failed_code. For example,
            // reportEventWithDetail(106, "E1") with pending URL u sends {"custom":
            // {"qrcode_source": u, "failed_code": "E1"}}.
            case 106:
                try {
                    Map<String, Object> customData5 = new HashMap<>();
                    JSONObject customJo5 = new JSONObject();
                    customJo5.put("qrcode_source", scheme);
                    customJo5.put("failed_code", detail);
                    customData5.put("custom", customJo5);
                    Statistics.getChannel("fd").writeModelView(null, "b_7if5y08c", customData5, "c_c3y7yddv");
                    return;
                } catch (Exception e7) {
                    QrLogger.logThrowable(e7);
                    return;
                }

            // Codes 107 and 108 write the same qrcode_source-only view payload as 105; only the
            // event string changes.
            case 107:
                try {
                    Map<String, Object> customData6 = new HashMap<>();
                    JSONObject customJo6 = new JSONObject();
                    customJo6.put("qrcode_source", scheme);
                    customData6.put("custom", customJo6);
                    Statistics.getChannel("fd").writeModelView(null, "b_uo8y1irc", customData6, "c_c3y7yddv");
                    return;
                } catch (Exception e8) {
                    QrLogger.logThrowable(e8);
                    return;
                }

            case 108:
                try {
                    Map<String, Object> customData7 = new HashMap<>();
                    JSONObject customJo7 = new JSONObject();
                    customJo7.put("qrcode_source", scheme);
                    customData7.put("custom", customJo7);
                    Statistics.getChannel("fd").writeModelView(null, "b_9d45kero", customData7, "c_c3y7yddv");
                    return;
                } catch (Exception e9) {
                    QrLogger.logThrowable(e9);
                    return;
                }

            // Second view that carries detail as failed_code, built the same way as 106 but with
            // the event string "b_slgu3x58".
            case 109:
                try {
                    Map<String, Object> customData8 = new HashMap<>();
                    JSONObject customJo8 = new JSONObject();
                    customJo8.put("qrcode_source", scheme);
                    customJo8.put("failed_code", detail);
                    customData8.put("custom", customJo8);
                    Statistics.getChannel("fd").writeModelView(null, "b_slgu3x58", customData8, "c_c3y7yddv");
                    return;
                } catch (Exception e10) {
                    QrLogger.logThrowable(e10);
                    return;
                }

            // Codes 110 to 113 repeat the qrcode_source-only view pattern, each with its own event
            // string and the same page string.
            case 110:
                try {
                    Map<String, Object> customData9 = new HashMap<>();
                    JSONObject customJo9 = new JSONObject();
                    customJo9.put("qrcode_source", scheme);
                    customData9.put("custom", customJo9);
                    Statistics.getChannel("fd").writeModelView(null, "b_3tgmmig8", customData9, "c_c3y7yddv");
                    return;
                } catch (Exception e11) {
                    QrLogger.logThrowable(e11);
                    return;
                }

            case 111:
                try {
                    Map<String, Object> customData10 = new HashMap<>();
                    JSONObject customJo10 = new JSONObject();
                    customJo10.put("qrcode_source", scheme);
                    customData10.put("custom", customJo10);
                    Statistics.getChannel("fd").writeModelView(null, "b_4bsu2ukr", customData10, "c_c3y7yddv");
                    return;
                } catch (Exception e12) {
                    QrLogger.logThrowable(e12);
                    return;
                }

            case 112:
                try {
                    Map<String, Object> customData11 = new HashMap<>();
                    JSONObject customJo11 = new JSONObject();
                    customJo11.put("qrcode_source", scheme);
                    customData11.put("custom", customJo11);
                    Statistics.getChannel("fd").writeModelView(null, "b_1cko8p2o", customData11, "c_c3y7yddv");
                    return;
                } catch (Exception e13) {
                    QrLogger.logThrowable(e13);
                    return;
                }

            // Last case of the outer switch; after it, only the default branch remains for all
            // other codes.
            case 113:
                try {
                    Map<String, Object> customData12 = new HashMap<>();
                    JSONObject customJo12 = new JSONObject();
                    customJo12.put("qrcode_source", scheme);
                    customData12.put("custom", customJo12);
                    Statistics.getChannel("fd").writeModelView(null, "b_rzytr1iz", customData12, "c_c3y7yddv");
                    return;
                } catch (Exception e14) {
                    QrLogger.logThrowable(e14);
                    return;
                }

            // Reached for every code other than 100 to 113. For example, 205 goes to case 205 of
            // the inner switch, while 150 or 300 matches no inner case and returns without writing
            // anything.
            default:
                // From here on every write passes "c_lpnp9343" instead of "c_c3y7yddv".
                switch (eventType) {
                    // View events 200 to 206 all send the qrcode_source-only custom map on the
                    // second page string and ignore detail.
                    case 200:
                        try {
                            Map<String, Object> customData13 = new HashMap<>();
                            JSONObject customJo13 = new JSONObject();
                            customJo13.put("qrcode_source", scheme);
                            customData13.put("custom", customJo13);
                            // Payload identical in shape to the views of the first page; only the
                            // event string and the page string differ.
                            Statistics.getChannel("fd").writeModelView(null, "b_g9psfdn0", customData13, "c_lpnp9343");
                            return;
                        } catch (Exception e15) {
                            QrLogger.logThrowable(e15);
                            return;
                        }

                    case 201:
                        try {
                            Map<String, Object> customData14 = new HashMap<>();
                            JSONObject customJo14 = new JSONObject();
                            customJo14.put("qrcode_source", scheme);
                            customData14.put("custom", customJo14);
                            Statistics.getChannel("fd").writeModelView(null, "b_4qf1hnxy", customData14, "c_lpnp9343");
                            return;
                        } catch (Exception e16) {
                            QrLogger.logThrowable(e16);
                            return;
                        }

                    case 202:
                        try {
                            Map<String, Object> customData15 = new HashMap<>();
                            JSONObject customJo15 = new JSONObject();
                            customJo15.put("qrcode_source", scheme);
                            customData15.put("custom", customJo15);
                            Statistics.getChannel("fd").writeModelView(null, "b_vdmjwjyq", customData15, "c_lpnp9343");
                            return;
                        } catch (Exception e17) {
                            QrLogger.logThrowable(e17);
                            return;
                        }

                    // Codes 203 to 206 repeat the case-200 pattern with their own event strings.
                    case 203:
                        try {
                            Map<String, Object> customData16 = new HashMap<>();
                            JSONObject customJo16 = new JSONObject();
                            customJo16.put("qrcode_source", scheme);
                            customData16.put("custom", customJo16);
                            Statistics.getChannel("fd").writeModelView(null, "b_aqkoink2", customData16, "c_lpnp9343");
                            return;
                        } catch (Exception e18) {
                            QrLogger.logThrowable(e18);
                            return;
                        }

                    case 204:
                        try {
                            Map<String, Object> customData17 = new HashMap<>();
                            JSONObject customJo17 = new JSONObject();
                            customJo17.put("qrcode_source", scheme);
                            customData17.put("custom", customJo17);
                            Statistics.getChannel("fd").writeModelView(null, "b_4u0dbe2e", customData17, "c_lpnp9343");
                            return;
                        } catch (Exception e19) {
                            QrLogger.logThrowable(e19);
                            return;
                        }

                    case 205:
                        try {
                            Map<String, Object> customData18 = new HashMap<>();
                            JSONObject customJo18 = new JSONObject();
                            customJo18.put("qrcode_source", scheme);
                            customData18.put("custom", customJo18);
                            Statistics.getChannel("fd").writeModelView(null, "b_1lht6c4f", customData18, "c_lpnp9343");
                            return;
                        } catch (Exception e20) {
                            QrLogger.logThrowable(e20);
                            return;
                        }

                    case 206:
                        try {
                            Map<String, Object> customData19 = new HashMap<>();
                            JSONObject customJo19 = new JSONObject();
                            customJo19.put("qrcode_source", scheme);
                            customData19.put("custom", customJo19);
                            Statistics.getChannel("fd").writeModelView(null, "b_a6xgf406", customData19, "c_lpnp9343");
                            return;
                        } catch (Exception e21) {
                            QrLogger.logThrowable(e21);
                            return;
                        }

                    // Page view for "c_lpnp9343", the counterpart of case 100, again with detail
                    // as screen_brightness and the page string passed as the second argument.
                    case 207:
                        try {
                            Map<String, Object> customData20 = new HashMap<>();
                            JSONObject customJo20 = new JSONObject();
                            customJo20.put("qrcode_source", scheme);
                            customJo20.put("screen_brightness", detail);
                            customData20.put("custom", customJo20);
                            // This is the only writePageView in the inner switch; every other
                            // inner case writes an event under this page string.
                            Statistics.getChannel("fd").writePageView(null, "c_lpnp9343", customData20);
                            return;
                        } catch (Exception e22) {
                            QrLogger.logThrowable(e22);
                            return;
                        }

                    // Payload-free click, like 101 and 102, but on the second page.
                    case 208:
                        try {
                            Statistics.getChannel("fd").writeModelClick(null, "b_949272zs", null, "c_lpnp9343");
                            return;
                        } catch (Exception e23) {
                            QrLogger.logThrowable(e23);
                            return;
                        }

                    // Here detail is not a field value but the entire custom object: it must be
                    // JSON object text, because new JSONObject(detail) throws on anything else,
                    // and that exception is caught below, so no click is written.
                    case 209:
                        try {
                            Map<String, Object> customData59 = new HashMap<>();
                            // The parsed object is sent as is, so qrcode_source is included only
                            // if the caller's JSON already contains it.
                            customData59.put("custom", new JSONObject(detail));
                            Statistics.getChannel("fd").writeModelClick(null, "b_ci89rnny", customData59, "c_lpnp9343");
                            return;
                        } catch (Exception e24) {
                            QrLogger.logThrowable(e24);
                            return;
                        }

                    // Another payload-free click on the second page.
                    case 210:
                        try {
                            Statistics.getChannel("fd").writeModelClick(null, "b_jfapnwbd", null, "c_lpnp9343");
                            return;
                        } catch (Exception e25) {
                            QrLogger.logThrowable(e25);
                            return;
                        }

                    // Custom object carrying detail under "error" and a fixed literal under
                    // "order_id"; unlike most cases it has no qrcode_source entry.
                    case 211:
                        try {
                            Map<String, Object> customData21 = new HashMap<>();
                            JSONObject customJo21 = new JSONObject();
                            // The value written for order_id is the constant literal, not detail
                            // or any other input.
                            customJo21.put("order_id", "");
                            customJo21.put("error", detail);
                            customData21.put("custom", customJo21);
                            Statistics.getChannel("fd").writeModelClick(null, "b_ah4hwiib", customData21, "c_lpnp9343");
                            return;
                        } catch (Exception e26) {
                            QrLogger.logThrowable(e26);
                            return;
                        }

                    // The only case that writes two events. The payload-free click runs first; if
                    // it throws, the second click is skipped. If building the JSON fails after
                    // that, only the first click is recorded.
                    case 212:
                        try {
                            Statistics.getChannel("fd").writeModelClick(null, "b_5pf97hpt", null, "c_lpnp9343");
                            Map<String, Object> customData22 = new HashMap<>();
                            JSONObject customJo22 = new JSONObject();
                            customJo22.put("qrcode_source", scheme);
                            customData22.put("custom", customJo22);
                            // The second click carries qrcode_source, so one call to code 212
                            // produces one event without and one event with the pending URL.
                            Statistics.getChannel("fd").writeModelClick(null, "b_x09ojxlu", customData22, "c_lpnp9343");
                            return;
                        } catch (Exception e27) {
                            QrLogger.logThrowable(e27);
                            return;
                        }

                    // Click carrying only qrcode_source, built like 103 but on the second page.
                    case 213:
                        try {
                            Map<String, Object> customData23 = new HashMap<>();
                            JSONObject customJo23 = new JSONObject();
                            customJo23.put("qrcode_source", scheme);
                            customData23.put("custom", customJo23);
                            Statistics.getChannel("fd").writeModelClick(null, "b_pfzjdc5r", customData23, "c_lpnp9343");
                            return;
                        } catch (Exception e28) {
                            QrLogger.logThrowable(e28);
                            return;
                        }

                    // Codes 214 and 215 are payload-free clicks, like 208 and 210.
                    case 214:
                        try {
                            Statistics.getChannel("fd").writeModelClick(null, "b_127dwseb", null, "c_lpnp9343");
                            return;
                        } catch (Exception e29) {
                            QrLogger.logThrowable(e29);
                            return;
                        }

                    case 215:
                        try {
                            Statistics.getChannel("fd").writeModelClick(null, "b_cejlkqxw", null, "c_lpnp9343");
                            return;
                        } catch (Exception e30) {
                            QrLogger.logThrowable(e30);
                            return;
                        }

                    // Codes 216 to 218 are clicks carrying only qrcode_source, each with its own
                    // event string.
                    case 216:
                        try {
                            Map<String, Object> customData24 = new HashMap<>();
                            JSONObject customJo24 = new JSONObject();
                            customJo24.put("qrcode_source", scheme);
                            customData24.put("custom", customJo24);
                            Statistics.getChannel("fd").writeModelClick(null, "b_bd2r2qat", customData24, "c_lpnp9343");
                            return;
                        } catch (Exception e31) {
                            QrLogger.logThrowable(e31);
                            return;
                        }

                    case 217:
                        try {
                            Map<String, Object> customData25 = new HashMap<>();
                            JSONObject customJo25 = new JSONObject();
                            customJo25.put("qrcode_source", scheme);
                            customData25.put("custom", customJo25);
                            Statistics.getChannel("fd").writeModelClick(null, "b_l8c5179n", customData25, "c_lpnp9343");
                            return;
                        } catch (Exception e32) {
                            QrLogger.logThrowable(e32);
                            return;
                        }

                    case 218:
                        try {
                            Map<String, Object> customData26 = new HashMap<>();
                            JSONObject customJo26 = new JSONObject();
                            customJo26.put("qrcode_source", scheme);
                            customData26.put("custom", customJo26);
                            Statistics.getChannel("fd").writeModelClick(null, "b_xtc12hv0", customData26, "c_lpnp9343");
                            return;
                        } catch (Exception e33) {
                            QrLogger.logThrowable(e33);
                            return;
                        }

                    // Same contract as 209: detail must be JSON object text and becomes the whole
                    // custom object; anything unparseable is logged and nothing is written.
                    case 219:
                        try {
                            Map<String, Object> customData27 = new HashMap<>();
                            customData27.put("custom", new JSONObject(detail));
                            Statistics.getChannel("fd").writeModelClick(null, "b_ui9hgzh6", customData27, "c_lpnp9343");
                            return;
                        } catch (Exception e34) {
                            QrLogger.logThrowable(e34);
                            return;
                        }

                    // The only writeBizOrder call. Here detail is placed as "order_id" directly in
                    // the outer map, beside "custom", rather than inside the JSON object.
                    case 220:
                        try {
                            Map<String, Object> customData28 = new HashMap<>();
                            // For example, reportEventWithDetail(220, "123") with pending URL u
                            // sends {"order_id": "123", "custom": {"qrcode_source": u}}.
                            customData28.put("order_id", detail);
                            JSONObject customJo27 = new JSONObject();
                            customJo27.put("qrcode_source", scheme);
                            customData28.put("custom", customJo27);
                            Statistics.getChannel("fd").writeBizOrder(null, "b_si5epju3", customData28, "c_lpnp9343");
                            return;
                        } catch (Exception e35) {
                            QrLogger.logThrowable(e35);
                            return;
                        }

                    // Codes 221 to 250 are all view events sending the qrcode_source-only custom
                    // map on the second page; they differ only in the event string and never read
                    // detail.
                    case 221:
                        try {
                            Map<String, Object> customData29 = new HashMap<>();
                            JSONObject customJo28 = new JSONObject();
                            customJo28.put("qrcode_source", scheme);
                            customData29.put("custom", customJo28);
                            Statistics.getChannel("fd").writeModelView(null, "b_8vthizvc", customData29, "c_lpnp9343");
                            return;
                        } catch (Exception e36) {
                            QrLogger.logThrowable(e36);
                            return;
                        }

                    case 222:
                        try {
                            Map<String, Object> customData30 = new HashMap<>();
                            JSONObject customJo29 = new JSONObject();
                            customJo29.put("qrcode_source", scheme);
                            customData30.put("custom", customJo29);
                            Statistics.getChannel("fd").writeModelView(null, "b_b85a55r8", customData30, "c_lpnp9343");
                            return;
                        } catch (Exception e37) {
                            QrLogger.logThrowable(e37);
                            return;
                        }

                    case 223:
                        try {
                            Map<String, Object> customData31 = new HashMap<>();
                            JSONObject customJo30 = new JSONObject();
                            customJo30.put("qrcode_source", scheme);
                            customData31.put("custom", customJo30);
                            Statistics.getChannel("fd").writeModelView(null, "b_bk8dq78a", customData31, "c_lpnp9343");
                            return;
                        } catch (Exception e38) {
                            QrLogger.logThrowable(e38);
                            return;
                        }

                    case 224:
                        try {
                            Map<String, Object> customData32 = new HashMap<>();
                            JSONObject customJo31 = new JSONObject();
                            customJo31.put("qrcode_source", scheme);
                            customData32.put("custom", customJo31);
                            Statistics.getChannel("fd").writeModelView(null, "b_0mrnyd09", customData32, "c_lpnp9343");
                            return;
                        } catch (Exception e39) {
                            QrLogger.logThrowable(e39);
                            return;
                        }

                    case 225:
                        try {
                            Map<String, Object> customData33 = new HashMap<>();
                            JSONObject customJo32 = new JSONObject();
                            customJo32.put("qrcode_source", scheme);
                            customData33.put("custom", customJo32);
                            Statistics.getChannel("fd").writeModelView(null, "b_bagk4z9y", customData33, "c_lpnp9343");
                            return;
                        } catch (Exception e40) {
                            QrLogger.logThrowable(e40);
                            return;
                        }

                    case 226:
                        try {
                            Map<String, Object> customData34 = new HashMap<>();
                            JSONObject customJo33 = new JSONObject();
                            customJo33.put("qrcode_source", scheme);
                            customData34.put("custom", customJo33);
                            Statistics.getChannel("fd").writeModelView(null, "b_huj7i46l", customData34, "c_lpnp9343");
                            return;
                        } catch (Exception e41) {
                            QrLogger.logThrowable(e41);
                            return;
                        }

                    case 227:
                        try {
                            Map<String, Object> customData35 = new HashMap<>();
                            JSONObject customJo34 = new JSONObject();
                            customJo34.put("qrcode_source", scheme);
                            customData35.put("custom", customJo34);
                            Statistics.getChannel("fd").writeModelView(null, "b_ucxh8paq", customData35, "c_lpnp9343");
                            return;
                        } catch (Exception e42) {
                            QrLogger.logThrowable(e42);
                            return;
                        }

                    // Same view pattern again; only the event string separates 228 from its
                    // neighbours.
                    case 228:
                        try {
                            Map<String, Object> customData36 = new HashMap<>();
                            JSONObject customJo35 = new JSONObject();
                            customJo35.put("qrcode_source", scheme);
                            customData36.put("custom", customJo35);
                            Statistics.getChannel("fd").writeModelView(null, "b_bxwpegxw", customData36, "c_lpnp9343");
                            return;
                        } catch (Exception e43) {
                            QrLogger.logThrowable(e43);
                            return;
                        }

                    case 229:
                        try {
                            Map<String, Object> customData37 = new HashMap<>();
                            JSONObject customJo36 = new JSONObject();
                            customJo36.put("qrcode_source", scheme);
                            customData37.put("custom", customJo36);
                            Statistics.getChannel("fd").writeModelView(null, "b_jbtrgqyp", customData37, "c_lpnp9343");
                            return;
                        } catch (Exception e44) {
                            QrLogger.logThrowable(e44);
                            return;
                        }

                    case 230:
                        try {
                            Map<String, Object> customData38 = new HashMap<>();
                            JSONObject customJo37 = new JSONObject();
                            customJo37.put("qrcode_source", scheme);
                            customData38.put("custom", customJo37);
                            Statistics.getChannel("fd").writeModelView(null, "b_d7aymwhy", customData38, "c_lpnp9343");
                            return;
                        } catch (Exception e45) {
                            QrLogger.logThrowable(e45);
                            return;
                        }

                    case 231:
                        try {
                            Map<String, Object> customData39 = new HashMap<>();
                            JSONObject customJo38 = new JSONObject();
                            customJo38.put("qrcode_source", scheme);
                            customData39.put("custom", customJo38);
                            Statistics.getChannel("fd").writeModelView(null, "b_21w0hdlk", customData39, "c_lpnp9343");
                            return;
                        } catch (Exception e46) {
                            QrLogger.logThrowable(e46);
                            return;
                        }

                    case 232:
                        try {
                            Map<String, Object> customData40 = new HashMap<>();
                            JSONObject customJo39 = new JSONObject();
                            customJo39.put("qrcode_source", scheme);
                            customData40.put("custom", customJo39);
                            Statistics.getChannel("fd").writeModelView(null, "b_9nqa2es4", customData40, "c_lpnp9343");
                            return;
                        } catch (Exception e47) {
                            QrLogger.logThrowable(e47);
                            return;
                        }

                    case 233:
                        try {
                            Map<String, Object> customData41 = new HashMap<>();
                            JSONObject customJo40 = new JSONObject();
                            customJo40.put("qrcode_source", scheme);
                            customData41.put("custom", customJo40);
                            Statistics.getChannel("fd").writeModelView(null, "b_195crym5", customData41, "c_lpnp9343");
                            return;
                        } catch (Exception e48) {
                            QrLogger.logThrowable(e48);
                            return;
                        }

                    case 234:
                        try {
                            Map<String, Object> customData42 = new HashMap<>();
                            JSONObject customJo41 = new JSONObject();
                            customJo41.put("qrcode_source", scheme);
                            customData42.put("custom", customJo41);
                            Statistics.getChannel("fd").writeModelView(null, "b_z48n5rwc", customData42, "c_lpnp9343");
                            return;
                        } catch (Exception e49) {
                            QrLogger.logThrowable(e49);
                            return;
                        }

                    case 235:
                        try {
                            Map<String, Object> customData43 = new HashMap<>();
                            JSONObject customJo42 = new JSONObject();
                            customJo42.put("qrcode_source", scheme);
                            customData43.put("custom", customJo42);
                            Statistics.getChannel("fd").writeModelView(null, "b_0l2d8mt3", customData43, "c_lpnp9343");
                            return;
                        } catch (Exception e50) {
                            QrLogger.logThrowable(e50);
                            return;
                        }

                    case 236:
                        try {
                            Map<String, Object> customData44 = new HashMap<>();
                            JSONObject customJo43 = new JSONObject();
                            customJo43.put("qrcode_source", scheme);
                            customData44.put("custom", customJo43);
                            Statistics.getChannel("fd").writeModelView(null, "b_8ju3kobp", customData44, "c_lpnp9343");
                            return;
                        } catch (Exception e51) {
                            QrLogger.logThrowable(e51);
                            return;
                        }

                    case 237:
                        try {
                            Map<String, Object> customData45 = new HashMap<>();
                            JSONObject customJo44 = new JSONObject();
                            customJo44.put("qrcode_source", scheme);
                            customData45.put("custom", customJo44);
                            Statistics.getChannel("fd").writeModelView(null, "b_zj06pld2", customData45, "c_lpnp9343");
                            return;
                        } catch (Exception e52) {
                            QrLogger.logThrowable(e52);
                            return;
                        }

                    case 238:
                        try {
                            Map<String, Object> customData46 = new HashMap<>();
                            JSONObject customJo45 = new JSONObject();
                            customJo45.put("qrcode_source", scheme);
                            customData46.put("custom", customJo45);
                            Statistics.getChannel("fd").writeModelView(null, "b_1s3ul27l", customData46, "c_lpnp9343");
                            return;
                        } catch (Exception e53) {
                            QrLogger.logThrowable(e53);
                            return;
                        }

                    case 239:
                        try {
                            Map<String, Object> customData47 = new HashMap<>();
                            JSONObject customJo46 = new JSONObject();
                            // Each of these view cases creates its own map and JSONObject, so no
                            // payload is shared or changed between calls.
                            customJo46.put("qrcode_source", scheme);
                            customData47.put("custom", customJo46);
                            Statistics.getChannel("fd").writeModelView(null, "b_ia3ysttx", customData47, "c_lpnp9343");
                            return;
                        } catch (Exception e54) {
                            QrLogger.logThrowable(e54);
                            return;
                        }

                    case 240:
                        try {
                            Map<String, Object> customData48 = new HashMap<>();
                            JSONObject customJo47 = new JSONObject();
                            customJo47.put("qrcode_source", scheme);
                            customData48.put("custom", customJo47);
                            Statistics.getChannel("fd").writeModelView(null, "b_5wcaya15", customData48, "c_lpnp9343");
                            return;
                        } catch (Exception e55) {
                            QrLogger.logThrowable(e55);
                            return;
                        }

                    case 241:
                        try {
                            Map<String, Object> customData49 = new HashMap<>();
                            JSONObject customJo48 = new JSONObject();
                            customJo48.put("qrcode_source", scheme);
                            customData49.put("custom", customJo48);
                            Statistics.getChannel("fd").writeModelView(null, "b_h65ivpfk", customData49, "c_lpnp9343");
                            return;
                        } catch (Exception e56) {
                            QrLogger.logThrowable(e56);
                            return;
                        }

                    case 242:
                        try {
                            Map<String, Object> customData50 = new HashMap<>();
                            JSONObject customJo49 = new JSONObject();
                            customJo49.put("qrcode_source", scheme);
                            customData50.put("custom", customJo49);
                            Statistics.getChannel("fd").writeModelView(null, "b_egbktikh", customData50, "c_lpnp9343");
                            return;
                        } catch (Exception e57) {
                            QrLogger.logThrowable(e57);
                            return;
                        }

                    case 243:
                        try {
                            Map<String, Object> customData51 = new HashMap<>();
                            JSONObject customJo50 = new JSONObject();
                            customJo50.put("qrcode_source", scheme);
                            customData51.put("custom", customJo50);
                            Statistics.getChannel("fd").writeModelView(null, "b_tah0rtg9", customData51, "c_lpnp9343");
                            return;
                        } catch (Exception e58) {
                            QrLogger.logThrowable(e58);
                            return;
                        }

                    case 244:
                        try {
                            Map<String, Object> customData52 = new HashMap<>();
                            JSONObject customJo51 = new JSONObject();
                            customJo51.put("qrcode_source", scheme);
                            customData52.put("custom", customJo51);
                            Statistics.getChannel("fd").writeModelView(null, "b_g6ta8pgt", customData52, "c_lpnp9343");
                            return;
                        } catch (Exception e59) {
                            QrLogger.logThrowable(e59);
                            return;
                        }

                    case 245:
                        try {
                            Map<String, Object> customData53 = new HashMap<>();
                            JSONObject customJo52 = new JSONObject();
                            customJo52.put("qrcode_source", scheme);
                            customData53.put("custom", customJo52);
                            Statistics.getChannel("fd").writeModelView(null, "b_tj5kgt65", customData53, "c_lpnp9343");
                            return;
                        } catch (Exception e60) {
                            QrLogger.logThrowable(e60);
                            return;
                        }

                    case 246:
                        try {
                            Map<String, Object> customData54 = new HashMap<>();
                            JSONObject customJo53 = new JSONObject();
                            customJo53.put("qrcode_source", scheme);
                            customData54.put("custom", customJo53);
                            Statistics.getChannel("fd").writeModelView(null, "b_7ujv7rdh", customData54, "c_lpnp9343");
                            return;
                        } catch (Exception e61) {
                            QrLogger.logThrowable(e61);
                            return;
                        }

                    case 247:
                        try {
                            Map<String, Object> customData55 = new HashMap<>();
                            JSONObject customJo54 = new JSONObject();
                            customJo54.put("qrcode_source", scheme);
                            customData55.put("custom", customJo54);
                            Statistics.getChannel("fd").writeModelView(null, "b_1o3fl4lh", customData55, "c_lpnp9343");
                            return;
                        } catch (Exception e62) {
                            QrLogger.logThrowable(e62);
                            return;
                        }

                    case 248:
                        try {
                            Map<String, Object> customData56 = new HashMap<>();
                            JSONObject customJo55 = new JSONObject();
                            customJo55.put("qrcode_source", scheme);
                            customData56.put("custom", customJo55);
                            Statistics.getChannel("fd").writeModelView(null, "b_dyhhhrmk", customData56, "c_lpnp9343");
                            return;
                        } catch (Exception e63) {
                            QrLogger.logThrowable(e63);
                            return;
                        }

                    case 249:
                        try {
                            Map<String, Object> customData57 = new HashMap<>();
                            JSONObject customJo56 = new JSONObject();
                            customJo56.put("qrcode_source", scheme);
                            customData57.put("custom", customJo56);
                            Statistics.getChannel("fd").writeModelView(null, "b_dyhhhrmk", customData57, "c_lpnp9343");
                            return;
                        } catch (Exception e64) {
                            QrLogger.logThrowable(e64);
                            return;
                        }

                    // Highest code handled; any larger value falls through to the inner default
                    // below.
                    case 250:
                        try {
                            Map<String, Object> customData58 = new HashMap<>();
                            JSONObject customJo57 = new JSONObject();
                            customJo57.put("qrcode_source", scheme);
                            customData58.put("custom", customJo57);
                            Statistics.getChannel("fd").writeModelView(null, "b_ykf3gfzf", customData58, "c_lpnp9343");
                            return;
                        } catch (Exception e65) {
                            QrLogger.logThrowable(e65);
                            return;
                        }

                    // Codes outside 100–113 and 200–250 end here with no statistics write and no
                    // log entry, so an unknown code fails silently.
                    default:
                        return;
                }
        }
    }
}
