/*
 * The view side of the normal preview: receives the title text, the progress text and the state
 * flags, and redraws the pager.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.normalmodel;

public interface INormalPresenter {
    void setTitleData(String data);

    void progress(String data);

    void isDelete(boolean b);

    void isLoading(boolean b);

    void isDone(boolean b);

    void isShowTitleBar(boolean b);

    void isShowSelectBar(boolean b);

    void isLocal(boolean b);

    void hasOriginalCache(boolean b);

    void notifyAdapterDataSetChanged();
}
