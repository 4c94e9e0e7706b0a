/*
 * Returns a yes/no verdict for a PassportException and a caller-supplied flag.
 */
package com.meituan.passport.proxy;

import com.meituan.passport.exception.PassportException;

public interface Validator {

    boolean validate(PassportException e, boolean canValidate);
}
