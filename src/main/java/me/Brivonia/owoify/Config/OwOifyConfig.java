/*
 * Holds every setting, with defaults set in the constructor. When ConfigManager reads the file,
 * Gson uses this no-argument constructor, so a key missing from the JSON keeps its default here.
 */
package me.Brivonia.owoify.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwOifyConfig {
    public boolean rltow = true;
    public boolean yaftern = true;
    public boolean repeaty = true;

    public boolean replaceWords = true;
    /**
     * Maps a lowercase source word to the word that replaces it.
     */
    public Map<String, String> wordMap;

    public boolean doStutter = true;
    public double stutterChance = 0.10;

    public boolean doPrefixes = true;
    public double prefixChance = 0.05;
    public List<String> prefixes;

    public boolean doSuffixes = true;
    public double suffixChance = 0.15;
    public List<String> suffixes;

    /**
     * Starts off, so nothing is changed until this is switched on.
     */
    public boolean enabled = false;

    public OwOifyConfig() {
        Map<String, String> defaultWordMap = new HashMap<>();
        defaultWordMap.put("love", "wuv");
        defaultWordMap.put("mr", "mistuh");
        defaultWordMap.put("dog", "doggo");
        defaultWordMap.put("cat", "kitteh");
        defaultWordMap.put("hello", "henwo");
        defaultWordMap.put("hell", "heck");
        defaultWordMap.put("fuck", "fwick");
        defaultWordMap.put("fuk", "fwick");
        defaultWordMap.put("shit", "shoot");
        defaultWordMap.put("friend", "fwend");
        defaultWordMap.put("stop", "stawp");
        defaultWordMap.put("god", "gosh");
        defaultWordMap.put("dick", "peepee");
        defaultWordMap.put("penis", "peepee");
        defaultWordMap.put("damn", "darn");
        this.wordMap = defaultWordMap;

        // Arrays.asList gives a fixed-size list, which the in-place sort below may still reorder.
        this.prefixes = Arrays.asList("OwO", "*nuzzles*", "*waises paw*", "*blushes*", "*giggles*", "hehe");
        this.suffixes = Arrays.asList("(ﾉ´ з `)ノ", "( ´ ▽ ` ).｡ｏ♡", "(´,,•ω•,,)♡", "(*≧▽≦)", "ɾ⚈▿⚈ɹ",
                "( ﾟ∀ ﾟ)", "( ・ ̫・)", "( •́ .̫ •̀ )", "(▰˘v˘▰)", "(・ω・)", "✾(〜 ☌ω☌)〜✾",
                "(ᗒᗨᗕ)", "(・`ω´・)", ":3", ">:3", "hehe", "xox", ">3<", "murr~", "UwU", "*gwomps*");

        // Sorts both lists by length, shortest first, and the sort is stable, so "OwO" (3) stays
        // ahead of "hehe" (4). Only these defaults are sorted; lists read from the file replace
        // them and this code does not sort them again.
        Collections.sort(prefixes, Comparator.comparingInt(String::length));
        Collections.sort(suffixes, Comparator.comparingInt(String::length));
    }
}
