package com.dorvinia.quasafen.check.command.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A network-check command run as a shell command (ping, ...): execCommand runs the command line
 * (ExtraParams), hands each output line to onOutputLine and each error line to onErrorLine, and
 * gives the whole output. Subclasses keep their results in results and stop by clearing running.
 * Tasks that do their work in code (the http task) put it in execute2 and result instead.
 * The helpers read a ping reply line ("... icmp_seq=1 ttl=55 time=12.3 ms").
 */
public abstract class CommandTask implements Callable<Object> {

    private static final Pattern REPLY = Pattern.compile("(?i)bytes from .*(icmp_seq|icmp_req)=\\d+.*time=");
    private static final Pattern TIME = Pattern.compile("time=[0-9.]+");
    private static final Pattern TTL = Pattern.compile("(?i)ttl=\\d+");

    protected volatile boolean running;
    protected Object results;
    protected Object result;
    protected String ExtraParams;

    /** Runs the command (execute2) and gives its results. */
    @Override
    public Object call() {
        return execute2();
    }

    /** The command's work, for tasks that don't run a command line (the http task). */
    protected Object execute2() {
        return null;
    }

    /** Stops the run: the task returns no results. */
    protected void stop() {
        cancel();
    }

    protected void cancel() {
        running = false;
    }

    /** An error the task met; ignored unless the task reports them. */
    protected void onError(String err) {
    }

    /** A result line the task produced; ignored unless the task reads them. */
    protected void onResult(String s) {
    }

    /** An error line of the command; ignored unless the task reads them. */
    protected void onErrorLine(String error) {
    }

    /** An output line of the command; ignored unless the task reads them. */
    protected void onOutputLine(String line) {
    }

    protected String execCommand(String command) throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(command);
        try {
            StringBuilder output = new StringBuilder();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = out.readLine()) != null) {
                onOutputLine(line);
                output.append(line).append('\n');
            }
            BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            while ((line = err.readLine()) != null) {
                onErrorLine(line);
            }
            process.waitFor();
            return output.toString();
        } finally {
            process.destroy();
        }
    }

    /** Whether the line is an echo reply. */
    protected Matcher matchReply(String line) {
        return REPLY.matcher(line);
    }

    /** The "time=12.3" part of a reply line ("" when absent). */
    protected String findTime(String line) {
        Matcher m = TIME.matcher(line);
        return m.find() ? m.group() : "";
    }

    /** The "ttl=55" part of a reply line ("" when absent). */
    protected String findTtl(String line) {
        Matcher m = TTL.matcher(line);
        return m.find() ? m.group() : "";
    }

    /** "time=12.3" to "12.3" ("0" when there is no value). */
    protected String parseTimeValue(String time) {
        int i = time.indexOf('=');
        return i < 0 || i == time.length() - 1 ? "0" : time.substring(i + 1);
    }

    /** "ttl=55" to "55" ("0" when there is no value). */
    protected String parseTtlValue(String ttl) {
        int i = ttl.indexOf('=');
        return i < 0 || i == ttl.length() - 1 ? "0" : ttl.substring(i + 1);
    }
}
