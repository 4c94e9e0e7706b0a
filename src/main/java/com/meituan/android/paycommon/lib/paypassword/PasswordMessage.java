package com.meituan.android.paycommon.lib.paypassword;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/**
 * The server's answer to sending the code for setting the pay password: the message to show.
 */
@JsonBean
public class PasswordMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;

    public String getMessage() {
        return message;
    }
}
