// Small working replacement for MagicIndicator (net.lucode.hackware.magicindicator, not served), written from its callers
// (MagicIndicatorExt): a tab's title view, told when its tab is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
