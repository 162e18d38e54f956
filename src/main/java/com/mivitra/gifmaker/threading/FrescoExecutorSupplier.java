/*
 * Gives Fresco's image pipeline four fixed thread pools, created once in the constructor and
 * returned by the ExecutorSupplier methods for the lifetime of this object. The decode and
 * background pools are sized by the constructor arguments and use priority-setting thread
 * factories, while the other two pools have fixed sizes of two and one.
 */
package com.mivitra.gifmaker.threading;

import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Fresco threading system customization.
 */
public class FrescoExecutorSupplier implements ExecutorSupplier {
    private static final int BACKGROUND_POOL_SIZE = 2;
    private static final int SINGLE_POOL_SIZE = 1;

    private final Executor localStorageExecutor;
    private final Executor lightweightExecutor;
    private final Executor backgroundExecutor;
    private final Executor decodeExecutor;

    public FrescoExecutorSupplier(int numCpuCores, int numPoolThreads) {
        // Threads from these two factories get priority values 10 and 9; the decode pool and the
        // single-thread pool share the first factory, and the background pool uses the second.
        final com.facebook.imagepipeline.core.PriorityThreadFactory threadFactory =
                new com.facebook.imagepipeline.core.PriorityThreadFactory(10);
        final com.facebook.imagepipeline.core.PriorityThreadFactory backgroundPriorityThreadFactory =
                new com.facebook.imagepipeline.core.PriorityThreadFactory(9);

        // Uses the default thread factory, and forLocalStorageRead() and forLocalStorageWrite() both return this same pool.
        lightweightExecutor = Executors.newFixedThreadPool(BACKGROUND_POOL_SIZE);
        // Executors.newFixedThreadPool throws IllegalArgumentException when numPoolThreads or
        // numCpuCores is zero or negative, so the constructor fails on such input.
        backgroundExecutor = Executors.newFixedThreadPool(numPoolThreads, backgroundPriorityThreadFactory);
        decodeExecutor = Executors.newFixedThreadPool(numCpuCores, threadFactory);
        localStorageExecutor = Executors.newFixedThreadPool(SINGLE_POOL_SIZE, threadFactory);
    }

    @Override
    public Executor forLocalStorageRead() {
        return lightweightExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return lightweightExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public Executor forDecode() {
        return decodeExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return localStorageExecutor;
    }
}
