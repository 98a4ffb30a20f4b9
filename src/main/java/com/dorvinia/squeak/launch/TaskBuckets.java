/*
 * Sorts startup tasks into five priority lists. For lists 2, 4 and 5 it folds the tasks whose
 * isDisabled() is true into one CompositeTask, so they run one after another as a single entry.
 * Callers add tasks first and then call combineBatches once; the getters return the lists by
 * reference.
 */
package com.dorvinia.squeak.launch;

import com.dorvinia.squeak.common.base.LegacyBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
class TaskBuckets {

    TaskBuckets() {
        this.priority1Tasks = new ArrayList<>();
        this.priority2Tasks = new ArrayList<>();
        this.priority5Tasks = new ArrayList<>();
        this.priority3Tasks = new ArrayList<>();
        this.priority4Tasks = new ArrayList<>();
    }

    private List<LegacyBase> priority1Tasks;
    private List<LegacyBase> priority2Tasks;
    private List<LegacyBase> priority5Tasks;
    private List<LegacyBase> priority3Tasks;
    private List<LegacyBase> priority4Tasks;

    List<LegacyBase> getPriority1Tasks() {
        return priority1Tasks;
    }

    List<LegacyBase> getPriority2Tasks() {
        return priority2Tasks;
    }

    List<LegacyBase> getPriority5Tasks() {
        return priority5Tasks;
    }

    List<LegacyBase> getPriority3Tasks() {
        return priority3Tasks;
    }

    List<LegacyBase> getPriority4Tasks() {
        return priority4Tasks;
    }

    /**
     * Lists 1 and 3 stay as added. Call this after every add: an empty list is replaced by
     * Collections.emptyList(), which throws UnsupportedOperationException on a later add.
     */
    void combineBatches(){
        priority2Tasks=compose(priority2Tasks);
        priority5Tasks=compose(priority5Tasks);
        priority4Tasks=compose(priority4Tasks);
    }

    /**
     * Example: [A, B(disabled), C, D(disabled)] becomes [A, C, Composite(B, D)], with disabled
     * tasks moved to the end in their original order. With zero or one disabled task the input
     * list itself comes back unchanged.
     */
    private List<LegacyBase> compose(List<LegacyBase> tasks){
        if(tasks.isEmpty()){
            return Collections.emptyList();
        }
        ArrayList<LegacyBase> disabledTasks=new ArrayList<>(tasks.size());
        ArrayList<LegacyBase> enabledTasks=new ArrayList<>(tasks.size());

        for (LegacyBase task : tasks) {
            //禁止
            if(task.isDisabled()){
                disabledTasks.add(task);
            }else{
                enabledTasks.add(task);
            }
        }

        if(disabledTasks.size()<2){
            return tasks;
        }

        enabledTasks.add(new CompositeTask(disabledTasks.toArray(new LegacyBase[disabledTasks.size()])));

        return enabledTasks;
    }

    /**
     * Null tasks and tasks whose isEnabled() is false are skipped, as is any priority outside 1 to
     * 5; returns this so calls can be chained.
     */
    public TaskBuckets add(LegacyBase task, int priority) {
        if (task == null || !task.isEnabled()) {
            return this;
        }
        switch (priority) {
            case LaunchScheduler.PRIORITY_1:
                priority1Tasks.add(task);
                break;
            case LaunchScheduler.PRIORITY_2:
                priority2Tasks.add(task);
                break;
            case LaunchScheduler.PRIORITY_3:
                priority3Tasks.add(task);
                break;
            case LaunchScheduler.PRIORITY_4:
                priority4Tasks.add(task);
                break;
            case LaunchScheduler.PRIORITY_5:
                priority5Tasks.add(task);
                break;
        }
        return this;
    }


    /**
     * Runs its tasks in array order on whatever thread calls checkState, ignores their return
     * values and reports true. In the barrier phase it counts as a single latch slot.
     */
    private class CompositeTask extends LegacyBase{
        LegacyBase[] tasks;

        CompositeTask(LegacyBase[] tasks) {
            this.tasks = tasks;
        }

        @Override
        public boolean checkState(){
            for(LegacyBase task:tasks){
                task.checkState();
            }
            return true;
        }
    }

}
