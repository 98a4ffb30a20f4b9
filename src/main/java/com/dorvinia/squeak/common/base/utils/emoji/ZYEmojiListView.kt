/*
 * Hosts a scrollable emoji picker inside a custom ViewGroup that inflates the panel layout and
 * stretches it to fill itself. Emoji items are built on a background coroutine and then handed to
 * the grid adapter on the main thread. Taps on an emoji, and on the optional delete button, are
 * forwarded to mOnFaceOperateListener. While the delete button is shown, grid cells that overlap
 * its corner are faded out. The fade is recomputed after every global layout and, on API 23 and
 * above, on every scroll.
 */
package com.dorvinia.squeak.common.base.utils.emoji

import android.content.Context
import android.os.Build
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.emoji.model.EmojiItem
import com.dorvinia.squeak.common.base.utils.kt.extention.hide
import com.dorvinia.squeak.common.base.utils.kt.extention.show
import com.dorvinia.squeak.common.base.views.widgets.InterceptRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZYEmojiListView @JvmOverloads constructor(
    context: Context, attributes: AttributeSet? = null, style: Int = 0
) : ViewGroup(context, attributes, style) {

    // 表情数据
    private val EMOJI_SPAN_SIZE = 7
    /**
     * Written on the IO thread and read by the span lookup while the grid lays out. String entries
     * fill a whole row, and every other entry takes one cell.
     */
    private val mEmojiData = ArrayList<Any>()
    private val TAG = "ZYEmojiListView"

    private var mShowHeader = true // 显示表情标题
    private var mShowDelete = true // 显示表情删除按钮
    /**
     * Fade distance: a cell reaches alpha 0 once its bottom is about 15dp below the top edge of
     * the delete zone.
     */
    private val MAX_VISIBLE_DISTANCE: Float = DimensionUtils.dpToPxInt(15f).toFloat()
    /**
     * Grows the delete zone by about 4dp upward and leftward, so cells fade slightly before they
     * touch the button.
     */
    private val OFFSET = DimensionUtils.dpToPxInt(4f)

    /**
     * Kept in a field so that the same instance can be removed in onDetachedFromWindow.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        refreshEmojiAlpha()
    }

    init {
        if (attributes != null) {
            val typedArray = context.obtainStyledAttributes(attributes, R.styleable.ZYEmojiListView)
            mShowHeader = typedArray.getBoolean(R.styleable.ZYEmojiListView_show_header, true)
            mShowDelete = typedArray.getBoolean(R.styleable.ZYEmojiListView_show_delete, true)
            typedArray.recycle()
        }
        // attachToRoot is true, so the inflated root becomes child 0, which onLayout sizes to this
        // view.
        LayoutInflater.from(context).inflate(R.layout.layout_common_input_panel_emoji, this, true)
        initView()
        // Must run after initView, because it casts the adapter that initEmojiList installs.
        initData()
    }

    private fun initData() {
        GlobalScope.launch(Dispatchers.IO) {
            // Emojis without a drawable get resId 0.
            mEmojiData.addAll(EmojiMap.getEmojiKeys().map { EmojiItem().apply { text = it; resId = EmojiMap.getResIdByEmoji(it) ?: 0 } })
            // The adapter must be updated on the main thread.
            withContext(Dispatchers.Main) {
                val adapter = findViewById<InterceptRecyclerView>(R.id.rv_emoji).adapter as ZYEmojiAdapter
                adapter.submitList(mEmojiData)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 初始化表情列表
     */
    private fun initEmojiList() {
        val rvEmoji = findViewById<InterceptRecyclerView>(R.id.rv_emoji)
        val gridLayoutManager = GridLayoutManager(rvEmoji.context, EMOJI_SPAN_SIZE)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = mEmojiData[position]
                return if (item is String) {
                    EMOJI_SPAN_SIZE
                } else {
                    1
                }
            }
        }
        rvEmoji.layoutManager = gridLayoutManager
        rvEmoji.addItemDecoration(object : RecyclerView.ItemDecoration() {})

        rvEmoji.adapter = ZYEmojiAdapter { spanEmojiStr ->
            mOnFaceOperateListener?.onFaceSelected(spanEmojiStr)
        }

        // View.setOnScrollChangeListener needs API 23. On older devices, only global layouts
        // refresh the fade.
        if (Build.VERSION.SDK_INT >= 23) {
            rvEmoji.setOnScrollChangeListener { _, _, _, _, _ ->
                refreshEmojiAlpha()
            }
        }
    }

    private fun initView() {
        initEmojiList()

        if (mShowDelete) {
            findViewById<IconFontTextView>(R.id.ift_delete).show()
            findViewById<IconFontTextView>(R.id.ift_delete).setOnClickListener {
                mOnFaceOperateListener?.onFaceDeleted()
            }
        } else {
            findViewById<IconFontTextView>(R.id.ift_delete).hide()
        }
    }

    /**
     * 刷新表情显示，靠近删除按钮的表情逐渐变透明
     */
    private fun refreshEmojiAlpha() {
        // With the delete button hidden, cells keep whatever alpha they already have.
        if (!mShowDelete) return
        val deleteLeft = findViewById<IconFontTextView>(R.id.ift_delete).left - OFFSET
        val deleteTop = findViewById<IconFontTextView>(R.id.ift_delete).top - OFFSET
        // Skips the pass until the delete button has real coordinates, since both values are
        // non-positive before layout.
        if (deleteLeft > 0 && deleteTop > 0) {
            val rvEmoji = findViewById<InterceptRecyclerView>(R.id.rv_emoji)
            for (index in rvEmoji.childCount - 1 downTo 0) {
                val view = findViewById<InterceptRecyclerView>(R.id.rv_emoji).getChildAt(index)
                val intersect = view.right >= deleteLeft && view.bottom >= deleteTop
                if (intersect) {
                    // Alpha falls linearly with depth into the zone. A bottom 6dp below deleteTop
                    // gives (15-6)/15 = 0.6, and anything 15dp or deeper gives 0. The next two
                    // lines clamp the result to the range 0 to 1.
                    var alpha = (MAX_VISIBLE_DISTANCE - (view.bottom - deleteTop)) / MAX_VISIBLE_DISTANCE
                    alpha = 0f.coerceAtLeast(alpha)
                    alpha = 1f.coerceAtMost(alpha)
                    view.alpha = alpha
                } else {
                    view.alpha = 1f
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Only the first child is laid out, and it fills the whole bounds.
        getChildAt(0).layout(0, 0, r - l, b - t)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children take the parent's specs directly. super then sizes this view from those same
        // specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 设置删除键有效性
     * @param isValid true：可响应点击 false：点击无响应
     */
    fun setDeleteValid(isValid: Boolean) {
        // A disabled view delivers no clicks, so onFaceDeleted stops firing.
        findViewById<IconFontTextView>(R.id.ift_delete).isEnabled = isValid
    }

    // 表情点击回调
    var mOnFaceOperateListener: OnFaceOperateListener? = null

    interface OnFaceOperateListener {
        // 删除表情
        fun onFaceDeleted()

        // 选择了表情，返回其表情
        fun onFaceSelected(spanEmojiStr: SpannableString?)
    }
}
