// Stand-in for the HCE secure-element SDK (a device library that can't be had): its error codes.
package com.gieseckedevrient.android.data;

public enum CPSError {
    ERROR_NONE,
    ERROR_ALREADY_STARTED,
    ERROR_NOT_INITIALIZED,
    ERROR_CARD_NOT_FOUND,
    ERROR_INVALID_ACTIVATION_CODE,
    ERROR_CPSLIBRARY_OTHER_USER
}
