package com.meituan.android.paycommon.lib.paypassword.setpassword;

/**
 * 用于处理预设密码的结果。
 */
public interface PresetPasswordCallback {

    /**
     * Receives the result of a password preset request.
     */
    void onPresetPassword(PresetPasswordResponse result);

    /**
     * 处理错误事件。
     *
     * @param error 预设密码产生时，返回的错误。
     * @return 用于告诉调用者错误是否已被处理。
     * true，错误已被处理，调用者应该忽略这个错误。
     * false，调用者需要再次尝试处理这个错误。
     */
    boolean handleError(Exception error);
}
