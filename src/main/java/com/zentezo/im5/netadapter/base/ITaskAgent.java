/*
 * Lets another component take over sending or cancelling; when it returns true, IM5TaskQueue skips
 * its own handling.
 */
package com.zentezo.im5.netadapter.base;

import com.zentezo.im5.netadapter.remote.AbstractTaskWrapper;
import com.zentezo.im5.netadapter.remote.OnTaskEnd;

public interface ITaskAgent {

    boolean doSendByAgent(final AbstractTaskWrapper taskWrapper, final OnTaskEnd onTaskEnd);

    boolean cancelTask(AbstractTaskWrapper taskWrapper);

}
