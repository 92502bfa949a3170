package com.bumptech.glide.util.a;

import androidx.core.util.Pools;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility classes for creating resource pools backed by factories.
 */
public final class a_2 {
    /**
     * Shared no-op resetter used for every pool that does not need to clear state on release;
     * being stateless, one instance serves every element type.
     */
    private static final d<Object> a =
            new d<Object>() {
                @Override
                public void a(Object instance) {
                    // Do nothing.
                }
            };

    /**
     * An allocator interface that can instantiate new instances of a given class.
     */
    public interface a_3<T> {
        T b();
    }

    /**
     * An object whose state verifier is toggled as it leaves and re-enters a pool.
     */
    public interface c {
        com.bumptech.glide.util.a.c d();
    }

    /**
     * An interface that allows state to be reset before an object is returned to a pool.
     */
    public interface d<T> {
        void a(T object);
    }

    /**
     * Create a new {@link Pools.Pool} with a non-null
     * {@link d} to aid in debugging, and a
     * {@link a_3} to allow the pool to allocate new instances as
     * necessary.
     *
     * <p>Note - Objects must be unique between {@link Pools.Pool Pools} created from this method.</p>
     */
    public static <T extends c> Pools.Pool<T> a(int size, a_3<T> factory) {
        // Not thread safe: callers must confine the pool to one thread or synchronize access
        // themselves.
        return a(new Pools.SimplePool<T>(size), factory);
    }

    /**
     * Create a new thread safe {@link Pools.Pool} with a non-null
     * {@link d} to aid in debugging, and a
     * {@link a_3} to allow the pool to allocate new instances as
     * necessary.
     *
     * <p>Note - Objects must be unique between {@link Pools.Pool Pools} created from this method.</p>
     */
    public static <T extends c> Pools.Pool<T> b(
            int size, a_3<T> factory) {
        // Same as the unsynchronized variant except the backing pool serializes acquire and
        // release.
        return a(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * Create a new thread safe pool holding up to 20 {@link java.util.ArrayList}s that are cleared when released.
     *
     * @param <T> The type of objects contained by the ArrayList.
     */
    public static <T> Pools.Pool<List<T>> a() {
        return a(20);
    }

    /**
     * Create a new thread safe ArrayList pool capable of holding the given number of ArrayLists,
     * clearing each list when it is released.
     *
     * @param size The maximum number of ArrayLists this pool will hold.
     * @param <T>  The type of objects contained by the ArrayList.
     */
    public static <T> Pools.Pool<List<T>> a(int size) {
        return a(
                new Pools.SynchronizedPool<List<T>>(size),
                new a_3<List<T>>() {
                    @Override
                    public List<T> b() {
                        return new ArrayList<>();
                    }
                },
                new d<List<T>>() {
                    @Override
                    public void a(List<T> list) {
                        // Clearing on release drops references to the old elements so a pooled
                        // list does not keep them alive while idle.
                        list.clear();
                    }
                });
    }

    /**
     * Create a new {@link com.bumptech.glide.util.a.a_2.b_2} out of the given
     * {@link Pools.Pool}, the given {@link a_3}, and a no-op
     * {@link d}.
     *
     * <p>Note - Objects must be unique between {@link com.bumptech.glide.util.a.a_2.b_2}s created from this method.</p>
     *
     * @param pool                The backing {@link Pools.Pool}.
     * @param factory             The factory to use to create new instances.
     * @param <T>                 The type of object the pool will contain.
     */
    private static <T extends c> Pools.Pool<T> a(
            Pools.Pool<T> pool, a_3<T> factory) {
        return a(pool, factory, b());
    }

    private static <T> Pools.Pool<T> a(
            Pools.Pool<T> pool, a_3<T> factory, d<T> resetter) {
        return new b_2<>(pool, factory, resetter);
    }

    /**
     * Unchecked cast is sound because the shared resetter never touches its argument, so it fits
     * any element type.
     */
    private static <T> d<T> b() {
        return (d<T>) a;
    }

    /**
     * A pool that creates new instances with its factory when the backing pool is empty.
     * <p/>
     * <p>Objects acquired from the pool are marked as not recycled.
     * <p/>
     * <p>Objects released to the pool are reset with the given
     * {@link d} and marked as recycled.
     *
     * @param <T> The type of object contained by the pool.
     */
    private static final class b_2<T> implements Pools.Pool<T> {
        private final Pools.Pool<T> c;
        private final a_3<T> a;
        private final d<T> b;

        b_2(Pools.Pool<T> pool, a_3<T> factory, d<T> resetter) {
            this.c = pool;
            this.a = factory;
            this.b = resetter;
        }

        @Override
        public T acquire() {
            // The backing pool returns null when empty; only then is a fresh instance built, so
            // the factory must never return null.
            T result = c.acquire();
            if (result == null) {
                result = a.b();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Marks the object as checked out; the verifier is flipped to true on release, which
            // lets misuse after release be detected.
            if (result instanceof c) {
                ((a_2.c) result).d().a(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The order is verifier flag, then reset, then hand back, so the object is marked
            // recycled before any other thread can acquire it.
            if (instance instanceof c) {
                ((a_2.c) instance).d().a(true);
            }
            b.a(instance);
            // Returns false when the backing pool is already full; the instance is then dropped
            // and left for garbage collection.
            return c.release(instance);
        }
    }
}
