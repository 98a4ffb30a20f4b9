/*
 * Builds three kinds of styled Dialog: a one-button alert, a two-button confirm dialog and a
 * loading dialog with a text message. The shorter overloads only fill in defaults and delegate to
 * the full versions. Alert and confirm dialogs use R.style.CommonDialog, are centred, and take
 * their width from the dialog_layout_width dimension, while the loading dialog keeps its default
 * width unless it is given one. No method here calls show(), so the caller must show the returned
 * dialog, for example through SafeDialog.
 */
package com.dorvinia.lizhifm.pay.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.pay.R;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

/**
 * 通用对话框:提示框,确定/取消对话框,载入进度框
 */
public final class CommonDialog {
    
    public static final Dialog progressDialog(final Context context,int theme,final String message,boolean cancel,final Runnable cancelRunmable) {
        // A width of 0 skips the width branch in the full overload, so the window keeps its
        // default width.
        return CommonDialog.progressDialog(context, 0, theme,message, cancel, cancelRunmable);
    }
    
    public static final Dialog dialog(Context context,
            //
            String title,
            String message,
            String cancel_str, Runnable cancel_runable,//取消
            String ok_str, Runnable ok_runable//ok确认
            ) {
        // Passing true lets Back close the dialog, but no OnCancelListener is set, so closing it
        // that way does not run cancel_runable. Only the cancel button runs it.
        return CommonDialog.dialog(context, title, message,
                cancel_str, cancel_runable, 
                ok_str, ok_runable, true);//默认如果是后退退出,表示取消
    }
    
    /**
     * 显示提示框
     */
    public static final Dialog alertDialog(Context context,String title,String message){
    	final Dialog dialog = new Dialog(context,R.style.CommonDialog);
    	dialog.setContentView(R.layout.confirm_dialog);
    	
    	((TextView)dialog.findViewById(R.id.dialog_title)).setText(title);
    	// A message that TextUtils.isEmpty treats as empty hides the message view, so the layout
    	// shows no blank line under the title.
    	if (TextUtils.isEmpty(message)){
			dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
		}else {
    		((TextView)dialog.findViewById(R.id.dialog_message)).setText(message);
		}
    	dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				// Reports the click to the GrowingIO VdsAgent before the dialog's own handling
				// runs.
				VdsAgent.onClick(this, v);
				if(dialog!=null){
					dialog.dismiss();
				}
			}
		});
		// Window attributes are set after setContentView. getDimension returns float pixels and
		// the int cast truncates them, so 280.7 becomes 280.
		Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) context.getResources().getDimension(R.dimen.dialog_layout_width);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public static final Dialog dialog(final Context context,
            //
            String title,
            String message,
            String cancel_str, final Runnable cancelRunmable,//取消
            String ok_str, final Runnable okRunnable,// ok确认
            boolean cancelable
            ) {
        // Uses common_dialog, which needs dialog_cancel in addition to the ids that confirm_dialog
        // provides.
        final Dialog dialog = new Dialog(context,R.style.CommonDialog);
        dialog.setContentView(R.layout.common_dialog);
        ((TextView)dialog.findViewById(R.id.dialog_title)).setText(title);
        if (TextUtils.isEmpty(message)){
 			dialog.findViewById(R.id.dialog_message).setVisibility(View.GONE);
 		}else {
     		((TextView)dialog.findViewById(R.id.dialog_message)).setText(message);
 		}
         
        // OK
        ((TextView)dialog.findViewById(R.id.dialog_ok)).setText(ok_str);
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs before dismiss(), so it still sees the dialog showing. A null
                // callback makes the button only dismiss.
                if(okRunnable!=null){
                    okRunnable.run();
                }
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });
        
        //Cancel
        ((TextView)dialog.findViewById(R.id.dialog_cancel)).setText(cancel_str);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if(cancelRunmable!=null){
					cancelRunmable.run();
				}
                if(dialog!=null){
                    dialog.dismiss();
                }
			}
		});
        
		Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = (int) context.getResources().getDimension(R.dimen.dialog_layout_width);
        dialogWindow.setAttributes(lp);
        // With cancelable false, Back does nothing and only the two buttons close the dialog.
        dialog.setCancelable(cancelable);
        return dialog;
    }
    
    public static final Dialog progressDialog(final Context context,int width,final int theme,final String message,boolean cancel,final Runnable cancelRunnable) {
        // A theme of 0 or below falls back to R.style.CommonDialog.
        Dialog dialog = new Dialog(context, (theme>0)?theme:R.style.CommonDialog);
        // The cancel flag controls only Back. Touching outside never cancels the dialog, whatever
        // the flag.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(false);
        // The width is in pixels and is applied only when positive. For example, 600 gives
        // lp.width = 600, while 0 keeps the default width.
        if(width>0){
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }
        dialog.setContentView(R.layout.dialog_progress_loading_view);
        
        ((TextView)dialog.findViewById(R.id.progress_text)).setText(message);
        // cancelRunnable runs only when the dialog is cancelled (by Back when cancel is true, or
        // by cancel()), not when dismiss() is called.
        if(cancelRunnable!=null){
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancelRunnable.run();
                }
            });
        }else{
            // Clears the listener explicitly, so no cancel callback exists on this dialog.
            dialog.setOnCancelListener(null);
        }
        return dialog;
    }

}
