package com.meituan.android.paybase.widgets.bankcard;

/**
 * The two stops of a bank card's background gradient: the bank's colour under each of two
 * translucent overlays.
 */
public final class BankCardColors {
    private BankCardColors() {
    }

    /** bgColor is the bank's colour as "#RRGGBB"; an unreadable one counts as grey. */
    public static int[] getGradientColors(String bgColor, int startOverlay, int endOverlay) {
        int base;
        try {
            base = android.graphics.Color.parseColor(bgColor);
        } catch (RuntimeException e) {
            base = 0xFF999999;
        }
        return new int[]{over(base, startOverlay), over(base, endOverlay)};
    }

    /** overlay drawn over an opaque base. */
    private static int over(int base, int overlay) {
        float alpha = ((overlay >>> 24) & 0xFF) / 255f;
        int result = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int b = (base >>> shift) & 0xFF;
            int o = (overlay >>> shift) & 0xFF;
            result |= ((int) (o * alpha + b * (1 - alpha)) & 0xFF) << shift;
        }
        return result;
    }
}
