package com.zentezo.im5.fileduallane.timer;

/** Work a Timer runs each time it fires (a piece upload's timeout check). */
public interface TimerExucutor {
    boolean execute();
}
