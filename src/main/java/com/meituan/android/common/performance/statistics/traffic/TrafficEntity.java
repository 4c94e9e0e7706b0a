/*
 * Holds one page's traffic counts and turns them into a JSON record for performance reporting.
 * Callers fill the fields through the setters and then call toJson. toJson builds an object with a
 * fixed "timer" type, a "metrics" object holding the counts and a "tags" object carrying the page
 * name. The four count setters, the constructor and toJson first ask PatchProxy whether a redirect
 * applies. If it does, they hand the call to it instead of running their own body; setName and the
 * getters have no such check.
 */
package com.meituan.android.common.performance.statistics.traffic;

import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TrafficEntity extends Entity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final java.lang.String TAG = "TrafficEntity";

    public long getFlagPictureTraffic() {
        return flagPictureTraffic;
    }

    /**
     * Written into metrics only when greater than zero, so a zero or negative value leaves its key
     * out of the JSON.
     */
    private long       flagTraffic;

    public long getFlagTraffic() {
        return flagTraffic;
    }

    private java.lang.String name;

    public java.lang.String getName() {
        return name;
    }

    private long     pictureTraffic;

    public long getPictureTraffic() {
        return pictureTraffic;
    }

    /**
     * Unlike the other three counts, this one is always written into metrics, even when it is zero
     * or negative.
     */
    private long traffic;

    public long getTraffic() {
        return traffic;
    }

    /**
     * Like flagTraffic, appears in the JSON only when positive, under the image key rather than
     * the business key.
     */
    private long flagPictureTraffic;

    public void setFlagPictureTraffic(long flagPictureTraffic) {
        // When PatchProxy reports support, the call is dispatched and this body never assigns the
        // field, so the stored value stays as it was.
        if (PatchProxy.isSupport(new java.lang.Object[]{new java.lang.Long(flagPictureTraffic)}, this, changeQuickRedirect, false, "2c3fe36db8ceb3750fed36768fb7db00", 4611686018427387904L, new java.lang.Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{new java.lang.Long(flagPictureTraffic)}, this, changeQuickRedirect, false, "2c3fe36db8ceb3750fed36768fb7db00", new java.lang.Class[]{long.class}, void.class);
        } else {
            this.flagPictureTraffic = flagPictureTraffic;
        }
    }

    public void setFlagTraffic(long flagTraffic) {
        if (PatchProxy.isSupport(new java.lang.Object[]{new java.lang.Long(flagTraffic)}, this, changeQuickRedirect, false, "dcead7cc5c21805e7c6d3b2ae0bbd325", 4611686018427387904L, new java.lang.Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{new java.lang.Long(flagTraffic)}, this, changeQuickRedirect, false, "dcead7cc5c21805e7c6d3b2ae0bbd325", new java.lang.Class[]{long.class}, void.class);
        } else {
            this.flagTraffic = flagTraffic;
        }
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public void setPictureTraffic(long pictureTraffic) {
        if (PatchProxy.isSupport(new java.lang.Object[]{new java.lang.Long(pictureTraffic)}, this, changeQuickRedirect, false, "77ca3733c43f5003b6292abcde725cbe", 4611686018427387904L, new java.lang.Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{new java.lang.Long(pictureTraffic)}, this, changeQuickRedirect, false, "77ca3733c43f5003b6292abcde725cbe", new java.lang.Class[]{long.class}, void.class);
        } else {
            this.pictureTraffic = pictureTraffic;
        }
    }

    public void setTraffic(long traffic) {
        if (PatchProxy.isSupport(new java.lang.Object[]{new java.lang.Long(traffic)}, this, changeQuickRedirect, false, "88c62d5867300ec2c9a7d308e600dd55", 4611686018427387904L, new java.lang.Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[]{new java.lang.Long(traffic)}, this, changeQuickRedirect, false, "88c62d5867300ec2c9a7d308e600dd55", new java.lang.Class[]{long.class}, void.class);
        } else {
            this.traffic = traffic;
        }
    }

    /**
     * Sets no fields itself: counts start at zero and name at null, so a fresh entity serializes
     * with only mobile.business.traffic set to 0.
     */
    public TrafficEntity() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "f4d3327cfd97e63f59827e45753720fe", 4611686018427387904L, new java.lang.Class[0], void.class)) {
            PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "f4d3327cfd97e63f59827e45753720fe", new java.lang.Class[0], void.class);
            return;
        }
    }

    @Override
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new java.lang.Object[0], this, changeQuickRedirect, false, "1774bd663caf9ce75c5a9b98587104e0", 4611686018427387904L, new java.lang.Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new java.lang.Object[0], this, changeQuickRedirect, false, "1774bd663caf9ce75c5a9b98587104e0", new java.lang.Class[0], JSONObject.class);
        }
        JSONObject jsonObject = new JSONObject();
        // Any exception thrown inside this block is caught and only logged, so the caller can
        // receive an object holding just the keys written before the failure.
        try {
            jsonObject.put("type", "timer");
            JSONObject metrics = new JSONObject();
            // Example: flagTraffic 0, flagPictureTraffic 0, traffic 2048 and pictureTraffic 512
            // give metrics containing only mobile.business.traffic 2048 and mobile.img.traffic
            // 512.
            if (flagTraffic > 0) {
                metrics.put("mobile.business.flagTraffic", flagTraffic);
            }
            if (flagPictureTraffic > 0) {
                metrics.put("mobile.img.flagTraffic", flagPictureTraffic);
            }
            metrics.put("mobile.business.traffic", traffic);
            if (pictureTraffic > 0) {
                metrics.put("mobile.img.traffic", pictureTraffic);
            }
            jsonObject.put("metrics", metrics);
            JSONObject tags = new JSONObject();
            // With a null name, org.json's put removes the key instead of storing a null, leaving
            // tags as an empty object.
            tags.put("pageName", getName());
            jsonObject.put("tags", tags);
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        }
        return jsonObject;
    }
}
