package com.dorvinia.quasafen.check.command;

import com.dorvinia.socket.network.util.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The network check's worker thread: runs the probe commands (HttpCommand, PingCommand) one after
 * another in the order they were added, until shutdownNow.
 */
public class CommandRunner extends Thread {
    private static final String TAG = "QUASAFEN_CHECK.CommandRunner";

    private final LinkedBlockingQueue<Runnable> commands = new LinkedBlockingQueue<>();
    private volatile boolean running;

    public CommandRunner() {
        super("quasafen-check");
        setDaemon(true);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    /**
     * False when the runner was stopped or the command is null.
     */
    public boolean addCommand(Runnable command) {
        return running && command != null && commands.offer(command);
    }

    public void shutdownNow() {
        running = false;
        commands.clear();
        interrupt();
    }

    @Override
    public void run() {
        while (running) {
            Runnable command;
            try {
                command = commands.take();
            } catch (InterruptedException e) {
                break;
            }
            try {
                command.run();
            } catch (Exception e) {
                LogUtils.error(TAG, e);
            }
        }
    }
}
