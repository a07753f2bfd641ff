/*
 * Reads the emoji table once from a raw resource into two structures: a map from each written
 * token to its drawable id, and the pages of the emoji panel. The map is then used to turn
 * bracketed tokens in text into image spans. getExpressionString loads the table itself, but
 * callers of addFace or emojiLists must call getFileText first, as FaceRelativeLayout does. One
 * shared instance holds this state for the whole app.
 */
package com.drarazo.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.drarazo.R;
import com.drarazo.bean.ChatEmoji;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表：res/raw/lifesocial_emoji 每行 "图片名,写法"。文字里的写法换成表情图片；
 * emojiLists 是表情面板的各页，每页 PAGE_SIZE 个表情加一个删除键。
 */
public class FaceConversionUtil {
	private static final int PAGE_SIZE = 20;
	/**
	 * Matches one bracketed run with no inner brackets, e.g. "[smile]" in "hi[smile]". Only such
	 * runs are looked up, so a table token written without brackets never becomes an image in
	 * getExpressionString.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");
	private static FaceConversionUtil instance;

	private final Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	public static synchronized FaceConversionUtil getInstace() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	/** 读一次表情表 */
	public synchronized void getFileText(Context context) {
		// A non-empty map means the table was already read, so repeat calls add no duplicate
		// pages. If no valid line was found, every later call reads the file again.
		if (!emojiMap.isEmpty()) {
			return;
		}
		List<ChatEmoji> all = new ArrayList<ChatEmoji>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.lifesocial_emoji), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				String[] parts = line.trim().split(",");
				// Lines that do not split into exactly two fields, such as blank lines, are
				// skipped.
				if (parts.length != 2) {
					continue;
				}
				// getIdentifier returns 0 when no drawable has that name. The entry is kept
				// anyway, and getExpressionString skips id 0 so such tokens stay as text.
				int id = context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName());
				emojiMap.put(parts[1], id);
				ChatEmoji emoji = new ChatEmoji();
				emoji.setId(id);
				emoji.setCharacter(parts[1]);
				all.add(emoji);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: 45 emoji give pages of 20, 20 and 5. A delete key is appended to each page, so
		// a full page has 21 cells.
		for (int i = 0; i < all.size(); i += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(all.subList(i, Math.min(all.size(), i + PAGE_SIZE)));
			ChatEmoji delete = new ChatEmoji();
			delete.setId(R.drawable.lifesocial_emoji_del);
			delete.setCharacter("");
			page.add(delete);
			emojiLists.add(page);
		}
	}

	/** 文字里认得的写法都换成表情图片 */
	public SpannableString getExpressionString(Context context, String str) {
		getFileText(context);
		SpannableString spannable = new SpannableString(str);
		Matcher m = TOKEN.matcher(str);
		while (m.find()) {
			Integer id = emojiMap.get(m.group());
			// Tokens missing from the table, or mapped to a drawable that was not found, stay as
			// plain text.
			if (id != null && id != 0) {
				spannable.setSpan(new ImageSpan(emojiDrawable(context, id)), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** 一个表情的写法，显示为它的图片 */
	public SpannableString addFace(Context context, int imgId, String character) {
		SpannableString spannable = new SpannableString(character);
		spannable.setSpan(new ImageSpan(emojiDrawable(context, imgId)), 0, character.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	private Drawable emojiDrawable(Context context, int id) {
		Drawable d = context.getResources().getDrawable(id);
		// Converts 20 dp to pixels, e.g. 40 px at density 2.0, so emoji images are drawn at
		// roughly text size.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		d.setBounds(0, 0, size, size);
		return d;
	}
}
