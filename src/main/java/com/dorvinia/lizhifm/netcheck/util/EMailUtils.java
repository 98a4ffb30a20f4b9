/*
 * Builds a UTF-8 multipart email for an SMTP host using the sender's credentials. It sets the
 * sender as From, adds one recipient, takes the subject from string resources and uses the given
 * text as the body. The mail is then handed to the IO executor for sending. The second overload
 * also attaches each given file. Both overloads return before delivery, and an EmailException
 * raised during sending is only printed, so callers never see send failures.
 */
package com.dorvinia.lizhifm.netcheck.util;

import com.dorvinia.lizhifm.netcheck.R;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;

import java.io.File;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.MultiPartEmail;

public class EMailUtils {

    /**
     * @param hostName     邮箱的host
     * @param fromUser     发件人的用户名nick
     * @param fromPassword 发件人的password
     * @param toUser       收件人的用户名nick
     * @param format       邮件的正文
     */

    public static void sendMail(String hostName, String fromUser, String fromPassword, String toUser,
                                String format) throws Exception {
        // Setup runs on the caller's thread, so a setter that rejects its input throws
        // EmailException here, while send errors happen later on the IO thread.
        final MultiPartEmail email = new MultiPartEmail();
        //002.邮件字符集
        email.setCharset("UTF-8");
        //002.1邮箱的host
        email.setHostName(hostName);
        //002.2发送者的用户名和密码
        email.setAuthentication(fromUser, fromPassword);
        //003.邮件发送人
        email.setFrom(fromUser);
        //004.邮件收件人
        email.addTo(toUser);
        //005.邮件标题
        email.setSubject(ResUtil.getString(R.string.email_subject));
        //006.邮件正文
        email.setMsg(format);
        //007.发送邮件

        ThreadExecutor.IO.execute(() -> {
            try {
                email.send();
            } catch (EmailException e) {
                e.printStackTrace();
            }
        });

    }


    public static void sendMail(String hostName,
                                String fromUser,
                                String fromPassword,
                                String toUser,
                                String format, File... attachName) throws EmailException {
        final MultiPartEmail email = new MultiPartEmail();
        //002.邮件字符集
        email.setCharset("UTF-8");
        //002.1邮箱的host
        email.setHostName(hostName);
        //002.2发送者的用户名和密码
        email.setAuthentication(fromUser, fromPassword);
        //003.邮件发送人
        email.setFrom(fromUser);
        //004.邮件收件人
        email.addTo(toUser);
        //005.邮件标题
        email.setSubject(ResUtil.getString(R.string.email_subject));
        //006.邮件正文
        email.setMsg(format);
        // When no files are passed, the loop does nothing and the mail goes out with only the
        // body.
        for (File f : attachName) {
            email.attach(f);
        }
        //007.发送邮件
        ThreadExecutor.IO.execute(() -> {
            try {
                email.send();
            } catch (EmailException e) {
                e.printStackTrace();
            }
        });
    }

}
