/*
 * Implements onClose and onMessage as no-ops so a subclass overrides only the ones it needs.
 */
package com.sankuai.ehwebview.presenter;

public abstract class EhPresenterAdapter implements EhPresenterListener {

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(String msg) {
    }

}
