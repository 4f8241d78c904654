/*
 * Turns emoji characters in a Spannable into EmojiconSpan image spans, using two lookup tables.
 * One is keyed by single chars in U+E000–U+EFFF and the other by full code points above U+00FF.
 * addEmojis first removes every EmojiconSpan from the whole text, so repeated calls don't stack
 * spans. It then scans only the window set by startOffset and maxLength.
 */
package com.almetor.cloudphone.ui.chatting.base;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

public final class EmojiconHandler {

    private static final SparseIntArray            emojiResources     = new SparseIntArray(846);
    private static final SparseIntArray            charEmojiResources = new SparseIntArray(471);

    public static int getEmojiResource(Context context, int codePoint) {
        return emojiResources.get(codePoint);
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize, int startOffset, int maxLength, boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        int length = text.length();
        int checkOffset = 0;
        // A negative maxLength, or one that reaches past the end, scans to the end of the text;
        // e.g. length 20, startOffset 5 and maxLength 10 stop the scan at index 15.
        if (maxLength >= 0 && maxLength < (length - startOffset)) {
            checkOffset = startOffset + maxLength;
        } else {
            checkOffset = length;
        }
        EmojiconSpan[] oldSpans = text.getSpans(0, length, EmojiconSpan.class);
        for (int i = 0; i < oldSpans.length; i++) {
            text.removeSpan(oldSpans[i]);
        }
        int skip;
        // skip ends each pass at 1 or 2, so the loop always moves forward and never splits a
        // surrogate pair.
        for (int i = startOffset; i < checkOffset; i += skip) {
            skip = 0;
            int icon = 0;
            char c = text.charAt(i);
            if (isEmojiChar(c)) {
                icon = getCharEmojiResource(c);
                if (icon != 0) skip = 1;
            }
            if (icon == 0) {
                int unicode = Character.codePointAt(text, i);
                skip = Character.charCount(unicode);

                // Code points up to 0xFF are never looked up, so plain Latin-1 text gets no spans.
                if (unicode > 0xff) {
                    icon = getEmojiResource(context, unicode);
                }


                // the following code point is looked at but not consumed
                if (icon == 0 && ((i + skip) < checkOffset)) {
                    int followUnicode = Character.codePointAt(text, i + skip);
                    if (followUnicode == 8419) {
                        Character.charCount(followUnicode);
                    } else {
                        Character.charCount(followUnicode);
                    }
                }
            }

            if (icon > 0) {
                text.setSpan(new EmojiconSpan(context, icon, emojiSize, textSize), i, i + skip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static boolean isEmojiChar(char ch) {
        // True when the top four bits of the char are 0xE, which covers U+E000 through U+EFFF.
        return ((ch >> 12) == 0xe);
    }

    private static int getCharEmojiResource(char ch) {
        return charEmojiResources.get(ch);
    }

}
