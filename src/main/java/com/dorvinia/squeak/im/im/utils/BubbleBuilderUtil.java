/*
 * Picks bubble drawables for chat messages from a MsgContext that says which side of a bubble
 * joins a neighbour of the same item type: BOTTOM joins the next message, TOP joins the previous
 * one, BOTH joins both and NONE stands alone. buildBubbleShape walks a batch of new messages in
 * order and sets each context by comparing its item type with its neighbours, and a timestamp on a
 * message breaks its join with the one before. The batch is treated as sitting directly before the
 * first message of the already-shown list, so its last item may join that message, whose context
 * is then changed too. The two build*BubbleShape methods turn a context into a drawable id for
 * sent or received bubbles.
 */
package com.dorvinia.squeak.im.im.utils;

import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.ChatMessage;

import java.util.LinkedList;
import java.util.List;

public class BubbleBuilderUtil {
    /**
     * NONE and the default branch both give the normal send background, and the three joined cases
     * give gradient variants; a null context makes the switch throw NullPointerException.
     */
    public static int buildSenderBubbleShape(ChatMessage.MsgContext msgContext) {
        int shapeId = R.drawable.im_shape_send_chat_item_normal_bg;
        switch (msgContext) {
            case BOTH:
                shapeId = R.drawable.im_shape_gradient_ff758c_ff7eb3_both;
                break;
            case TOP:
                shapeId = R.drawable.im_shape_gradient_ff758c_ff7eb3_top;
                break;
            case BOTTOM:
                shapeId = R.drawable.im_shape_gradient_ff758c_ff7eb3_bottom;
                break;
            case NONE:
                shapeId = R.drawable.im_shape_send_chat_item_normal_bg;
                break;
            default:
                //do nothing
                break;
        }
        return shapeId;
    }

    /**
     * Same mapping as the sender version, using the receive background and its three joined
     * variants.
     */
    public static int buildReceiverBubbleShape(ChatMessage.MsgContext msgContext) {
        int shapeId = R.drawable.im_shape_receive_chat_item_normal_bg;
        switch (msgContext) {
            case BOTH:
                shapeId = R.drawable.im_shape_0c000000_r_45_both;
                break;
            case TOP:
                shapeId = R.drawable.im_shape_0c000000_r_45_top;
                break;
            case BOTTOM:
                shapeId = R.drawable.im_shape_0c000000_r_45_bottom;
                break;
            case NONE:
                shapeId = R.drawable.im_shape_receive_chat_item_normal_bg;
                break;
            default:
                //do nothing
                break;
        }
        return shapeId;
    }

    /**
     * 构建气泡样式
     *
     * @param sourceData 源数据
     * @param updateData 需要更新的数据
     * @return 更新后的数据
     */
    public static LinkedList<ChatMessage> buildBubbleShape(List<ChatMessage> sourceData, LinkedList<ChatMessage> updateData) {
        // The first and last indices are handled apart because each has only one neighbour in the
        // batch, which keeps the i-1 and i+1 lookups in range.
        for (int counter = 0; counter < updateData.size(); counter++) {
            // With a single message the first-item branch runs and it becomes NONE unless it joins
            // the source head; an empty list leaves the loop untouched.
            if (counter == 0) {
                //第一条
                if (updateData.size() > 1 && updateData.get(counter).getItemType() == updateData.get(counter + 1).getItemType()) {
                    //圆角的位置：左上角与右上角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.BOTTOM);
                } else {
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.NONE);
                    // Only a one-item batch joins the source here; in longer batches only the last
                    // index is next to the source head.
                    if (updateData.size() == 1) {
                        joinSourceHead(sourceData, updateData.get(counter), ChatMessage.MsgContext.BOTTOM);
                    }
                }
            } else if (counter == updateData.size() - 1) {
                //最后一条
                if (updateData.get(counter).getItemType() == updateData.get(counter - 1).getItemType()) {
                    //圆角的位置：左下角与右下角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.TOP);
                    // Passing BOTH turns this TOP item into a middle bubble when it joins; e.g.
                    // batch types A,A before a source head A with NONE give BOTTOM, BOTH and a
                    // source head of TOP.
                    joinSourceHead(sourceData, updateData.get(counter), ChatMessage.MsgContext.BOTH);
                    if (updateData.get(counter).isNeedShowTime) {
                        // A timestamp above this message splits it from the previous bubble.
                        updateData.get(counter - 1).setMsgContext(updateData.get(counter - 1).getMsgContext() == ChatMessage.MsgContext.BOTH ? ChatMessage.MsgContext.TOP : ChatMessage.MsgContext.NONE);
                        // This item keeps only its join with the source head: BOTH drops to BOTTOM
                        // and an unjoined TOP becomes NONE; in the A,A example the result is NONE,
                        // BOTTOM, with the source head still TOP.
                        updateData.get(counter).setMsgContext(updateData.get(counter).getMsgContext() == ChatMessage.MsgContext.BOTH ? ChatMessage.MsgContext.BOTTOM : ChatMessage.MsgContext.NONE);
                    }
                } else {
                    //圆角的位置：四个角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.NONE);
                    // After a type change from the previous item this one stays NONE, unless it
                    // matches the source head, in which case it becomes BOTTOM.
                    joinSourceHead(sourceData, updateData.get(counter), ChatMessage.MsgContext.BOTTOM);
                }
            } else {
                //中间位置的数据
                if (updateData.get(counter).getItemType() == updateData.get(counter - 1).getItemType() && updateData.get(counter).getItemType() == updateData.get(counter + 1).getItemType()) {
                    //无圆角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.BOTH);
                } else if (updateData.get(counter).getItemType() == updateData.get(counter - 1).getItemType() && updateData.get(counter).getItemType() != updateData.get(counter + 1).getItemType()) {
                    //圆角的位置：左下角与右下角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.TOP);
                } else if (updateData.get(counter).getItemType() != updateData.get(counter - 1).getItemType() && updateData.get(counter).getItemType() == updateData.get(counter + 1).getItemType()) {
                    //圆角的位置：左上角与右上角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.BOTTOM);
                } else if (updateData.get(counter).getItemType() != updateData.get(counter - 1).getItemType() && updateData.get(counter).getItemType() != updateData.get(counter + 1).getItemType()) {
                    //圆角的位置：四个角
                    updateData.get(counter).setMsgContext(ChatMessage.MsgContext.NONE);
                }

                /* 如果需要加载时间在加载左右气泡的时候，把气泡改为非连角（加载气泡） */
                if (updateData.get(counter).isNeedShowTime && updateData.get(counter).getItemType() == updateData.get(counter - 1).getItemType()) {
                    // Order matters: BOTH is first reduced to TOP or BOTTOM, and only after that
                    // are the remaining joins across the timestamp (BOTTOM on the previous item,
                    // TOP on this one) cleared to NONE.
                    if (updateData.get(counter - 1).getMsgContext() == ChatMessage.MsgContext.BOTH) {
                        updateData.get(counter - 1).setMsgContext(ChatMessage.MsgContext.TOP);
                    }
                    if (updateData.get(counter).getMsgContext() == ChatMessage.MsgContext.BOTH) {
                        updateData.get(counter).setMsgContext(ChatMessage.MsgContext.BOTTOM);
                    }

                    if (updateData.get(counter - 1).getMsgContext() == ChatMessage.MsgContext.BOTTOM) {
                        updateData.get(counter - 1).setMsgContext(ChatMessage.MsgContext.NONE);
                    }
                    if (updateData.get(counter).getMsgContext() == ChatMessage.MsgContext.TOP) {
                        updateData.get(counter).setMsgContext(ChatMessage.MsgContext.NONE);
                    }
                }
            }
        }
        // The same list it was given, with the contexts set in place.
        return updateData;
    }

    /**
     * The last update item joins the first already-shown source message when types match, so both
     * lists are treated as one run: last takes joinedContext, and sourceData is mutated here.
     */
    private static void joinSourceHead(List<ChatMessage> sourceData, ChatMessage last, ChatMessage.MsgContext joinedContext) {
        // An empty source list or a type mismatch leaves both messages unchanged.
        if (sourceData.size() != 0 && last.getItemType() == sourceData.get(0).getItemType()) {
            last.setMsgContext(joinedContext);
            // A source head that is already TOP or BOTH keeps its context.
            if (sourceData.get(0).getMsgContext() == ChatMessage.MsgContext.BOTTOM) {
                sourceData.get(0).setMsgContext(ChatMessage.MsgContext.BOTH);
            } else if (sourceData.get(0).getMsgContext() == ChatMessage.MsgContext.NONE) {
                sourceData.get(0).setMsgContext(ChatMessage.MsgContext.TOP);
            }
        }
    }
}
