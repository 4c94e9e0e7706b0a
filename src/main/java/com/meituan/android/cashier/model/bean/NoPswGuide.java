package com.meituan.android.cashier.model.bean;

import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;

/** The no-password pay guide of a cashier page; the page shows it as the server sends it. */
@JsonBean
public class NoPswGuide implements Serializable {

    private static final long serialVersionUID = 7465921830715613047L;
}
