/*
 * A CoordinatorLayout behavior that darkens the view with id cover_view as the view with id
 * layout_my_club moves up. The first top seen is stored as a baseline, and each later change sets
 * the cover's alpha from how far the dependency has risen relative to it.
 */
package com.dorvinia.squeak.usermodule.userhomepage.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.usermodule.R;

/**
 * @className: ShadowManBehavior
 * @packageName: com.dorvinia.squeak.usermodule.userhomepage.behavior
 * @description: 卡片蒙灰，使用透明度做动画
 */
public class ShadowManBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * -1 marks that no baseline has been recorded yet.
     */
    private int initialTop = -1;

    /**
     * CoordinatorLayout calls this constructor reflectively when the behavior is declared in XML.
     */
    public ShadowManBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
      BlockTracer2.begin(55905);
      boolean dependsOn = dependency.getId() == R.id.layout_my_club;
      BlockTracer2.end(55905);
      return dependsOn;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        BlockTracer2.begin(55906);
        // 获取依赖视图的 top
        int top = dependency.getTop();
        // 首次回调时记录初始 top（-1 表示尚未记录）
        if (initialTop == -1) {
            initialTop = top;
        }
        // 计算遮罩透明度，依赖视图上移越多，遮罩越深
        float scale = 1 - (top/(float)initialTop);
        // Halving caps the shade; with initialTop 400 and top 200, 1 - 0.5 = 0.5 and the alpha
        // becomes 0.25, and at top 0 it reaches 0.5.
        scale *= 0.5f;
        parent.findViewById(R.id.cover_view).setAlpha(scale);
        // Only the cover's alpha changes, not the child's layout, and the base implementation
        // returns false to report that.
        boolean changed = super.onDependentViewChanged(parent, child, dependency);
        BlockTracer2.end(55906);
        return changed;
    }

    public ShadowManBehavior() {
    }
}
