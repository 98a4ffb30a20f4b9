/*
 * Shows the party room's background image: it finds one image view and sets a fixed drawable on
 * it, and it has no presenter.
 */
package com.dorvinia.squeak.live.party.components;

import android.view.View;
import android.widget.ImageView;

import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;

public class PartyBackgroundComponent extends BaseMvpComponent implements IPartyBackgroundComponent.IView {
	private ImageView ivRoomBackground;

	/**
	 * contentView must contain a view with id ivRoomBackground, or the field is null and
	 * initBackground fails.
	 */
	public PartyBackgroundComponent(View contentView) {
		ivRoomBackground = (ImageView) contentView.findViewById(R.id.ivRoomBackground);
	}

	@Override
	public void setPresenter(IBasePresenter presenter) {

	}

	@Override
	public IBasePresenter getPresenter() {
		// Callers always get null here, as setPresenter stores nothing.
		return null;
	}

	@Override
	public void initBackground() {
		ivRoomBackground.setImageResource(R.drawable.partybackground);
	}

	@Override
	public void onLifeCycleDestroy() {
		super.onLifeCycleDestroy();
	}
}
