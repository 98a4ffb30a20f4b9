/*
 * Runs a process-wide publish-subscribe bus keyed by event class. register scans the subscriber's
 * own declared methods for @IM5Subscribe. For each valid one-parameter method it stores a
 * Subscription2 under that parameter's exact class. post2 looks up the list for the event's exact
 * runtime class and hands each entry to a dispatcher chosen by its ThreadType: POSTING runs
 * inline, MAIN on the Android main looper, BACKGROUND off the main thread, and ASYNC always on the
 * shared pool. unregister removes every entry whose subscriber is the same object. Register and
 * unregister lock the map, while posting takes no lock and relies on the concurrent map and
 * copy-on-write lists.
 */
package com.zentezo.im5.sdk.eventBus;

import android.os.Handler;
import android.os.Looper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description: 发布-订阅事件总线
 */
public class EventBus2 {
    /**
     * 存放订阅方法以及线程类型<class EventType, List<SubscriptionMethod> subscribers>
     */
    private final ConcurrentHashMap<Class<?>, List<Subscription2>> subscriptions;
    /**
     * 线程池处理异步事件
     */
    private ExecutorService executor;

    private static final String LOG_TAG = "im5.IM5EventBus";

    /**
     * These are the JVM access-flag bits for bridge and compiler-generated methods, which
     * java.lang.reflect.Modifier does not expose as public constants.
     */
    private static final int BRIDGE = 0x40;
    private static final int SYNTHETIC = 0x1000;
    /**
     * 订阅方法不允许带有的修饰符
     */
    private static final int MODIFIERS_IGNORE = Modifier.ABSTRACT | Modifier.STATIC | BRIDGE | SYNTHETIC;
    /**
     * 单例模式
     * 线程安全:线程同步,线程间可见性,禁止指令重排
     */

    private static volatile EventBus2 instance;

    /**
     * Pool with up to 8 threads and an unbounded queue. Once all 8 threads are busy, further
     * tasks wait in the queue. Idle threads die after 60 ms.
     */
    private EventBus2() {

        // Each list stored in this map is a CopyOnWriteArrayList, which lets post2 iterate without
        // locking.
        subscriptions = new ConcurrentHashMap<>();
        //线程池执行异步操作
        ThreadPoolExecutor pool = new ThreadPoolExecutor(8, 8, 60L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // Core size equals maximum size here, so without this call the 8 core threads would never
        // time out and would stay alive forever.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static EventBus2 getInstance() {
        BlockTracer2.enter(24679);
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null)
                    instance = new EventBus2();
            }
        }
        BlockTracer2.exit(24679);
        return instance;
    }



    /****************** 定义订阅方法执行类型 ******************/
    private void invokeSubscriber(Subscription2 subscriptionMethod, Object event) {
        BlockTracer2.enter(24684);
        // Exceptions thrown by the handler arrive wrapped in InvocationTargetException. Both
        // exception types are logged and swallowed, so post2 goes on to the remaining
        // subscriptions.
        try {
            //执行订阅方法
            subscriptionMethod.getMethod().invoke(subscriptionMethod.getSubscriber(), event);
        } catch (IllegalAccessException e) {
            Logs.e(LOG_TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            Logs.e(LOG_TAG, e.getMessage());
        }
        BlockTracer2.exit(24684);
    }

    private void scanSubscribers(Object subscriber) {
        BlockTracer2.enter(24681);
        Method[] methods = null;
        //扫描类中类型为@IM5Subscribe的方法 并将方法声明类 参数类型 threadType 保存
        Class<?> subClass = subscriber.getClass();
        // getDeclaredMethods returns only methods declared on the subscriber's own class, so
        // annotated methods inherited from a superclass are not registered.
        try {
            //get class methods include private and protect
            methods = subClass.getDeclaredMethods();
        } catch (Throwable th) {
            Logs.e(LOG_TAG, th.getMessage());
        }

        for (Method method : methods) {
            //获取方法注解
            IM5Subscribe subscribe = method.getAnnotation(IM5Subscribe.class);
            // Unannotated methods are skipped, whatever their signature.
            if (subscribe == null) continue;

            // Throwing here ends the scan, but entries already added for earlier methods of the
            // same subscriber stay in the map. For example, a public static method fails the check
            // because its STATIC bit is set.
            if (!isValidSubscriberMethod(method)) {
                String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                RuntimeException exception = new RuntimeException(methodName + " is a illegal @IM5Subscribe method: must be public, non-static, and non-abstract");
                BlockTracer2.exit(24681);
                throw exception;
            }
            Class<?>[] paramTypeClasses = method.getParameterTypes();
            // Exactly one parameter is required, because its class is the key that post2 matches
            // events against.
            if (paramTypeClasses.length != 1) {
                if (method.isAnnotationPresent(IM5Subscribe.class)) {
                    String methodName = method.getDeclaringClass().getName() + "." + method.getName();
                    RuntimeException exception = new RuntimeException("@IM5Subscribe method " + methodName +
                            "must have exactly 1 parameter but has " + paramTypeClasses.length);
                    BlockTracer2.exit(24681);
                    throw exception;
                }
                continue;
            }
            // Matching is by exact class: a handler taking Object is filed under Object and never
            // receives a String event, because post2 looks up String.class.
            Class<?> eventType = paramTypeClasses[0];
            ThreadType threadType = subscribe.threadType();
            //存放订阅方法以及订阅类型<class EventType, List<SubscriptionMethod> subscribers>
            if (subscriptions.containsKey(eventType)) {
                List<Subscription2> subscriptionMethodList = subscriptions.get(eventType);
                Subscription2 subscriptionMethod = new Subscription2();
                subscriptionMethod.setMethod(method);
                subscriptionMethod.setThreadType(threadType);
                subscriptionMethod.setSubscriber(subscriber);
                subscriptionMethodList.add(subscriptionMethod);
            } else {
                List<Subscription2> subscriptionMethodList = new CopyOnWriteArrayList<>();
                Subscription2 subscriptionMethod = new Subscription2();
                subscriptionMethod.setMethod(method);
                subscriptionMethod.setThreadType(threadType);
                subscriptionMethod.setSubscriber(subscriber);
                subscriptionMethodList.add(subscriptionMethod);
                subscriptions.put(eventType, subscriptionMethodList);
            }
        }
        BlockTracer2.exit(24681);
    }

    private boolean isThreadTypeClass(Class<?> type) {
        BlockTracer2.enter(24683);
        boolean assignable = ThreadType.class.isAssignableFrom(type);
        BlockTracer2.exit(24683);
        return assignable;
    }


    /**
     * 检查方法是否合法:public non-static and non-abstract, 且不是 bridge/synthetic 方法
     *
     * @param method 方法
     * @return 方法是否合法
     */
    private boolean isValidSubscriberMethod(Method method) {
        BlockTracer2.enter(24682);
        int modifiers = method.getModifiers();
        // The method must be public, and the masked result must be 0 for abstract, static, bridge
        // and synthetic; a plain public instance method has none of these bits and passes.
        if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & MODIFIERS_IGNORE) == 0) {
            BlockTracer2.exit(24682);
            return true;
        } else {
            BlockTracer2.exit(24682);
            return false;
        }
    }

    /**
     *     无论调用线程，均切换到线程池执行
     *
     * @param subscriptionMethod  订阅事件
     * @param event 事件类型
     */
    private void postAsync(final Subscription2 subscriptionMethod, final Object event) {
        BlockTracer2.enter(24687);
        // The queue is unbounded, so the task is always queued while the pool runs. With up to 8
        // workers, several ASYNC handlers may run in any order or in parallel.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BlockTracer2.enter(16461);
                invokeSubscriber(subscriptionMethod, event);
                BlockTracer2.exit(16461);
            }
        });
        BlockTracer2.exit(24687);
    }
    /**
     * 判断是否主线程
     */
    private boolean isMainThread() {
        BlockTracer2.enter(24688);
        // A thread without a Looper gets null here, which never equals the main looper, so it
        // counts as a background thread.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        BlockTracer2.exit(24688);
        return mainThread;
    }


    /**
     * 发送时在子线程调用耗时操作方法，主线程切换到子线程调用
     *
     * @param subscriptionMethod  订阅事件
     * @param event 事件类型
     */
    private void postBackground(final Subscription2 subscriptionMethod, final Object event) {
        BlockTracer2.enter(24686);
        // The handler runs synchronously when the caller is already off the main thread, and is
        // queued to the pool only when the caller is the main thread.
        if (!isMainThread()) {
            invokeSubscriber(subscriptionMethod, event);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    BlockTracer2.enter(2961);
                    invokeSubscriber(subscriptionMethod, event);
                    BlockTracer2.exit(2961);
                }
            });
        }
        BlockTracer2.exit(24686);
    }

    /**
     *   发送时在主线程调用直接执行,子线程调用切换到主线程调用
     *
     * @param subscriptionMethod  订阅事件
     * @param event 事件类型
     */
    private void postMain(final Subscription2 subscriptionMethod, final Object event) {
        BlockTracer2.enter(24685);
        if (isMainThread()) { // 调用线程是主线程，直接执行
            invokeSubscriber(subscriptionMethod, event);
        } else { // 调用线程是子线程，切换到主线程中执行
            // Posting to the main looper queue defers the handler until after the current
            // main-thread work, so it runs after post2 has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BlockTracer2.enter(22824);
                    invokeSubscriber(subscriptionMethod, event);
                    BlockTracer2.exit(22824);
                }
            });
        }
        BlockTracer2.exit(24685);
    }

    /****************** 分发事件 ******************/
    /**
     * 分发事件
     */
    public void post2(final Object object) {
        BlockTracer2.enter(24692);
        if (object == null) {
            Logs.e(LOG_TAG, "event object is null");
            BlockTracer2.exit(24692);
            return;
        }

        Class<?> eventTypeClass = object.getClass();
        // Lookup by exact runtime class, so subclasses of a subscribed type are not delivered.
        List<Subscription2> subscriptions = this.subscriptions.get(eventTypeClass);
        if (subscriptions == null) {
            Logs.e(LOG_TAG, "no this event subscriber");
            BlockTracer2.exit(24692);
            return;
        }

        // The copy-on-write iterator walks a snapshot, so handlers that register or unregister
        // during dispatch do not affect this pass.
        for (final Subscription2 subscription : subscriptions) {
            ThreadType threadType = subscription.getThreadType();

            switch (threadType) {
                case POSTING: //事件参数订阅方法在发送事件类型一致 调用线程执行
                    invokeSubscriber(subscription, object);
                    break;
                case MAIN: //主线程直接执行,子线程切换调用
                    postMain(subscription, object);
                    break;
                case BACKGROUND: //主线程切换子线程执行,子线程直接执行
                    postBackground(subscription, object);
                    break;
                case ASYNC: //主线程,子线程均切换线程池
                    postAsync(subscription, object);
                    break;
            }
        }
        BlockTracer2.exit(24692);
    }

    /****************** 订阅操作 ******************/
    /**
     * 注册订阅者
     */
    public void register(Object subscriber) {
        BlockTracer2.enter(24690);
        if (subscriber == null) {
            Logs.e(LOG_TAG, "subscriber is null");
            BlockTracer2.exit(24690);
            return;
        }
        // Locking the map keeps a scan from interleaving with another register or unregister, but
        // post2 can read the map at any time.
        synchronized (subscriptions) {
            scanSubscribers(subscriber);
        }
        BlockTracer2.exit(24690);
    }

    /**
     * 移除订阅者
     */
    public void unregister(Object subscriber) {
        BlockTracer2.enter(24691);
        synchronized (subscriptions) {
            Iterator<Class<?>> iterator = subscriptions.keySet().iterator();
            while (iterator.hasNext()) {
                List<Subscription2> subscriptionMethods = subscriptions.get(iterator.next());
                // List.remove is used instead of Iterator.remove because copy-on-write iterators
                // reject removal. Removing from the live list is allowed while this snapshot is
                // iterated.
                Iterator<Subscription2> subscriptionMethodIterator = subscriptionMethods.iterator();
                while (subscriptionMethodIterator.hasNext()) {
                    Subscription2 subscriptionMethod = subscriptionMethodIterator.next();
                    // Comparison is by identity, so an equal but different object does not remove
                    // this subscriber's entries.
                    if (subscriber == subscriptionMethod.getSubscriber()) {
                        subscriptionMethods.remove(subscriptionMethod);
                    }
                }
                // Removing empty lists makes post2 take its "no this event subscriber" branch for
                // this type instead of looping over nothing.
                if (subscriptionMethods.size() == 0)
                    iterator.remove();
            }
        }
        BlockTracer2.exit(24691);
    }
}
