/*
 * Transforms chat text into an owo style according to a shared config and exposes that config's
 * option flags by enum. Every setter writes to the config and then saves it through ConfigManager.
 * The owoify method runs a fixed pipeline. It first swaps online player names for numbered
 * placeholders. It then applies word replacement, r/l to w, n-vowel to ny, y-word repetition,
 * stuttering, prefix and suffix in that order, and finally restores the names.
 */
package me.Brivonia.owoify.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import me.Brivonia.owoify.Config.ConfigManager;
import me.Brivonia.owoify.Config.OwOifyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;

public class OwOifyMessage {
    private OwOifyConfig config;

    public enum OptionType {
        RLtoW, YafterN, repeatY, replaceWords, doStutter, doPrefixes, doSuffixes
    }

    public OwOifyMessage(OwOifyConfig configInstance) {
        config = configInstance;
    }

    public boolean getOption(OptionType type)
    {
        switch (type)
        {
            case RLtoW: return config.rltow;
            case YafterN: return config.yaftern;
            case repeatY : return config.repeaty;
            case replaceWords: return config.replaceWords;
            case doStutter: return config.doStutter;
            case doPrefixes: return config.doPrefixes;
            case doSuffixes: return config.doSuffixes;
            default: return false;
        }
    }

    public void setOption(OptionType type, boolean value)
    {
        switch (type)
        {
            case RLtoW: config.rltow = value; break;
            case YafterN: config.yaftern = value; break;
            case repeatY: config.repeaty = value; break;
            case replaceWords: config.replaceWords = value; break;
            case doStutter: config.doStutter = value; break;
            case doPrefixes: config.doPrefixes = value; break;
            case doSuffixes: config.doSuffixes = value; break;
        }

        ConfigManager.saveConfig();
    }

    public void setEnabled(boolean enabled) {
        config.enabled = enabled;
        ConfigManager.saveConfig();
    }

    public boolean getEnabled() {
        return config.enabled;
    }

    public static String replaceAll(String text, Map<String, String> map)
    {
        String re = map.keySet()
                .stream()
                .map(Pattern::quote)
                .collect(Collectors.joining("|"));

        // Keys are quoted so they match literally, and the word boundaries stop a key from
        // matching inside a longer word.
        Pattern pattern = Pattern.compile("\\b(" + re + ")\\b", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);

        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String match = matcher.group();
            // The lookup uses the lowercased match, so only lowercase keys can be found; when no
            // key is found, the original word is kept.
            String replacement = map.get(match.toLowerCase());
            if (replacement==null) {
                replacement = match;
            }

            // Check if the match is mostly uppercase
            if (match.chars().filter(Character::isUpperCase).count() > match.length() / 2) {
                replacement = replacement.toUpperCase();
            }

            // quoteReplacement stops $ and backslashes in replacements from being read as group
            // references.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    public static String weightedRandom(List<String> list)
    {
        // Each weight is max minus the entry's length, with max taken from the last entry, so
        // shorter entries are more likely; the list must not be empty. For ["uwu", "owo",
        // "nya~~"], max is 6 and the cumulative weights are 3, 6 and 7, so a draw of 0-2, 3-5 or 6
        // picks each entry in turn.
        Integer max = list.get(list.size()-1).length()+1;
        Integer acc = 0;
        List<Integer> weights = new ArrayList<>();
        for(String s : list) {
            acc += max - s.length();
            weights.add(acc);
        }
        int random = new Random().nextInt(acc);

        for(int i = 0; i < weights.size(); i++)
        {
            if(random < weights.get(i)) {
                return list.get(i);
            }
        }

        return list.get(list.size()-1);
    }

    public String owoify(String text)
    {
        Minecraft client = Minecraft.getInstance();
        
        // Preserve player names
        Map<Integer, String> usernames = new HashMap<Integer, String>();
        if (client.player != null && client.player.connection != null) {
            List<String> validPlayerNames = client.player.connection.getOnlinePlayers()
                    .stream()
                    .map(PlayerInfo::getProfile)
                    .map(ProfileNames::get)
                    .collect(Collectors.toList());

            String[] words = text.split(" ");
            for(String word : words)
            {
                if(validPlayerNames.contains(word))
                {
                    // Ids start at 1, and a placeholder such as "|1|" contains no letters, so the
                    // r/l, ny and y rules leave it alone; stuttering skips it because it does not
                    // start with a letter.
                    int id = usernames.size()+1;
                    usernames.put(id, word);
                    // replace swaps every occurrence of the name, including occurrences inside
                    // longer words.
                    text = text.replace(word, "|"+id+"|");
                }
            }
        }

        if(config.replaceWords)
        {
            text = replaceAll(text, config.wordMap);
        }

        if(config.rltow)
        {
            text = text.replaceAll("[rl]", "w").replaceAll("[RL]", "W");
        }

        if(config.yaftern)
        {
            // "no" becomes "nyo", "No" becomes "Nyo" and "NO" becomes "NYO", but a lowercase n
            // before an uppercase vowel is left as is.
            text = text.replaceAll("n([aeiou])", "ny$1").replaceAll("N([aeiou])", "Ny$1").replaceAll("N([AEIOU])", "NY$1");
        }

        if(config.repeaty)
        {
            // Matches words that do not start with w and have at least four letters before a final
            // y, with a vowel lookahead that scans the rest of the line. For example, "happy"
            // becomes "happy wappy".
            Pattern pattern = Pattern.compile("\\b(?=.*[aeiou])(?=[a-vx-z])[a-z]{4,}y\\b", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);
            StringBuffer buffer = new StringBuffer();
            
            while (matcher.find()) {
                String match = matcher.group();
                String replacement = match+" "+(Character.isUpperCase(match.charAt(0)) ? "W" : "w")+match.substring(1);
                matcher.appendReplacement(buffer, replacement);
            }
            matcher.appendTail(buffer);
            text = buffer.toString();
        }

        if(config.doStutter)
        {
            text = Arrays.stream(text.split(" ")).map((word) -> {
                if(word.length() == 0 || !Character.isAlphabetic(word.charAt(0))) return word;

                // Each pass prepends the first letter and a hyphen again. With stutterChance 0.5,
                // "hi" becomes "h-hi" a quarter of the time and "h-h-hi" an eighth of the time.
                while(Math.random() < config.stutterChance)
                {
                    word = word.charAt(0)+"-"+word;
                }

                return word;
            }).collect(Collectors.joining(" "));
        }

        if(config.doPrefixes)
        {
            if(Math.random() < config.prefixChance) {
                text = weightedRandom(config.prefixes)+" "+text;
            }
        }

        if(config.doSuffixes)
        {
            if(Math.random() < config.suffixChance)
            {
                text = text+" "+weightedRandom(config.suffixes);
            }
        }

        // Placeholders are restored last, so names pass through every earlier step unchanged.
        for(Map.Entry<Integer, String> entry : usernames.entrySet())
        {
            Integer id = entry.getKey();
            String word = entry.getValue();
            text = text.replace("|"+id+"|", word);
        }
        return text;
    }
}
