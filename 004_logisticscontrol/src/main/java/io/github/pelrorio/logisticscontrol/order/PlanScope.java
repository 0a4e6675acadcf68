package io.github.pelrorio.logisticscontrol.order;

import io.github.pelrorio.logisticscontrol.filter.FilterPlan;

import java.util.ArrayDeque;
import java.util.Deque;

import org.jetbrains.annotations.Nullable;

/**
 * The plan of the order whose packagers are being dispatched on this thread, kept as a stack so
 * scopes can nest.
 */
public final class PlanScope {
    private static final ThreadLocal<Deque<FilterPlan>> STACK = ThreadLocal.withInitial(ArrayDeque::new);

    private PlanScope() {
    }

    public static void push(FilterPlan plan) {
        STACK.get().push(plan);
    }

    public static void pop() {
        // poll instead of pop: on an empty stack this does nothing rather than throw.
        STACK.get().poll();
    }

    @Nullable
    public static FilterPlan current() {
        // Null when no scope is open on this thread.
        return STACK.get().peek();
    }

    /**
     * The finally removes the plan even if dispatch throws, so later dispatches on this thread do
     * not inherit it.
     */
    public static void run(FilterPlan plan, Runnable dispatch) {
        push(plan);
        try {
            dispatch.run();
        } finally {
            pop();
        }
    }
}
