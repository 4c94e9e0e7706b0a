/*
 * Builds a View.OnClickListener tied to one MeituanPayManagerActivity through the static create
 * factory. Both create and onClick first check for a Robust patch, and when one applies,
 * accessDispatch supplies the result instead of the normal body.
 */
package com.meituan.android.payaccount.paymanager.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that holds one MeituanPayManagerActivity and hands each click, with its view, to
 * that activity's refreshFingerprintCell.
 */
public final class MeituanPayManagerClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor, so a listener always targets the activity it was made
     * with, and it keeps that activity referenced for as long as a view holds the listener.
     */
    private final MeituanPayManagerActivity activity;

    public MeituanPayManagerClickListener(MeituanPayManagerActivity meituanPayManagerActivity) {
        this.activity = meituanPayManagerActivity;
    }

    public static View.OnClickListener create(MeituanPayManagerActivity meituanPayManagerActivity) {
        // Without a patch, each call makes a new listener; a patched call returns whatever
        // listener the patch gives.
        if (!PatchProxy.isSupport(new Object[]{meituanPayManagerActivity}, null, changeQuickRedirect, true, "bad2381e6ac9eba7e55f9046f1cd8d8d", 4611686018427387904L, new Class[]{MeituanPayManagerActivity.class}, View.OnClickListener.class)) {
            return new MeituanPayManagerClickListener(meituanPayManagerActivity);
        }
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{meituanPayManagerActivity}, null, changeQuickRedirect, true, "bad2381e6ac9eba7e55f9046f1cd8d8d", new Class[]{MeituanPayManagerActivity.class}, View.OnClickListener.class);
    }

    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "45dc1ac127c53cd20d734447f8c2ae86", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            this.activity.refreshFingerprintCell(view);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "45dc1ac127c53cd20d734447f8c2ae86", new Class[]{View.class}, Void.TYPE);
        }
    }
}
