/*
 * Declares an empty MVP contract for party sharing, whose view, presenter, model and callback add
 * nothing to their base interfaces.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;

public interface IPartyShareComponent {
	interface IView extends IBaseView {
	}

	interface IPresenter extends IBasePresenter {
	}

	interface IModel extends IBaseModel {
		interface ICallback {
		}
	}

}
