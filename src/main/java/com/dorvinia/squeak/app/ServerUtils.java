/*
 * Lets a developer switch the backend server and keeps that choice on disk. Preset servers are
 * stored as an int code written to one file per process (main, push, player). A custom host is
 * stored as a "host" property in a separate config file. Picking an entry from the list dialog
 * runs one of two reset paths: each clears shared preferences and app files, writes the new
 * choice, stops CoreService and kills the app so it starts again against the new server.
 */
package com.dorvinia.squeak.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wbtech.ums.common.Persistent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.weexsdk.util.FileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.boot.CoreService;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.views.activities.EntryPointActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ServerUtils {
    /**
     * Codes written by setServer and read back by getServer; getServer falls back to SERVER_6_11
     * (1) when a file cannot be read.
     */
    public static final int SERVER_6_11 = 1;
    public static final int SERVER_115 = 2;
    public static final int SERVER_LONG = 3;
    public static final int SERVER_CUSTOM = 4;
    /**
     * Fixed host:port shown on the fifth list entry; choosing it passes the value to
     * Persistent.setHost and stores it as the custom host.
     */
    public static final String DOCKET1 = "172.17.33.241:80";

    /**
     * Properties file holding the custom host under the key "host". Like the three paths below, it
     * is built once, when the class loads, from the application files directory.
     */
    private static final String CUSTOM_SERVER_FILE_PATH = ApplicationContext.getContext().getFilesDir() + "/server/server.cfg";

    /**
     * Each process has its own server-code file, so every switch writes all three with the same
     * code.
     */
    public static final String SERVER_FILE_FOR_MAIN_PROCESS = ApplicationContext.getContext().getFilesDir() + "/server/server_main.txt";

    public static final String SERVER_FILE_FOR_PUSH_PROCESS = ApplicationContext.getContext().getFilesDir() + "/server/server_push.txt";

    public static final String SERVER_FILE_FOR_PLAYER_PROCESS = ApplicationContext.getContext().getFilesDir() + "/server/server_player.txt";

    /**
     * Reads one big-endian four-byte int, as written by setServer through
     * DataOutputStream.writeInt, from the given path.
     */
    public static int getServer(String string) {
        DataInputStream dos = null;
        // Default kept when the file is missing, shorter than four bytes or unreadable, since
        // every exception below is swallowed.
        int server = 1;
        try {
            dos = new DataInputStream(new FileInputStream(string));
            server = dos.readInt();
        } catch (Exception e) {

        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {

                }
            }
        }
        return server;
    }

    /**
     * Returns the custom host from the config file, or an empty string when the file is absent,
     * cannot be opened or loaded, or has no "host" key.
     */
    public static String getCustomServer() {
        File propFile = new File(CUSTOM_SERVER_FILE_PATH);
        if (!propFile.exists()) {
            return "";
        }
        InputStream is;
        try {
            is = new FileInputStream(propFile);
        } catch (FileNotFoundException e) {
            Ln.e(e);
            return "";
        }
        Properties prop = new Properties();
        try {
            prop.load(is);
        } catch (IOException e) {
            Ln.e(e);
            return "";
        }
        try {
            is.close();
        } catch (IOException e) {
            Ln.e(e);
        }
        // A file written by setCustomServer with an empty host has no "host" key, so it lands on
        // the empty-string return.
        if (prop.containsKey("host")) {
            return prop.getProperty("host");
        }
        return "";
    }

    /**
     * Shows the server picker. The entries are indexed 0 docker, 1 115, 2 product, 3 custom and 4
     * docker1 with DOCKET1 appended. The click handler branches on these indexes, so reordering
     * the array changes what each entry does.
     */
    public static void showServerList(BaseActivity activity) {
        SafeDialog dialog = new SafeDialog(activity, CommonDialog.showListDialog(activity, "选择服务器",
                new String[]{activity.getResources().getString(R.string.service_docker),
                        activity.getResources().getString(R.string.service_115),
                        activity.getResources().getString(R.string.service_product),
                        activity.getResources().getString(R.string.service_custom),
                        activity.getResources().getString(R.string.service_docker1)+ "(" + DOCKET1 + ")"
                }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                Ln.d("showServerList which=%s", which);
                // Index 3 asks for a host first; index 4 skips that dialog and goes straight to
                // the custom-host reset with DOCKET1.
                if (which == 3) {
                    showEditDialog(activity, which);
                } else if (which == 4) {
                    // DOCKET1 goes to Persistent here, and onCustemServerSelected then also saves
                    // it as the custom host.
                    Persistent.setHost(ApplicationContext.getContext(), DOCKET1);
                    onCustemServerSelected(DOCKET1, activity);
                } else {
                    // Indexes 0 to 2 select a preset. The reset runs in doInBackground while a
                    // progress dialog is shown from onPreExecute on the UI thread.
                    AsyncTask<Void, Void, Void> stringAsyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            activity.showProgressDialog("", false, null);
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            // commit() writes synchronously, so the preferences are cleared on
                            // disk before the process is killed in onPostExecute.
                            ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE).edit().clear().commit();
                            // The server directory is created before it is listed, together with
                            // the three per-process files, in the second argument to
                            // FileUtils.delAllFile over the app data directory.
                            File file = new File(ApplicationContext.getContext().getFilesDir().getAbsolutePath() + "/server");
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            FileUtils.delAllFile(activity.getFilesDir().getParent(),
                                    new String[]{file.getAbsolutePath(),SERVER_FILE_FOR_MAIN_PROCESS,SERVER_FILE_FOR_PUSH_PROCESS,SERVER_FILE_FOR_PLAYER_PROCESS});

                            // Each preset writes its code to all three per-process files and
                            // clears the custom host. For example, index 1 writes SERVER_115 (2)
                            // three times and stores an empty host, so getCustomServer then
                            // returns an empty string.
                            switch (which) {
                                case 0:
                                    setServer(SERVER_6_11, ServerUtils.SERVER_FILE_FOR_MAIN_PROCESS);
                                    setServer(SERVER_6_11, ServerUtils.SERVER_FILE_FOR_PUSH_PROCESS);
                                    setServer(SERVER_6_11, ServerUtils.SERVER_FILE_FOR_PLAYER_PROCESS);
                                    setCustomServer("");
                                    break;
                                case 1:
                                    setServer(SERVER_115, ServerUtils.SERVER_FILE_FOR_MAIN_PROCESS);
                                    setServer(SERVER_115, ServerUtils.SERVER_FILE_FOR_PUSH_PROCESS);
                                    setServer(SERVER_115, ServerUtils.SERVER_FILE_FOR_PLAYER_PROCESS);
                                    setCustomServer("");
                                    break;
                                case 2:
                                    setServer(SERVER_LONG, ServerUtils.SERVER_FILE_FOR_MAIN_PROCESS);
                                    setServer(SERVER_LONG, ServerUtils.SERVER_FILE_FOR_PUSH_PROCESS);
                                    setServer(SERVER_LONG, ServerUtils.SERVER_FILE_FOR_PLAYER_PROCESS);
                                    setCustomServer("");
                                    break;
                                default:
                                    break;
                            }
                            // The local database is deleted on every preset switch.
                            ZyLiteOrmHelper.getInstance().deleteDatabase();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            // With the reset done, CoreService is stopped and EntryPointActivity
                            // is started with CLEAR_TOP and can_finish before AppManager.killApp
                            // ends the process.
                            activity.dismissProgressDialog();
                            activity.stopService(new Intent(activity, CoreService.class));

                            Intent intent = new Intent(activity, EntryPointActivity.class);
                            intent.putExtra("can_finish",true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);

                            AppManager.killApp();
                        }
                    };
                    stringAsyncTask.execute();
                }
            }
        }));
        dialog.show();
    }

    /**
     * Writes the server code as a four-byte int, replacing the file's contents and creating its
     * parent directory if needed. Every failure is silently ignored, so a caller gets no sign that
     * the write did not happen.
     */
    public static void setServer(int server, String string) {
        DataOutputStream dos = null;
        try {
            File file = new File(string);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            dos = new DataOutputStream(new FileOutputStream(string));
            dos.writeInt(server);
        } catch (Exception e) {

        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Shows a dialog prefilled with the current custom host. OK hides the keyboard and accepts
     * only trimmed, non-empty text that contains a colon. For any which other than 5, accepted
     * text starts the full reset through onCustemServerSelected, and the dialog stays open until
     * that reset kills the app.
     */
    private static void showEditDialog(final BaseActivity activity, final int which) {
        final Dialog mEditDialog = new Dialog(activity, R.style.CommonDialog);
        mEditDialog.setContentView(R.layout.dialog_app_set_custom_server);
        ((TextView) mEditDialog.findViewById(R.id.dialog_title)).setText(activity.getString(R.string.service_custom_title));
        final EditText mTextView = (EditText) mEditDialog.findViewById(R.id.dialog_program_name);
        mTextView.setText(getCustomServer());
        TextView okBtn = (TextView) mEditDialog.findViewById(R.id.dialog_ok);
        TextView cancelBtn = (TextView) mEditDialog.findViewById(R.id.dialog_cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextView.getWindowToken(), 0);
                String serverStr = mTextView.getText().toString().trim();
                // For example, "myhost:8080" passes, while "myhost" or blank input does nothing
                // and leaves the dialog open.
                if (!TextUtils.isNullOrEmpty(serverStr) && serverStr.contains(":")) {
                    if (which == 5) {
                        Persistent.setHost(ApplicationContext.getContext(), serverStr);
                        mEditDialog.dismiss();
                    } else {
                        onCustemServerSelected(serverStr, activity);
                    }
                }
            }
        });
        // Cancel hides the keyboard before dismissing so it does not stay on screen over the
        // activity.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextView.getWindowToken(), 0);
                mEditDialog.dismiss();
            }
        });
        mEditDialog.show();
    }

    /**
     * Overwrites the config file with a properties file. A null or empty host writes no "host"
     * key, which makes getCustomServer return an empty string. It returns false only when the
     * stream cannot be opened or the store fails; an error creating the file is just printed, and
     * opening the stream then decides the result.
     */
    public static boolean setCustomServer(String server) {
        File propFile = new File(CUSTOM_SERVER_FILE_PATH);
        try {
            if (!propFile.exists()) {
                propFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        OutputStream os;
        try {
            os = new FileOutputStream(propFile);
        } catch (FileNotFoundException e) {
            Ln.e(e);
            return false;
        }
        Properties prop = new Properties();
        if (!TextUtils.isNullOrEmpty(server)) {
            prop.put("host", server);
        }
        try {
            // Properties.store writes a timestamp comment line before the entries;
            // getCustomServer's load skips comment lines.
            prop.store(os, null);
        } catch (IOException e) {
            Ln.e(e);
            return false;
        }
        try {
            os.close();
        } catch (IOException e) {
            Ln.e(e);
        }
        return true;
    }

    /**
     * Applies a custom host. It clears preferences and app files like the preset path, saves the
     * host, and writes SERVER_CUSTOM (4) to all three per-process files. Unlike the preset path,
     * it neither deletes the database nor starts EntryPointActivity before killing the app.
     */
    private static void onCustemServerSelected(final String serverStr, final BaseActivity activity) {
        AsyncTask<Void, Void, Void> stringAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                activity.showProgressDialog("", false, null);
            }

            @Override
            protected Void doInBackground(Void... params) {
                ApplicationContext.getSharedPreferences(Context.MODE_PRIVATE).edit().clear().commit();
                File file = new File(ApplicationContext.getContext().getFilesDir().getAbsolutePath() + "/server");
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileUtils.delAllFile(activity.getFilesDir().getParent(),
                        new String[]{file.getAbsolutePath(),
                        SERVER_FILE_FOR_MAIN_PROCESS, SERVER_FILE_FOR_PUSH_PROCESS, SERVER_FILE_FOR_PLAYER_PROCESS});
                setCustomServer(serverStr);
                setServer(SERVER_CUSTOM, ServerUtils.SERVER_FILE_FOR_MAIN_PROCESS);
                setServer(SERVER_CUSTOM, ServerUtils.SERVER_FILE_FOR_PUSH_PROCESS);
                setServer(SERVER_CUSTOM, ServerUtils.SERVER_FILE_FOR_PLAYER_PROCESS);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Stops CoreService and kills the process without starting any activity first.
                activity.dismissProgressDialog();
                activity.stopService(new Intent(activity, CoreService.class));
                AppManager.killApp();
            }
        };
        stringAsyncTask.execute();
    }
}
