/*
 * Keeps the emoji table read from a raw text resource. getFileText builds the panel pages and the
 * code-to-drawable map, and the two span methods use the map to draw codes as images. Both results
 * are built in locals and then assigned to the volatile fields, so other threads see each field
 * swap to a complete table. Before getFileText runs, emojiLists is empty and getExpressionString
 * turns nothing into images.
 */
package com.bw.gamecomb.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.bw.gamecomb.app.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能说明: 表情工具类(单例)<br/>
 * 表情表在res/raw/emoji.txt, 每行"图片名,[代码]"; 图片是同名的drawable。
 * 文字中的"[代码]"显示为表情图片
 */
public class FaceConversionUtil {

	private static final String TAG = "FaceConversionUtil";
	/** 每页表情数, 加上删除键共21格, 即7列3行 */
	private static final int PAGE_SIZE = 20;
	/** 表情显示大小(dp) */
	private static final int FACE_SIZE_DP = 22;
	/**
	 * Matches a bracketed run with no brackets inside, e.g. "[smile]" in "hi[smile]!". Empty
	 * brackets "[]" do not match.
	 */
	private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil mInstance;

	/** 表情面板的分页, 每页PAGE_SIZE个表情(不足时补空白格), 最后一格是删除键 */
	public volatile List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	/** 表情代码 -> 图片资源id */
	private volatile Map<String, Integer> mFaceMap = new HashMap<String, Integer>();

	private FaceConversionUtil() {
	}

	/**
	 * Creates the single instance on first use; it is synchronized so that two threads cannot each
	 * create one.
	 */
	public static synchronized FaceConversionUtil getInstace() {
		if (mInstance == null) {
			mInstance = new FaceConversionUtil();
		}
		return mInstance;
	}

	/**
	 * 功能说明: 读表情表, 建好表情分页和代码对照表(在后台线程调用)
	 */
	public void getFileText(Context context) {
		List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
		Map<String, Integer> faceMap = new HashMap<String, Integer>();
		String packageName = context.getPackageName();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.emoji), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] parts = line.split(",");
				// Looks up the drawable by the name in the first column; a name with no matching
				// drawable gives 0.
				int resId = context.getResources().getIdentifier(parts[0], "drawable", packageName);
				emojis.add(new ChatEmoji(resId, parts[1]));
				// A code listed twice keeps the id from its last line in the map, while both lines
				// appear in the panel.
				faceMap.put(parts[1], resId);
			}
		} catch (IOException e) {
			Logger.e(TAG, "getFileText", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		List<List<ChatEmoji>> pages = new ArrayList<List<ChatEmoji>>();
		// Cuts the list into pages of 20. With 45 emojis the pages hold 20, 20, and 5 plus 15
		// blanks, and each page ends with the delete key as its 21st cell.
		for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
			// 补空白格, 让删除键总在右下角
			while (page.size() < PAGE_SIZE) {
				page.add(new ChatEmoji(0, ""));
			}
			page.add(new ChatEmoji(R.drawable.face_del_ico_pressed, ""));
			pages.add(page);
		}
		mFaceMap = faceMap;
		emojiLists = pages;
	}

	/**
	 * 功能说明: 把一个表情代码做成显示为表情图片的文字, 用于添加到输入框
	 */
	public SpannableString addFace(Context context, int resId, String character) {
		SpannableString spannable = new SpannableString(character);
		spannable.setSpan(newFaceSpan(context, resId), 0, character.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	/**
	 * 功能说明: 把文字中认得的"[代码]"都显示为表情图片
	 */
	public SpannableString getExpressionString(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = FACE_PATTERN.matcher(text);
		while (matcher.find()) {
			Integer resId = mFaceMap.get(matcher.group());
			if (resId != null) {
				spannable.setSpan(newFaceSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	private ImageSpan newFaceSpan(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		// Converts 22 dp to pixels and rounds, e.g. 22 × 1.5 + 0.5 = 33.5, truncated to 33 px at
		// density 1.5.
		int size = (int) (FACE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		drawable.setBounds(0, 0, size, size);
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
