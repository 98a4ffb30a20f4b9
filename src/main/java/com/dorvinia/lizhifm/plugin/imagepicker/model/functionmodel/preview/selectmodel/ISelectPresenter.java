/*
 * Callbacks the preview selection model uses to push state to the UI: bar visibility, position
 * title, origin-image size and toggle, selection number, and whether anything is selected.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.model.functionmodel.preview.selectmodel;

public interface ISelectPresenter {
    //设置是否显示顶部栏目
    void isShowTitleBar(boolean isShowTitleBar);

    //设置是否显示底部栏目
    void isShowSelectBar(boolean isShowSelectBar);

    //栏目数据更新
    void setTitleData(String data);

    //原图显示
    void setOriginSize(String data);

    //设置原图状态
    void setOriginSelectState(boolean state);

    //选择改变
    void onSelectNumChange(boolean isSelect, String num);

    //设置状态
    void setHasSelectState(boolean hasSelect);
}
