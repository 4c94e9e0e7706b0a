package com.meituan.passport.pojo;

/**
 * A short-lived ticket the server gives after a check (user name, risk check, SMS code), with the
 * request code of the next step.
 */
public class Ticket {
    public String ticket;
    public String requestCode;
}
