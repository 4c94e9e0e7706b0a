/*
 * Holder pairing a fresh empty Bundle with a payload and a status code.
 */
package com.report.core;

import android.os.Bundle;

public final class ExtrasRecord {
    Bundle extras = new Bundle();
    Object payload = null;
    int status = 0;

    ExtrasRecord() {}
}
