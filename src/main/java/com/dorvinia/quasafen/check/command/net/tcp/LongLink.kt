/*
 * Runs connection checks as a CommandPerformer: run walks the configured task types, and for
 * REQUEST it passes a host:port string to a LongLinkTask, while test sends one request to a fixed
 * address. The running flag lives in the companion object, so all instances share it. Once any run
 * sets it, every later item in every instance is skipped unless the flag is set back to false.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.quasafen.check.command.CommandPerformer

class LongLink(config: Config) : CommandPerformer {
    var config: Config = config
        set(value) {
            BlockTracer2.enter(20633)
            field = value
            BlockTracer2.exit(20633)
        }
    var longLinkTask = LongLinkTask()
        set(value) {
            BlockTracer2.enter(20629)
            field = value
            BlockTracer2.exit(20629)
        }

    companion object {
        // Set once a task has started; later tasks are skipped
        var running = false
            get() {
                BlockTracer2.enter(19889)
                val result = field
                BlockTracer2.exit(19889)
                return result
            }
            set(value) {
                BlockTracer2.enter(19890)
                field = value
                BlockTracer2.exit(19890)
            }
    }

    fun test() {
        BlockTracer2.enter(20632)
        // Uses a fixed address and port 80, and one test round, rather than the values in config.
        longLinkTask.doRequest("203.0.113.10:80", 1)
        BlockTracer2.exit(20632)
    }

    override fun run() {
        BlockTracer2.enter(20630)
        // The flag is set before the when, whatever the type. With taskType [NONE, REQUEST] and
        // running false, NONE sets the flag and does nothing, so REQUEST is then skipped.
        for (item in this.config.taskType) {
            if (!running) {
                running = true
                when (item) {
                    // doRequest takes the port in the host ("host:port") and one test round, as test() does.
                    TaskType.REQUEST -> longLinkTask.doRequest("${this.config.host}:${this.config.port}", 1)
                    TaskType.DOWNLOAD -> {
                        BlockTracer2.exit(20630)
                        TODO()
                    }
                    else -> {}
                }
            }
        }
        BlockTracer2.exit(20630)
    }

    override fun stop() {
        BlockTracer2.enter(20631)
        BlockTracer2.exit(20631)
        TODO("Not yet implemented")
    }

    /**
     * This is a plain class, not a data class, so it has no value equality; host and port are
     * joined only in run.
     */
    class Config(val host: String,
                  val taskType: List<TaskType>,
                  val port: Int
                  ) {

    }

    enum class TaskType(var value: Int) {
        NONE(0),
        REQUEST(1),
        DOWNLOAD(2);

        private constructor() : this(0)

         /**
          * This sets nothing. It returns the first entry, in declaration order, whose value
          * matches, or NONE if none does; for example, 2 gives DOWNLOAD and 7 gives NONE.
          */
         fun setValue(value: Int): TaskType {
             BlockTracer2.enter(20586)
             for (taskType in values()) {
                if (value == taskType.value) {
                    BlockTracer2.exit(20586)
                    return taskType
                }
            }
            val taskType = NONE
            BlockTracer2.exit(20586)
            return taskType
        }
    }
}
