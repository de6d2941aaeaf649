/*
 * Renders one shared-key record as a card whose layout is inflated through data binding into this
 * FrameLayout. The two shorter constructors chain to the three-argument one, and only that one
 * calls initView, so binding exists once construction ends. update fills every binding field from
 * the record, and whether the signed-in user owns the key decides which party's mobile and name
 * appear.
 */
package com.quariria.trialdrive.business.garage.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.quariria.common.utils.TimeUtils;
import com.quariria.library.recycler.IViewData;
import com.quariria.trialdrive.R;
import com.quariria.trialdrive.datasource.network.entity.SharedSecureKey;
import com.quariria.trialdrive.databinding.AbstractProfileBinding;
import com.quariria.trialdrive.lock.UserSessionHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedItemView extends FrameLayout implements IViewData<SharedSecureKey> {
	AbstractProfileBinding binding;

	public SharedItemView(Context context) {
		this(context, null);
	}

	/**
	 * Only two cases give text: an owner at status 2 or 4 gets the cancel_shared string, and a
	 * non-owner at status 2 gets a fixed text. Every other case returns an empty string, for
	 * example an owner at 8 or a non-owner at 4.
	 */
	private String getBtnText(SharedSecureKey sharedSecureKey) {
		if (isOwner(sharedSecureKey)) {
			if (getKeyState(sharedSecureKey) == 2 || getKeyState(sharedSecureKey) == 4) {
				return getContext().getString(R.string.cancel_shared);
			}
		} else if (sharedSecureKey.getStatus() == 2) {
			return "下载";
		} else {
			if (sharedSecureKey.getStatus() == 4) {

			}
		}
		return "";
	}

	/**
	 * Passes the status through only when it is 2, 4, 8, 16, 32 or 64; any other value, such as 3,
	 * becomes 0.
	 */
	private int getKeyState(SharedSecureKey sharedSecureKey) {
		if (sharedSecureKey.getStatus() == 2) {
			return 2;
		}
		if (sharedSecureKey.getStatus() == 4) {
			return 4;
		}
		if (sharedSecureKey.getStatus() == 8) {
			return 8;
		}
		if (sharedSecureKey.getStatus() == 16) {
			return 16;
		}
		if (sharedSecureKey.getStatus() == 32) {
			return 32;
		}
		return sharedSecureKey.getStatus() == 64 ? 64 : 0;
	}

	/**
	 * A null user id from the session would throw NullPointerException on equals, while a null
	 * owner id just gives false.
	 */
	private boolean isOwner(SharedSecureKey sharedSecureKey) {
		return (UserSessionHelper.getUserId().equals(sharedSecureKey.getOwnerUserId()) ? 1 : 0) != 0;
	}

	/**
	 * Also sets the listener on nameView and rootLayout, so a tap on either inner view reaches the
	 * same handler as the card.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
		this.binding.nameView.setOnClickListener(onClickListener);
		this.binding.rootLayout.setOnClickListener(onClickListener);
	}

	public SharedItemView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	@Override
	public void update(SharedSecureKey sharedSecureKey) {
		this.binding.setIdNumber(sharedSecureKey.getLicense());
		// This is the other party's mobile: the receiver's when the user owns the key, the owner's
		// otherwise.
		this.binding.setEmail(isOwner(sharedSecureKey) ? sharedSecureKey.getReceiverMobile() : sharedSecureKey.getOwnerMobile());
		this.binding.setGender(getTime(sharedSecureKey));
		this.binding.setName(getBtnText(sharedSecureKey));
		this.binding.setMobile(getLabelText(sharedSecureKey));

		String ext = sharedSecureKey.getExt();
		// ext is JSON with receiverName and ownerName, and the other party's name is shown. On a
		// parse error or a missing key the exception is printed, and the birthday binding
		// is cleared.
		if (!TextUtils.isEmpty(ext)) {
			try {
				JSONObject jsonObject = new JSONObject(ext);
				String receiverName = jsonObject.getString("receiverName");
				String ownerName = jsonObject.getString("ownerName");
				this.binding.setBirthday(isOwner(sharedSecureKey) ? receiverName : ownerName);
			} catch (JSONException e) {
				e.printStackTrace();
				this.binding.setBirthday("");
			}
		} else {
			this.binding.setBirthday("");
		}
	}

	private String getTime(SharedSecureKey sharedSecureKey) {
		// Gives the start, a fixed separator, then the end, each formatted by
		// TimeUtils.formatTimestamp.
		return TimeUtils.formatTimestamp(sharedSecureKey.getStartTimestamp()).concat(" 至 ")
				.concat(TimeUtils.formatTimestamp(sharedSecureKey.getEndTimestamp()));
	}

	private String getLabelText(SharedSecureKey sharedSecureKey) {
		int keyState = getKeyState(sharedSecureKey);
		if (keyState == 2) {
			return "未使用";
		}
		if (keyState == 4) {
			return "使用中";
		}
		if (keyState == 8) {
			return "已撤销";
		}
		if (keyState == 16) {
			return "已过期";
		}
		if (keyState == 32) {
			return "已冻结";
		}
		// State 0, which every unrecognized status becomes, falls through to the last text.
		return keyState == 64 ? "已失效" : "钥匙不存在";
	}

	private void initView() {
		// With attachToRoot true the card layout becomes a child of this view; requireNonNull
		// throws if the inflater service is unavailable.
		this.binding = (AbstractProfileBinding) DataBindingUtil.inflate((LayoutInflater) Objects.requireNonNull(getContext().getSystemService("layout_inflater")), R.layout.view_shared_key_card, this, true);
	}

	public SharedItemView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		initView();
	}
}
