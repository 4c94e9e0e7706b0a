package com.meituan.passport.sso;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The account signed in on one app of the family, as its SSO service hands it to the others.
 */
public class SSOInfo implements Parcelable {
    public long id;
    public String token;
    public String username;
    public String nickname;
    public String mobile;
    /** The app that handed it over. */
    public String packagename;
    /** Whether the server still accepts the token. */
    public boolean available;

    public SSOInfo() {
    }

    protected SSOInfo(Parcel in) {
        id = in.readLong();
        token = in.readString();
        username = in.readString();
        nickname = in.readString();
        mobile = in.readString();
        packagename = in.readString();
        available = in.readInt() != 0;
    }

    public boolean isEmptyToken() {
        return TextUtils.isEmpty(token);
    }

    /** The name shown for the account: its nickname, else its user name. */
    public String getSSOUserName() {
        return TextUtils.isEmpty(nickname) ? username : nickname;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(token);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(mobile);
        dest.writeString(packagename);
        dest.writeInt(available ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSOInfo> CREATOR = new Creator<SSOInfo>() {
        @Override
        public SSOInfo createFromParcel(Parcel in) {
            return new SSOInfo(in);
        }

        @Override
        public SSOInfo[] newArray(int size) {
            return new SSOInfo[size];
        }
    };
}
