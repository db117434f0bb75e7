package com.dordatec.chatlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.dordatec.chatlib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in chat text are written as "[name]", where name is the emoji's drawable (as in
 * EmojiAdapter); other bracketed text is left alone.
 */
public class EmojiUtils {

    /**
     * Names are limited to lowercase letters, digits and underscores, as in resource names, so
     * "[Hello]" never matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[([a-z0-9_]+)\\]");

    /**
     * The text with each emoji shown as its image; spans already in the text are kept.
     */
    public static Spannable getEmojiText(Context context, CharSequence text) {
        SpannableString spannable = new SpannableString(text);
        // Images are 20dp square, e.g. 60 px at density 3.0.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            int resId = getEmojiRes(context, matcher.group(1));
            // 0 means no drawable has that name, so the bracketed text stays as typed.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole "[name]", so the brackets are hidden under the image.
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Plain-text form for places that cannot show images (notifications): each emoji becomes
     * "[表情]".
     */
    public static String getEmojiTxt(Context context, String text) {
        Matcher matcher = EMOJI.matcher(text);
        // This is a StringBuffer because Matcher.appendReplacement takes one on older Java.
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // Unknown names keep their whole bracketed match (group()) unchanged.
            String replacement = getEmojiRes(context, matcher.group(1)) == 0 ? matcher.group()
                    : context.getString(R.string.chat_emoji_brackets);
            // quoteReplacement stops a "$" or "\" in the label from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    private static int getEmojiRes(Context context, String name) {
        // getIdentifier returns 0 when no drawable of that name exists in the app's own package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
