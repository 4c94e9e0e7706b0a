/*
 * Holds the label and URL for a voice-code page, read from the voicecodepage_text and
 * voicecodepage_url JSON keys via @SerializedName. The accessors read and write the fields
 * directly, and the constructor defers to the patch proxy when it reports support.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@JsonBean
public class VoiceCodeItems implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -4532791071544663098L;
    @SerializedName("voicecodepage_text")
    private String voiceCodePageText;
    /**
     * The JSON key is fixed by the annotation, so renaming this field or its getVoiceCodePageURL
     * accessor does not change parsing. Like the text field, it stays null when its key is absent.
     */
    @SerializedName("voicecodepage_url")
    private String voiceCodePageURL;

    public VoiceCodeItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1719b3cb3870a9909e9d427da4c4ea38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1719b3cb3870a9909e9d427da4c4ea38", new Class[0], Void.TYPE);
        }
    }

    public String getVoiceCodePageText() {
        return this.voiceCodePageText;
    }

    public String getVoiceCodePageURL() {
        return this.voiceCodePageURL;
    }

    public void setVoiceCodePageText(String voiceCodePageText) {
        this.voiceCodePageText = voiceCodePageText;
    }

    public void setVoiceCodePageURL(String voiceCodePageURL) {
        this.voiceCodePageURL = voiceCodePageURL;
    }
}
