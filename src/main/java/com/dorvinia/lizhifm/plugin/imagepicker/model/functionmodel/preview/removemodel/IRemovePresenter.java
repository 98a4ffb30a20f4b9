/*
 * Callbacks through which the preview removal model pushes the current item's state, its title
 * text and full adapter refreshes to the view that shows it.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.removemodel;

public interface IRemovePresenter {

    void isDone(boolean done);

    void progress(String progress);

    void isLoading(boolean isLoading);

    void isLocal(boolean isLocal);

    void isShowSelectBar(boolean isShowBar);

    void isShowTitleBar(boolean isShowTitleBar);

    void isDelete(boolean isDelete);

    void hasOriginalCache(boolean hasCache);

    void notifyAdapterDataSetChanged();

    void setTitleData(String curCount);

}
