/*
 * Turns text into a SpannableString in which characters from six private-use blocks are drawn as
 * image spans from drawables named "emoji_<index>", while certain surrogate-pair emoji are
 * replaced by dots. toEmojiSpannable resolves the size, checks a cache, optionally turns newlines
 * into spaces, masks surrogate pairs and then applies spans, caching the result only when at least
 * one span was set.
 */
package com.almetor.cloudphone.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.almetor.cloudphone.R;

import java.util.HashMap;

public class EmojiUtils {

	private static HashMap spanCache = new HashMap();
	
	private static HashMap textCache = new HashMap(); 
	
	/**
	 * Maps each block onto a running index: the char two past the start of the second block gives
	 * 2 + 90 = 92. Chars outside the blocks, including the gaps between them, give -1.
	 */
	private static int getEmojiIndex(char c) {
		if (c >= '\uE001' && c <= '\uE537') {

			if (c >= '\uE001' && c <= '\uE05A') {
				return c - '\uE001';
			}

			if (c >= '\uE101' && c <= '\uE15A') {
				return c - '\uE101' + 90;
			}

			if (c >= '\uE201' && c <= '\uE253') {
				return c - '\uE201' + 180;
			}

			if (c >= '\uE301' && c <= '\uE34D') {
				return c - '\uE301' + 263;
			}

			if (c >= '\uE401' && c <= '\uE44C') {
				return c - '\uE401' + 340;
			}

			if (c >= '\uE501' && c <= '\uE537') {
				return c - '\uE501' + 416;
			}
		}
		return -1;
	}
	
	private static Drawable getEmojiDrawable(Context context, int emojiIndex) {
		if (context == null || emojiIndex == -1) {
			return null;
		}
	    Drawable d = null;
	    // The drawable is looked up by name at run time; a missing resource yields id 0 and a null
	    // result, leaving that char as plain text.
	    int id = context.getResources().getIdentifier("emoji_" + emojiIndex, "drawable", context.getPackageName());
	    if (id != 0) {
	        d = context.getResources().getDrawable(id);
	    }
		return d;
	}
	
	public static SpannableString toEmojiSpannable(Context context, String str, int emojiSize,boolean removeNewlines) {
		if (TextUtils.isEmpty(str)) {
			return new SpannableString("");
		}
		int size = 0;
		// -1 and -2 pick the size from dimension resources; any other value is used as pixels.
		if (emojiSize == -1) {
			size = context.getResources().getDimensionPixelSize(
					R.dimen.ccp_button_text_size);
		} else if (emojiSize == -2) {
			size = context.getResources().getDimensionPixelSize(
					R.dimen.primary_text_size);
		} else {
			size = emojiSize;
		}
		// The key combines text, resolved size and newline flag, so the same text at another size
		// is cached separately. A hit returns the same instance that earlier callers received.
		String key = str + "@" + size + "@" + removeNewlines;
		SpannableString cachedContent = (SpannableString)spanCache.get(key);
		if (cachedContent != null) {
			return cachedContent;
		}
		String temp = removeNewlines ? stripNewlines(str).toString() : str;
		temp = replaceSurrogateEmoji(temp);
		 
		SpannableString spannableString = new SpannableString(temp);
		if (applyEmojiSpans(context, spannableString, size)) {
			spanCache.put(key, spannableString);
		}
		return spannableString;
	}
	
	private static CharSequence stripNewlines(CharSequence str) {
			if (!TextUtils.isEmpty(str) && str.toString().contains("\n")) {
				str = str.toString().replace("\n", " ");
			}
		return str;
	}
	
	public static String replaceSurrogateEmoji(String str) {
		if (!TextUtils.isEmpty(str)) {
			char[] chars = str.toCharArray();
			try {
				// Stops one before the end so chars[i + 1] stays in range; a matching pair becomes
				// two dots, keeping the length unchanged.
				for (int i = 0; i < chars.length - 1; i++) {
					char cu = chars[i];
					char cu1 = chars[i + 1];
					if (cu == '\ud83c') {
						if (cu1 >= '\udc04' && cu1 <= '\udfe8') {
							chars[i] = '.';
							chars[i + 1] = '.';
						}
					} else if (cu == '\ud83d' && cu1 >= '\udc17'
							&& cu1 <= '\udec0') { 
						chars[i] = '.';
						chars[i + 1] = '.';
					} 
				}
			} catch (Exception e) { 
			}
			str = new String(chars);
			
		}
		return str;
	}
	
	public static boolean applyEmojiSpans(Context context, SpannableString textString, int spanSize){  
		boolean contains = false;
		if(!TextUtils.isEmpty(textString)){  
			char[] chars = textString.toString().toCharArray();  
			for(int counter = 0; counter < chars.length; counter++){  
				char c = chars[counter];  
				int emojiIndex = getEmojiIndex(c);
				if(emojiIndex != -1){
					Drawable d = getEmojiDrawable(context, emojiIndex);
					if(d != null){  
						// Bounds are 1.3 times the size: a size of 20 gives a 26 by 26 pixel
						// image.
						d.setBounds(0, 0, (int)(spanSize * 1.3), (int)(spanSize * 1.3));  
						ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM);  
						int startIndex = counter;  
						int endIndex = startIndex + 1;  
						// Each span covers exactly the one private-use char it draws over.
						textString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
						contains = true;
					}  
				} 
			}  
		}  
		return contains;
	}
}
