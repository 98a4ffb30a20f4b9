/*
 * Builds a startup Project from five task names added in a fixed order, and reports two name sets:
 * a barrier set made of the first two added tasks, and a main set.
 */
package com.dorvinia.squeak.launch.startup.shell

import taskmanger.lizhifm.yibasan.com.alpha.Project

class StartupTaskRegistry {
    fun createProject(builder: Project.Builder): Project {
        builder.addTask("BaseInitTask")
        builder.addTask("InitSessionUserChangedListenerTask")
        builder.addTask("LoaderLibraryTask")
        builder.addTask("InitImageLoaderTask")
        builder.addTask("InitHttpsTask")
        // create() runs only after all five addTask calls, so the order of the calls above is the
        // order the tasks are handed to the builder.
        return builder.create()
    }

    fun getBarrierTasks(): Set<String> {
        return setOf(
            "BaseInitTask",
            "InitSessionUserChangedListenerTask"
        )
    }

    /**
     * ARouterInitTask is not among the tasks that createProject adds.
     */
    fun getMainTasks(): Set<String> {
        return setOf("ARouterInitTask")
    }
}
