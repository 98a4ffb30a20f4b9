/*
 * Loads transaction records page by page and keeps them as one growing list for its ICallback.
 * Each request sends the server-supplied cursor in mPerformanceId along with isRefresh. A
 * successful response replaces the list on refresh or appends to it otherwise. It then stores the
 * new cursor and last-page flag and reports the full list. A network failure is reported as
 * onNetworkError, while a null response or a non-zero result code produces no callback.
 */
package com.dorvinia.squeak.common.base.coins.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.coins.component.IBuyRecordComponent;
import com.dorvinia.squeak.common.base.coins.model.bean.TransationRecordBean;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYPaymentBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordModel implements IBuyRecordComponent.IModel {

    private IBuyRecordComponent.IModel.ICallback mCallback;
    /**
     * Paging cursor, empty until the first response that carries one; it is sent back on every
     * later request.
     */
    private String mPerformanceId = "";
    /**
     * Once true, requestBuyRecords sends no further load-more requests; a refresh is still sent
     * and its response sets the flag again.
     */
    private boolean mIsLastPage = false;
    /**
     * Accumulated records across pages; this same list instance is handed to the callback.
     */
    private List<TransationRecordBean> mRecordBeans = new ArrayList<>();

    public BuyRecordModel(IBuyRecordComponent.IModel.ICallback callback) {
        mCallback = callback;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    @Override
    public void requestBuyRecords(boolean isRefresh) {
        // Guards against loading more past the last page; after it, a load-more fires no callback
        // at all, so the view gets no reply.
        if (isRefresh || !mIsLastPage) {
            // Both subscription and delivery run on the Android main thread, so the fields below
            // are only touched there.
            CommonSceneWrapper.getInstance().sendITRequestTransactionRecords(mPerformanceId, isRefresh).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SceneObserver<SceneResult<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords>>() {

                @Override
                public void onSucceed(SceneResult<ZYPaymentBusinessPtlbuf.ResponseTransactionRecords> result) {
                    // A missing result or response ends the request silently, with no callback and
                    // no state change.
                    if (null == result || null == result.getResp()) {
                        return;
                    }
                    ZYPaymentBusinessPtlbuf.ResponseTransactionRecords resp = result.getResp();
                    switch (resp.getRcode()) {
                        case 0:
                            // An empty page leaves the list as it was, but the flag and cursor are
                            // still updated and the callback still fires. This holds even on a
                            // refresh, so a refresh that returns zero records keeps the old
                            // records.
                            if (resp.getRecordsCount() > 0) {
                                List<TransationRecordBean> tmpList =
                                        new ArrayList<TransationRecordBean>();
                                for (ZYPaymentModelPtlbuf.transactionRecord record : resp.getRecordsList()) {
                                    tmpList.add(new TransationRecordBean(record));
                                }
                                // A refresh swaps in a fresh list object; a load-more grows the
                                // existing one in place, so a list the callback received earlier
                                // also grows.
                                if (isRefresh) {//刷新
                                    mRecordBeans = tmpList;
                                } else {
                                    mRecordBeans.addAll(tmpList);
                                }
                            }
                            if (resp.hasIsLastPage()) {
                                // Only a value of 1 means last page: for example 1 gives true,
                                // while 0 or 2 gives false. When the field is absent, the previous
                                // flag is kept.
                                mIsLastPage = (resp.getIsLastPage() == 1) ? true : false;
                            }
                            if (resp.hasPerformanceId()) {
                                mPerformanceId = resp.getPerformanceId();
                            }
                            if (null != mCallback) {
                                mCallback.onGetRecords(mRecordBeans, mIsLastPage);
                            }
                            break;

                        // Any non-zero result code is dropped without notifying the callback.
                        default:
                            break;
                    }
                }

                @Override
                public void onFailed(BaseSceneWrapper.SceneException e) {
                    super.onFailed(e);
                    // A failure leaves the records, cursor and last-page flag untouched, so the
                    // same request can be retried.
                    if (null != mCallback) {
                        mCallback.onNetworkError();
                    }
                }

                @Override
                public void onComplete(QuasaFenSceneBase sceneBase) {
                    super.onComplete(sceneBase);
                }
            });
        }
    }
}
