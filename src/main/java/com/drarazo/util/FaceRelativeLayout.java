/*
 * Wires a comment bar once its layout is inflated. The emoji button toggles the emoji panel and,
 * when opening it, asks the registered listener to hide the keyboard. A tap on the text box closes
 * the panel. Picking an emoji replaces the current selection with an image span, and the delete
 * cell removes whatever sits just before the cursor, either a whole emoji or one character. All
 * views are looked up by id, so the inflated layout must contain them.
 */
package com.drarazo.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarazo.R;
import com.drarazo.bean.ChatEmoji;

/**
 * 评论栏外层：表情按钮开关表情面板（打开时请 Activity 收起键盘），点输入框收起面板，
 * 点表情在光标处插入，删除键删掉光标前一个表情或字。
 */
public class FaceRelativeLayout extends RelativeLayout {

	/** 打开表情面板时收起键盘 */
	public interface KeyBoradHidden {
		void yinCangKeyBoradHidden();
	}

	private KeyBoradHidden keyBoradHidden;
	private View faceChooseLayout;
	private EditText editText;

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Optional: with no listener set, opening the panel leaves the keyboard as it is.
	 */
	public void setKeyBoradHidden(KeyBoradHidden keyBoradHidden) {
		this.keyBoradHidden = keyBoradHidden;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		faceChooseLayout = findViewById(R.id.face_choose_layout);
		editText = (EditText) findViewById(R.id.neighbor_pinglun_sendcontent);
		findViewById(R.id.neighbor_pinglun_send_biaoqing_image).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (faceChooseLayout.getVisibility() == View.VISIBLE) {
					faceChooseLayout.setVisibility(View.GONE);
				} else {
					faceChooseLayout.setVisibility(View.VISIBLE);
					if (keyBoradHidden != null) {
						keyBoradHidden.yinCangKeyBoradHidden();
					}
				}
			}
		});
		editText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				faceChooseLayout.setVisibility(View.GONE);
			}
		});
		FaceConversionUtil faces = FaceConversionUtil.getInstace();
		// Loads the emoji table before emojiLists is handed to the pager; without this call the
		// pager would get an empty list.
		faces.getFileText(getContext());
		new InitFace(getContext(), (ViewPager) findViewById(R.id.lifesocial_face_pager),
				(LinearLayout) findViewById(R.id.lifesocial_face_dots), faces.emojiLists,
				new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ChatEmoji emoji = (ChatEmoji) parent.getItemAtPosition(position);
						// The delete cell is recognised by its drawable id, which
						// FaceConversionUtil gives to the last cell of every page.
						if (emoji.getId() == R.drawable.lifesocial_emoji_del) {
							deleteBeforeCursor();
						} else {
							editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(),
									FaceConversionUtil.getInstace().addFace(getContext(), emoji.getId(), emoji.getCharacter()));
						}
					}
				});
	}

	private void deleteBeforeCursor() {
		Editable text = editText.getText();
		int end = editText.getSelectionStart();
		if (end <= 0) {
			return;
		}
		// Example: with the cursor at 5 and an emoji span covering 2 to 5, the range 2 to 5 is
		// deleted. With no span there, only 4 to 5 is deleted.
		ImageSpan[] spans = text.getSpans(end - 1, end, ImageSpan.class);
		text.delete(spans.length > 0 ? text.getSpanStart(spans[0]) : end - 1, end);
	}
}
