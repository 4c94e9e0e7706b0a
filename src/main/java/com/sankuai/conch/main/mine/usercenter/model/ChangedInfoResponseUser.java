/*
 * Models a user profile as a @JsonBean, with one private field per value, a plain getter and
 * setter for each, and a toString that prints most of them in a User{...} form. Gson's
 * @SerializedName maps two JSON keys onto fields whose Java names differ. A static initializer
 * creates the Companion instance and sets a group of integer codes. The constructors, toString and
 * the setters that take long, double or float first let PatchProxy dispatch to a replacement in
 * changeQuickRedirect, while the int and String accessors assign or return directly. Both setValue
 * overloads write the same double field.
 */
package com.sankuai.conch.main.mine.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;

@JsonBean
public final class ChangedInfoResponseUser {
    /**
     * LEVEL_WEAK, SHOW_TALENT_NO and VALUE_HAS_NO_SAFE_QUESTION are the final zero codes; their
     * nonzero partners below are non-final statics that the static block assigns again.
     */
    private static final int LEVEL_WEAK = 0;
    private static final int SHOW_TALENT_NO = 0;
    private static final int VALUE_HAS_NO_SAFE_QUESTION = 0;
    /**
     * Static initializers run in textual order, so this field is still null when the static block
     * below makes its PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final Companion Companion;
    private static int SHOW_TALENT_YES = 1;
    private static int VALUE_HAS_SAFE_QUESTION = 1;
    /**
     * The level codes rise from LEVEL_WEAK at 0, through LEVEL_NORMAL at 1 and LEVEL_HIGH at 2, to
     * LEVEL_PERFECT at 3.
     */
    private static int LEVEL_NORMAL = 1;
    private static int LEVEL_HIGH = 2;
    private static int LEVEL_PERFECT = 3;
    private String al;
    private int avatartype;
    private String avatarurl;
    private int bindedMobile;
    private String email;
    private int growthlevel;
    private int growthvalue;
    private int hasPassword;
    /**
     * Gson reads this field from the JSON key hasPayhash, not from the field name.
     */
    @SerializedName("hasPayhash")
    private int hasPaymentPassword;
    private int hasSafeQuestion;
    private long id;
    private int isAppUser;
    private int isBindedBankCard;
    private int loginTimes;
    private String mobile;
    private int passwordLevel;
    private int pointvalue;
    private int reallevel;
    private int safetyLevel;
    private double saveAmount;
    private int saveTimes;
    /**
     * Filled from the JSON key talentPageSwitch; toString also prints it under that key name.
     */
    @SerializedName("talentPageSwitch")
    private int showTalent;
    private String sid;
    private String talentPageIcon;
    private String talentPageTitle;
    private String talentPageUrl;
    private String token;
    private String username;
    /**
     * Stored as a double even though the public setter takes a float; see setValue(float).
     */
    private double value;

    static {
        // On the patched path the block itself leaves Companion null and leaves the codes at their
        // field initializers. Otherwise it builds the Companion and assigns the same values the
        // initializers already gave. Either way, SHOW_TALENT_YES, VALUE_HAS_SAFE_QUESTION and
        // LEVEL_NORMAL end at 1, LEVEL_HIGH at 2 and LEVEL_PERFECT at 3.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a133bd85d4cb65a30f8500772923aac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a133bd85d4cb65a30f8500772923aac", new Class[0], Void.TYPE);
            Companion = null;
        } else {
            // The null argument fills the DefaultConstructorMarker parameter; that constructor
            // delegates to the no-argument one.
            Companion = new Companion(null);
            SHOW_TALENT_YES = 1;
            VALUE_HAS_SAFE_QUESTION = 1;
            LEVEL_NORMAL = 1;
            LEVEL_HIGH = 2;
            LEVEL_PERFECT = 3;
        }
    }

    /**
     * No field is set here, so the ints start at 0, the doubles at 0.0, the long id at 0 and the
     * Strings at null until they are assigned.
     */
    public ChangedInfoResponseUser() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2020119b396c9604771265400ba96fbb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2020119b396c9604771265400ba96fbb", new Class[0], Void.TYPE);
        }
    }

    /**
     * This double setter is private; callers outside the class reach value through
     * setValue(float).
     */
    private final void setValue(double d) {

        if (PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "08700d3b7b29c82bb3bfa908350a1556", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "08700d3b7b29c82bb3bfa908350a1556", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.value = d;
        }
    }

    public final String getAl() {

        return this.al;
    }

    public final int getAvatartype() {

        return this.avatartype;
    }

    public final String getAvatarurl() {

        return this.avatarurl;
    }

    public final int getBindedMobile() {

        return this.bindedMobile;
    }

    public final String getEmail() {

        return this.email;
    }

    public final int getGrowthlevel() {

        return this.growthlevel;
    }

    public final int getGrowthvalue() {

        return this.growthvalue;
    }

    public final int getHasPassword() {

        return this.hasPassword;
    }

    public final int getHasPaymentPassword() {

        return this.hasPaymentPassword;
    }

    public final int getHasSafeQuestion() {

        return this.hasSafeQuestion;
    }

    public final long getId() {

        return this.id;
    }

    public final int getLoginTimes() {

        return this.loginTimes;
    }

    public final String getMobile() {

        return this.mobile;
    }

    public final int getPasswordLevel() {

        return this.passwordLevel;
    }

    public final int getPointvalue() {

        return this.pointvalue;
    }

    public final int getReallevel() {

        return this.reallevel;
    }

    public final int getSafetyLevel() {

        return this.safetyLevel;
    }

    public final double getSaveAmount() {

        return this.saveAmount;
    }

    public final int getSaveTimes() {

        return this.saveTimes;
    }

    public final int getShowTalent() {

        return this.showTalent;
    }

    public final String getSid() {

        return this.sid;
    }

    public final String getTalentPageIcon() {

        return this.talentPageIcon;
    }

    public final String getTalentPageTitle() {

        return this.talentPageTitle;
    }

    public final String getTalentPageUrl() {

        return this.talentPageUrl;
    }

    public final String getToken() {

        return this.token;
    }

    public final String getUsername() {

        return this.username;
    }

    /**
     * Returns the double written by either setValue overload.
     */
    public final double getValue() {

        return this.value;
    }

    /**
     * Named like a boolean test but returns the raw int field; the matching setter is setAppUser.
     */
    public final int isAppUser() {

        return this.isAppUser;
    }

    /**
     * Follows the same pattern as isAppUser: it returns an int, and setBindedBankCard is its
     * setter.
     */
    public final int isBindedBankCard() {

        return this.isBindedBankCard;
    }

    public final void setAl(String str) {

        this.al = str;
    }

    /**
     * Writes the isAppUser field; the setter name drops the is prefix.
     */
    public final void setAppUser(int i) {

        this.isAppUser = i;
    }

    public final void setAvatartype(int i) {

        this.avatartype = i;
    }

    public final void setAvatarurl(String str) {

        this.avatarurl = str;
    }

    public final void setBindedBankCard(int i) {

        this.isBindedBankCard = i;
    }

    public final void setBindedMobile(int i) {

        this.bindedMobile = i;
    }

    public final void setEmail(String str) {

        this.email = str;
    }

    public final void setGrowthlevel(int i) {

        this.growthlevel = i;
    }

    public final void setGrowthvalue(int i) {

        this.growthvalue = i;
    }

    public final void setHasPassword(int i) {

        this.hasPassword = i;
    }

    public final void setHasPaymentPassword(int i) {

        this.hasPaymentPassword = i;
    }

    public final void setHasSafeQuestion(int i) {

        this.hasSafeQuestion = i;
    }

    /**
     * Unlike the int and String setters, this one goes through a PatchProxy check, with the long
     * boxed as new Long before it is passed.
     */
    public final void setId(long j) {

        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "14698ba0b5604a0ec89ca8021fc750e0", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "14698ba0b5604a0ec89ca8021fc750e0", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = j;
        }
    }

    public final void setLoginTimes(int i) {

        this.loginTimes = i;
    }

    public final void setMobile(String str) {

        this.mobile = str;
    }

    public final void setPasswordLevel(int i) {

        this.passwordLevel = i;
    }

    public final void setPointvalue(int i) {

        this.pointvalue = i;
    }

    public final void setReallevel(int i) {

        this.reallevel = i;
    }

    public final void setSafetyLevel(int i) {

        this.safetyLevel = i;
    }

    /**
     * Checked through PatchProxy like setId, with the double boxed as new Double.
     */
    public final void setSaveAmount(double d) {

        if (PatchProxy.isSupport(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "d4477986a6140da836343864d8dd9c74", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(d)}, this, changeQuickRedirect, false, "d4477986a6140da836343864d8dd9c74", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.saveAmount = d;
        }
    }

    public final void setSaveTimes(int i) {

        this.saveTimes = i;
    }

    public final void setShowTalent(int i) {

        this.showTalent = i;
    }

    public final void setSid(String str) {

        this.sid = str;
    }

    public final void setTalentPageIcon(String str) {

        this.talentPageIcon = str;
    }

    public final void setTalentPageTitle(String str) {

        this.talentPageTitle = str;
    }

    public final void setTalentPageUrl(String str) {

        this.talentPageUrl = str;
    }

    public final void setToken(String str) {

        this.token = str;
    }

    public final void setUsername(String str) {

        this.username = str;
    }

    /**
     * The float is widened to double on assignment. This is exact for values such as 0.5f, but
     * 0.1f is stored as 0.10000000149011612 because the float itself is not exactly 0.1.
     */
    public final void setValue(float f) {

        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "0575aba3fc829f85bc40a148273e9541", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "0575aba3fc829f85bc40a148273e9541", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            this.value = f;
        }
    }

    /**
     * Builds User{...} from the fields in the order they are appended, wrapping String values in
     * single quotes, so a null username prints as 'null'. bindedMobile, hasPassword,
     * hasPaymentPassword, hasSafeQuestion, isBindedBankCard, passwordLevel and safetyLevel are not
     * included.
     */
    @Override // java.lang.Object
    public String toString() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f4733823b26736cb487ff2fdb9afc86", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f4733823b26736cb487ff2fdb9afc86", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("User{token='");
        sb.append(this.token);
        sb.append('\'');
        sb.append(", username='");
        sb.append(this.username);
        sb.append('\'');
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", avatartype=");
        sb.append(this.avatartype);
        sb.append(", avatarurl='");
        sb.append(this.avatarurl);
        sb.append('\'');
        sb.append(", email='");
        sb.append(this.email);
        sb.append('\'');
        sb.append(", mobile='");
        sb.append(this.mobile);
        sb.append('\'');
        sb.append(", isAppUser=");
        sb.append(this.isAppUser);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(", saveTimes=");
        sb.append(this.saveTimes);
        sb.append(", saveAmount=");
        sb.append(this.saveAmount);
        // The sid field is labelled SID in the output.
        sb.append(", SID='");
        sb.append(this.sid);
        sb.append('\'');
        sb.append(", al='");
        sb.append(this.al);
        sb.append('\'');
        sb.append(", loginTimes=");
        sb.append(this.loginTimes);
        sb.append(", growthlevel=");
        sb.append(this.growthlevel);
        sb.append(", reallevel=");
        sb.append(this.reallevel);
        sb.append(", growthvalue=");
        sb.append(this.growthvalue);
        sb.append(", pointvalue=");
        sb.append(this.pointvalue);
        // showTalent is printed under its JSON name, talentPageSwitch.
        sb.append(", talentPageSwitch=");
        sb.append(this.showTalent);
        sb.append(", talentPageIcon='");
        sb.append(this.talentPageIcon);
        sb.append('\'');
        sb.append(", talentPageTitle='");
        sb.append(this.talentPageTitle);
        sb.append('\'');
        sb.append(", talentPageUrl='");
        sb.append(this.talentPageUrl);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Declares only constructors and its own changeQuickRedirect, so the static Companion instance
     * exposes no behaviour of its own.
     */
    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Companion() {

            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82f9a884a86d177821b2d8a9bfdd854d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82f9a884a86d177821b2d8a9bfdd854d", new Class[0], Void.TYPE);
            }
        }

        /**
         * Calls this() first, as Java requires, so the no-argument constructor's PatchProxy check
         * runs before this constructor's own check.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
            if (PatchProxy.isSupport(new Object[]{marker}, this, changeQuickRedirect, false, "fd6dcab4debdbf58240a7af1d000eaeb", 4611686018427387904L, new Class[]{DefaultConstructorMarker.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{marker}, this, changeQuickRedirect, false, "fd6dcab4debdbf58240a7af1d000eaeb", new Class[]{DefaultConstructorMarker.class}, Void.TYPE);
            }
        }
    }
}
