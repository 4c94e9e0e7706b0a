/*
 * Holds shared string constants for rich-text data: short attribute keys, a table from most of
 * those keys to longer lowercase style names, and two tables from single characters to replacement
 * glyph strings. Every field is public, static and filled when the class first loads, so the maps
 * are complete before any caller reads them. Callers look entries up by String key.
 */
package com.dianping.richtext;

import java.util.HashMap;

public class RichTextConstants {
    /**
     * Each key value is distinct from the others, so they can serve as map keys. The fields are
     * not final, but reassigning one later does not change the keys already stored in
     * styleNameMap, which took their values at class load.
     */
    public static String alignmentKey = "al";
    public static String verticalAlignmentKey = "va";
    public static String lineSpacingKey = "ls";
    public static String richTextListKey = "rl";
    public static String labelColorKey = "lc";
    public static String cornerRadiusKey = "cr";
    public static String borderColorKey = "bc";
    /**
     * heightKey holds "bw", which styleNameMap pairs with "borderwidth"; the "h" key is
     * heightAttrKey.
     */
    public static String heightKey = "bw";
    public static String typeKey = "tp";
    public static String textKey = "te";
    public static String textStyleKey = "tst";
    public static String kerningKey = "ke";
    public static String backgroundColorKey = "bgc";
    public static String textColorKey = "tc";
    public static String strikethroughKey = "st";
    public static String underlineKey = "ul";
    public static String textSizeKey = "ts";
    public static String fontNameKey = "fn";
    public static String heightAttrKey = "h";
    public static String widthKey = "w";
    public static String unitKey = "u";
    public static String indentKey = "in";
    public static String linkKey = "lk";
    public static String layoutKey = "la";

    /**
     * Maps 17 of the 24 keys to style names; typeKey, heightAttrKey, widthKey, unitKey, indentKey,
     * linkKey and layoutKey have no entry, so get returns null for them.
     */
    public static HashMap<String, String> styleNameMap = new HashMap<>();

    static
    {
        // Each put uses the field's value at load time, e.g. alignmentKey's "al" becomes the entry
        // "al" to "alignment".
        styleNameMap.put(alignmentKey, "alignment");
        styleNameMap.put(verticalAlignmentKey, "verticalalignment");
        styleNameMap.put(lineSpacingKey, "linespacing");
        styleNameMap.put(richTextListKey, "richtextlist");
        styleNameMap.put(labelColorKey, "labelcolor");
        styleNameMap.put(cornerRadiusKey, "cornerradius");
        styleNameMap.put(borderColorKey, "bordercolor");
        styleNameMap.put(heightKey, "borderwidth");
        styleNameMap.put(textKey, "text");
        styleNameMap.put(textStyleKey, "textstyle");
        styleNameMap.put(kerningKey, "kerning");
        styleNameMap.put(backgroundColorKey, "backgroundcolor");
        styleNameMap.put(textColorKey, "textcolor");
        styleNameMap.put(strikethroughKey, "strikethrough");
        styleNameMap.put(underlineKey, "underline");
        styleNameMap.put(textSizeKey, "textsize");
        styleNameMap.put(fontNameKey, "fontname");
    }

    /**
     * 富文本中数字字符映射到项目中文字体所对应的glyph
     */
   public static  HashMap<String, String> digitGlyphMap = new HashMap<>();
    static{
        // Keys are one-character Strings, so a lookup must pass String.valueOf(c); a Character key
        // never equals a String and returns null. Only the ten ASCII digits and the period have
        // entries, so "7" finds a glyph but "-" or "," gets null.
        digitGlyphMap.put("0", "\ue90e");
        digitGlyphMap.put("1", "\ue90f");
        digitGlyphMap.put("2", "\ue910");
        digitGlyphMap.put("3", "\ue911");
        digitGlyphMap.put("4", "\ue912");
        digitGlyphMap.put("5", "\ue913");
        digitGlyphMap.put("6", "\ue914");
        digitGlyphMap.put("7", "\ue915");
        digitGlyphMap.put("8", "\ue916");
        digitGlyphMap.put("9", "\ue917");
        digitGlyphMap.put(".", "\ue918");
    }
    /**
     * 富文本中大写字母字符映射到项目中文字体所对应的glyph
     */
   public static  HashMap<String, String> letterGlyphMap = new HashMap<>();
    static{
        // Only uppercase A to Z have entries, each mapped to a one-character string; "a" or any
        // other lowercase letter gets null, so text must be uppercased before lookup to use these
        // glyphs.
        letterGlyphMap.put("A", "\ue938");
        letterGlyphMap.put("B", "\ue939");
        letterGlyphMap.put("C", "\ue93a");
        letterGlyphMap.put("D", "\ue93b");
        letterGlyphMap.put("E", "\ue93c");
        letterGlyphMap.put("F", "\ue93d");
        letterGlyphMap.put("G", "\ue93e");
        letterGlyphMap.put("H", "\ue93f");
        letterGlyphMap.put("I", "\ue940");
        letterGlyphMap.put("J", "\ue941");
        letterGlyphMap.put("K", "\ue942");
        letterGlyphMap.put("L", "\ue943");
        letterGlyphMap.put("M", "\ue944");
        letterGlyphMap.put("N", "\ue945");
        letterGlyphMap.put("O", "\ue92e");
        letterGlyphMap.put("P", "\ue92f");
        letterGlyphMap.put("Q", "\ue946");
        letterGlyphMap.put("R", "\ue947");
        letterGlyphMap.put("S", "\ue948");
        letterGlyphMap.put("T", "\ue932");
        letterGlyphMap.put("U", "\ue949");
        letterGlyphMap.put("V", "\ue94a");
        letterGlyphMap.put("W", "\ue94b");
        letterGlyphMap.put("X", "\ue94c");
        letterGlyphMap.put("Y", "\ue94d");
        letterGlyphMap.put("Z", "\ue94e");
    }
}
