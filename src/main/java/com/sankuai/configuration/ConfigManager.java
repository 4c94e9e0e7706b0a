/*
 * Holds one EnvConfig per backend service (pay, qrcode, card-to-sign, passport, open), each with
 * dev, QA, staging and online hosts, and switches them all together. The single instance is built
 * lazily by Companion.getInstance from the application context. Its constructor opens the
 * "evn-config" preferences and hands them to each config's restoreCurrentEnv. Each apply*Hosts
 * call passes the chosen host and those same preferences to saveCurrentEnv. The host getters read
 * a config's current value, while the merchant number and partner key come straight from the
 * preferences.
 */
package com.sankuai.configuration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The backend hosts of each service for the dev, QA, staging and online environments, with the
 * one currently chosen. The choice is kept in the "evn-config" preferences, which
 * HostConfigActivity writes; one instance per process.
 */
public final class ConfigManager {
    /**
     * Static holder through which callers reach getInstance, which fills the instance slot below.
     */
    public static final Companion companion = new Companion();
    private static ConfigManager instance;

    /**
     * Opened once in the constructor and shared by every restore and save call in this class.
     */
    private final SharedPreferences preferences;
    /**
     * Each EnvConfig takes a preference key followed by the dev, QA, staging and online hosts, in
     * that order.
     */
    private final EnvConfig payConfig = new EnvConfig("pay_host", "https://pay.dev.service.example",
            "https://pay.qa.service.example", "https://pay.st.service.example", "https://pay.service.example");
    private final EnvConfig qrcodeConfig = new EnvConfig("qrcode_host", "https://qrcode.dev.service.example",
            "https://qrcode.qa.service.example", "https://qrcode.st.service.example", "https://qrcode.service.example");
    private final EnvConfig cardToSignConfig = new EnvConfig("card_to_sign_host", "https://sign.dev.service.example",
            "https://sign.qa.service.example", "https://sign.st.service.example", "https://sign.service.example");
    private final EnvConfig passportConfig = new EnvConfig("passport_host", "https://passport.dev.service.example",
            "https://passport.qa.service.example", "https://passport.st.service.example", "https://passport.service.example");
    private final EnvConfig openConfig = new EnvConfig("open_host", "https://open.dev.service.example",
            "https://open.qa.service.example", "https://open.st.service.example", "https://open.service.example");

    /** Hands out the process-wide instance. */
    public static final class Companion {
        /**
         * Synchronized on the Companion class, so threads racing on first use still build only one
         * ConfigManager. The application context is kept instead of the caller's, so a passed-in
         * Activity is not held for the life of the process.
         */
        public static synchronized ConfigManager getInstance(Context context) {
            if (instance == null) {
                instance = new ConfigManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    private ConfigManager(Context context) {
        preferences = context.getSharedPreferences("evn-config", Context.MODE_PRIVATE);
        // Every service's saved host is restored before the instance is handed out, so no getter
        // sees a config that skipped restoreCurrentEnv.
        for (EnvConfig config : all()) {
            config.restoreCurrentEnv(preferences);
        }
    }

    public static ConfigManager getConfigManager(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Builds a fresh array on each call listing all five configs. A new service must be added
     * here, or the restore and apply*Hosts loops will skip it.
     */
    private EnvConfig[] all() {
        return new EnvConfig[]{payConfig, qrcodeConfig, cardToSignConfig, passportConfig, openConfig};
    }

    public EnvConfig getPayConfig() {
        return payConfig;
    }

    public EnvConfig getQrcodeConfig() {
        return qrcodeConfig;
    }

    public EnvConfig getCardToSignConfig() {
        return cardToSignConfig;
    }

    public EnvConfig getPassportConfig() {
        return passportConfig;
    }

    public EnvConfig getOpenConfig() {
        return openConfig;
    }

    public String getPayHost() {
        return payConfig.getCurrentEnv();
    }

    /** The open platform host, the base of the app's own services. */
    public String getHost() {
        return openConfig.getCurrentEnv();
    }

    public String getMerchantNo() {
        // Returns an empty string when the key was never written; nothing in this class writes
        // merchant_no or partner_key.
        return preferences.getString("merchant_no", "");
    }

    public String getPartnerKey() {
        return preferences.getString("partner_key", "");
    }

    /**
     * Moves every service to its dev host at once and persists each choice through saveCurrentEnv.
     * The QA, staging and online variants below do the same with their own host.
     */
    public void applyDevHosts() {
        for (EnvConfig config : all()) {
            config.saveCurrentEnv(config.getDevEnv(), preferences);
        }
    }

    public void applyQaHosts() {
        for (EnvConfig config : all()) {
            config.saveCurrentEnv(config.getQaEnv(), preferences);
        }
    }

    public void applyStagingHosts() {
        for (EnvConfig config : all()) {
            config.saveCurrentEnv(config.getStagingEnv(), preferences);
        }
    }

    public void applyOnlineHosts() {
        for (EnvConfig config : all()) {
            config.saveCurrentEnv(config.getOnlineEnv(), preferences);
        }
    }
}
