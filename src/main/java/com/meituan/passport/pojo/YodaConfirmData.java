package com.meituan.passport.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A second confirmation page: the page to post to (jumpUrl) with its form-encoded param, the URL
 * it returns to on success, and the user ticket that a failure reports.
 */
public class YodaConfirmData implements Parcelable {
    public static final Creator<YodaConfirmData> CREATOR = new Creator<YodaConfirmData>() {
        @Override
        public YodaConfirmData createFromParcel(Parcel source) {
            YodaConfirmData data = new YodaConfirmData();
            data.jumpUrl = source.readString();
            data.param = source.readString();
            data.succCallbackUrl = source.readString();
            data.userTicket = source.readString();
            return data;
        }

        @Override
        public YodaConfirmData[] newArray(int size) {
            return new YodaConfirmData[size];
        }
    };

    public String jumpUrl;
    public String param;
    public String succCallbackUrl;
    public String userTicket;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jumpUrl);
        dest.writeString(param);
        dest.writeString(succCallbackUrl);
        dest.writeString(userTicket);
    }
}
