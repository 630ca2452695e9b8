// Stand-in for Minecraft's TagParser: reads SNBT text into tags.
package net.minecraft.nbt;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.regex.Pattern;

public final class TagParser {
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern INTEGER = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String text;
    private int cursor;

    private TagParser(String text) {
        this.text = text;
    }

    /** parseTag: a whole SNBT compound. */
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser parser = new TagParser(snbt);
        CompoundTag tag = parser.compound();
        parser.skipWhitespace();
        if (parser.cursor < snbt.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        if (peek() == '}') {
            cursor++;
            return tag;
        }
        do {
            skipWhitespace();
            String key = peek() == '"' || peek() == '\'' ? quoted() : unquoted();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
            skipWhitespace();
        } while (accept(','));
        expect('}');
        return tag;
    }

    /**
     * Only plain lists are read here; Minecraft's parser also reads typed arrays such as
     * [B;1b,2b], which this stub rejects with an error.
     */
    private ListTag list() throws CommandSyntaxException {
        expect('[');
        ListTag list = new ListTag();
        skipWhitespace();
        if (peek() == ']') {
            cursor++;
            return list;
        }
        do {
            Tag value = value();
            if (!list.isEmpty() && value.m_7060_() != list.elementType()) throw error("Can't insert mixed types into a list");
            list.add(value);
            skipWhitespace();
        } while (accept(','));
        expect(']');
        return list;
    }

    private Tag value() throws CommandSyntaxException {
        skipWhitespace();
        char next = peek();
        if (next == '{') return compound();
        if (next == '[') return list();
        if (next == '"' || next == '\'') return StringTag.m_129297_(quoted());
        String word = unquoted();
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private static Tag typed(String word) {
        if (word.equalsIgnoreCase("true")) return new ByteTag((byte) 1);
        if (word.equalsIgnoreCase("false")) return new ByteTag((byte) 0);
        String body = word.substring(0, word.length() - 1);
        try {
            switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
                case 'b' -> { if (INTEGER.matcher(body).matches()) return new ByteTag(Byte.parseByte(body)); }
                case 's' -> { if (INTEGER.matcher(body).matches()) return new ShortTag(Short.parseShort(body)); }
                case 'l' -> { if (INTEGER.matcher(body).matches()) return new LongTag(Long.parseLong(body)); }
                case 'f' -> { if (DOUBLE.matcher(body).matches()) return new FloatTag(Float.parseFloat(body)); }
                case 'd' -> { if (DOUBLE.matcher(body).matches()) return new DoubleTag(Double.parseDouble(body)); }
                default -> { }
            }
            if (INTEGER.matcher(word).matches()) return new IntTag(Integer.parseInt(word));
            if (DOUBLE.matcher(word).matches()) return new DoubleTag(Double.parseDouble(word));
        } catch (NumberFormatException ignored) {
            // Out of range for its type: kept as text, as the game does.
        }
        return StringTag.m_129297_(word);
    }

    private String quoted() throws CommandSyntaxException {
        char quote = text.charAt(cursor++);
        StringBuilder out = new StringBuilder();
        while (cursor < text.length()) {
            char c = text.charAt(cursor++);
            if (c == quote) return out.toString();
            if (c == '\\') {
                if (cursor >= text.length()) break;
                c = text.charAt(cursor++);
                if (c != '\\' && c != quote) throw error("Invalid escape sequence");
            }
            out.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private String unquoted() {
        int start = cursor;
        while (cursor < text.length() && isUnquoted(text.charAt(cursor))) cursor++;
        return text.substring(start, cursor);
    }

    private static boolean isUnquoted(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    private void skipWhitespace() {
        while (cursor < text.length() && Character.isWhitespace(text.charAt(cursor))) cursor++;
    }

    private char peek() {
        return cursor < text.length() ? text.charAt(cursor) : '\0';
    }

    private boolean accept(char c) {
        skipWhitespace();
        if (peek() != c) return false;
        cursor++;
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!accept(c)) throw error("Expected '" + c + "'");
    }

    private CommandSyntaxException error(String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message + " at position " + cursor)).create();
    }
}
