/*
 * TextView that copies each non-empty text into a SpannableStringBuilder and runs it through
 * EmojiconHandler.addEmojis, so the caller's text is not changed. Emoji size, scan window and
 * system-default flag come from XML attributes. Without them they default to the text size, the
 * whole text and false.
 */
package com.almetor.cloudphone.ui.chatting.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.almetor.cloudphone.R;

/**
 * TextView that draws emoji characters in its text as emojicon images.
 */
public class EmojiconTextView extends TextView {
	private int                    emojiconSize;
	private int                    startOffset  = 0;
	private int                    maxLength    = -1;
	
	private boolean                useSystemDefault = false;
	private int                    defaultTextSize;

	public EmojiconTextView(Context context) {
		super(context);
		initAttributes(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// Captured once and passed as the span line height, so later text size changes don't
		// update it.
		defaultTextSize = (int) getTextSize();
		if (attrs == null) {
			emojiconSize = (int) getTextSize();
		} else {
			TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.Emojicon);
			emojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
			startOffset  = a.getInteger(R.styleable.Emojicon_emojiconTextStart, startOffset);
			maxLength    = a.getInteger(R.styleable.Emojicon_emojiconTextLength, maxLength);
			useSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, useSystemDefault);
			a.recycle();
		}
		// The superclass constructor calls the overridden setText before these fields hold their
		// final values, so the text is processed again here.
		setText(getText());
	}

	public void setEmojiconSize(int pixels) {
		this.emojiconSize = pixels;
		// Reapplies the current text so the emoji spans are rebuilt at the new size.
		super.setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence processed = text;
		if (!TextUtils.isEmpty(text)) {
			processed = new SpannableStringBuilder(text);
			EmojiconHandler.addEmojis(getContext(), (Spannable) processed,
					emojiconSize, defaultTextSize, 
					startOffset, maxLength, 
					useSystemDefault);
		}
		super.setText(processed, type);
	}
	
	/**
	 * Only stores the flag; the text already shown keeps its spans until the next setText.
	 */
	public void setUseSystemDefault(boolean useSystemDefault){
		this.useSystemDefault =  useSystemDefault;
	}
}
