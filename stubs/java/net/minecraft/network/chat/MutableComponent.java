// Stand-in for the host (Minecraft): a text; a translatable one renders its key's entry with the
// arguments put in place of %s, or the raw key where the language files have no entry.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.IllegalFormatException;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    @Override
    public String getString() {
        if (args == null) return text;
        String format = Language.getOrDefault(text);
        Object[] rendered = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(format, rendered);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
