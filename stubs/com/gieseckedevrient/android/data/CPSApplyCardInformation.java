// Stand-in for the HCE secure-element SDK (a device library that can't be had): the card a page asks to add.
package com.gieseckedevrient.android.data;

public class CPSApplyCardInformation {
    public String pan;
    public String holderName;
    public String cardType;
    public String imageId;
}
