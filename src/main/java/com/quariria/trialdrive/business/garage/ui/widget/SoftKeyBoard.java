/*
 * Provides a custom on-screen keyboard for one EditText that replaces the system input method.
 * attachTo binds the field, suppresses the system keyboard and can make focus show or hide this
 * one. showSoftKeyboard inflates the container once and pins it to the bottom of the activity's
 * decor view, and hideSoftKeyboard detaches it for reuse. Keys reach keyCode through
 * mOnKeyboardActionListener, and the text picks the layout: area codes while empty, alphanumeric
 * once it holds a character.
 */
package com.quariria.trialdrive.business.garage.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.quariria.trialdrive.R;
import com.quariria.trialdrive.common.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SoftKeyBoard {
	/**
	 * Area-code key codes index this table, so they must lie in 0 to 30; any other code throws
	 * ArrayIndexOutOfBoundsException in keyCode.
	 */
	private static final String[] AREA_CODE = new String[]{"京", "津", "晋", "冀", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"};
	private Activity mActivity;
	private View mViewContainer;
	private KeyboardView mKeyboardView;
	private EditText mEditText;
	private Keyboard mKeyboard;
	private Keyboard mAreaCodeKeyBoard;
	private SoftKeyBoard.KeyboardType type;

	public SoftKeyBoard(Activity activity) {
		this.type = SoftKeyBoard.KeyboardType.AREA_CODE;
		this.mActivity = activity;
		// Both layouts are built once and only swapped on the KeyboardView afterwards.
		this.mKeyboard = new Keyboard(this.mActivity, R.xml.keyboard_abc_num);
		this.mAreaCodeKeyBoard = new Keyboard(this.mActivity, R.xml.keyboard_area_code);
	}

	@TargetApi(19)
	private void hideSystemSoftKeyboard(EditText editText) {
		// Below API 11 clearing the input type keeps the system keyboard away; later versions call
		// setShowSoftInputOnFocus(false) by reflection so the field keeps its cursor. A reflection
		// failure is only printed, and the system keyboard may then still open.
		if (Build.VERSION.SDK_INT < 11) {
			editText.setInputType(0);
		} else {
			try {
				Method method = EditText.class.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (NoSuchMethodException e2) {
				e2.printStackTrace();
			} catch (InvocationTargetException e3) {
				e3.printStackTrace();
			} catch (IllegalAccessException e4) {
				e4.printStackTrace();
			}
		}

	}

	private void keyCode(int code, EditText editText) {
		Editable editable = editText.getText();
		int selectionStart = editText.getSelectionStart();
		// -5 and -4 are the framework's delete and done codes. Delete removes the character left
		// of the cursor, so "京A" with the cursor at 2 becomes "京"; nothing happens at position 0
		// or on empty text.
		if (code == -5) {
			if (editText.hasFocus() && !TextUtils.isEmpty(editable) && selectionStart > 0) {
				editable.delete(selectionStart - 1, selectionStart);
			}
		} else if (code == -4) {
			this.hideSoftKeyboard();
		} else if (editText.hasFocus()) {
			// The area-code keyboard reports an index into AREA_CODE, the others a character code
			if (this.type != SoftKeyBoard.KeyboardType.NUMBER && this.type != SoftKeyBoard.KeyboardType.CHARACTER) {
				editable.insert(selectionStart, AREA_CODE[code]);
			} else {
				// Here the code is the character itself, so code 65 inserts "A".
				editable.insert(selectionStart, Character.toString((char)code));
			}
		}

	}

	private void setAutoShowOnFocus(boolean autoShow) {
		// Before attachTo there is no field, so nothing is set.
		if (this.mEditText == null) {
			return;
		}
		if (autoShow) {
			this.mEditText.setOnFocusChangeListener(this.mOnFocusChangeListener);
		} else {
			this.mEditText.setOnFocusChangeListener(null);
		}
	}

	public void attachTo(EditText editText, boolean autoShow) {
		this.mEditText = editText;
		this.hideSystemSoftKeyboard(editText);
		this.setAutoShowOnFocus(autoShow);
		this.mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// mKeyboardView is only set in showSoftKeyboard, so no layout swap happens before
				// the first show.
				if (SoftKeyBoard.this.mKeyboardView == null) {
					return;
				}
				// Typing the first character switches to the alphanumeric layout, and deleting
				// back to empty restores the area-code layout.
				if (editable.length() >= 1) {
					if (!SoftKeyBoard.this.mKeyboardView.getKeyboard().getKeys().contains("1")) {
						SoftKeyBoard.this.type = SoftKeyBoard.KeyboardType.NUMBER;
						SoftKeyBoard.this.mKeyboardView.setKeyboard(SoftKeyBoard.this.mKeyboard);
					}
				} else if (!SoftKeyBoard.this.mKeyboardView.getKeyboard().getKeys().contains("京")) {
					SoftKeyBoard.this.type = SoftKeyBoard.KeyboardType.AREA_CODE;
					SoftKeyBoard.this.mKeyboardView.setKeyboard(SoftKeyBoard.this.mAreaCodeKeyBoard);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}
		});
	}

	public void hideSoftKeyboard() {
		// The container stays in mViewContainer after removal, so the next show reattaches it
		// without inflating again; before any show this does nothing.
		if (this.mViewContainer != null) {
			if (this.mViewContainer.getParent() != null) {
				this.mViewContainer.setAnimation(AnimationUtils.loadAnimation(this.mActivity, R.anim.anim_up_to_down));
				((ViewGroup)this.mViewContainer.getParent()).removeView(this.mViewContainer);
			}

		}
	}

	public boolean isShowing() {
		// True only when the container is attached and its visibility is VISIBLE (0).
		return this.mViewContainer == null ? false : this.mViewContainer.getParent() != null && this.mViewContainer.getVisibility() == 0;
	}

	public void showSoftKeyboard() {
		if (this.mViewContainer == null) {
			this.mViewContainer = this.mActivity.getLayoutInflater().inflate(R.layout.view_self_keyboard_layout, null);
		} else if (this.mViewContainer.getParent() != null) {
			return;
		}

		FrameLayout decorView = (FrameLayout)this.mActivity.getWindow().getDecorView();
		this.mKeyboardView = (KeyboardView)this.mViewContainer.findViewById(R.id.keyboard_view);
		// Each show starts on the keys that match the field's text.
		if (this.mEditText != null && this.mEditText.length() >= 1) {
			this.type = SoftKeyBoard.KeyboardType.NUMBER;
			this.mKeyboardView.setKeyboard(this.mKeyboard);
		} else {
			this.type = SoftKeyBoard.KeyboardType.AREA_CODE;
			this.mKeyboardView.setKeyboard(this.mAreaCodeKeyBoard);
		}
		this.mKeyboardView.setEnabled(true);
		this.mKeyboardView.setPreviewEnabled(false);
		this.mKeyboardView.setOnKeyboardActionListener(this.mOnKeyboardActionListener);
		int bottomMargin;
		// The bottom margin lifts the keyboard above the navigation bar when one is present.
		if (ScreenUtils.hasNavigationBar(this.mActivity)) {
			bottomMargin = ScreenUtils.getNavigationBarHeight(this.mActivity);
		} else {
			bottomMargin = 0;
		}

		// MATCH_PARENT width, WRAP_CONTENT height, and gravity 80 is Gravity.BOTTOM, so the
		// keyboard sits on the bottom edge.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		params.gravity = 80;
		params.bottomMargin = bottomMargin;
		decorView.addView(this.mViewContainer, params);
	}

	/**
	 * keyCode treats NUMBER and CHARACTER alike, as raw character codes, and only AREA_CODE as a
	 * table index.
	 */
	public static enum KeyboardType {
		AREA_CODE,
		NUMBER,
		CHARACTER;

	}

	/**
	 * Installed only when attachTo gets autoShow true; gaining focus shows the keyboard and losing
	 * it hides it.
	 */
	android.view.View.OnFocusChangeListener mOnFocusChangeListener = new android.view.View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				SoftKeyBoard.this.showSoftKeyboard();
			} else {
				SoftKeyBoard.this.hideSoftKeyboard();
			}

		}
	};
	/**
	 * Registered in showSoftKeyboard after mKeyboardView is set, so the redraw in onKey always has
	 * a view; before attachTo a key press only redraws.
	 */
	KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			if (SoftKeyBoard.this.mEditText != null) {
				SoftKeyBoard.this.keyCode(primaryCode, SoftKeyBoard.this.mEditText);
			}

			SoftKeyBoard.this.mKeyboardView.postInvalidate();
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeUp() {
		}
	};

}
