/*
 * Forwards every unit-conversion call unchanged to the wrapped delegate and adds a mutex with two
 * flags. J suspends while another caller holds the mutex, unless a flag is already set, and then
 * reports busy. resetState clears both flags and leaves the mutex locked, so later J calls wait
 * until it is unlocked elsewhere.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class DelegatingDensity(val delegate: l00) : wt1, l00 {
    val mutex = Mutex()
    var busy = false
    var closed = false

    override fun x0(p: Float): Float = delegate.x0(p)

    override fun l(): Float = delegate.l()

    override fun b(): Float = delegate.b()

    override suspend fun J(): Boolean {
        // Wait until the lock is released elsewhere, unless a state is already set
        if (!busy && !closed) {
            // Locking and then unlocking at once only waits for the current holder to release the
            // mutex.
            mutex.lock()
            mutex.unlock()
        }
        return busy
    }

    suspend fun resetState() {
        // This suspends if the mutex is already held, including by an earlier resetState.
        mutex.lock()
        busy = false
        closed = false
    }

    override fun u0(i: Int): Float = delegate.u0(i)

    override fun f0(l: Long): Float = delegate.f0(l)

    override fun v(l: Long): Long = delegate.v(l)

    override fun w(f: Float): Float = delegate.w(f)

    override fun u(f: Float): Long = delegate.u(f)

    override fun c0(l: Long): Long = delegate.c0(l)

    override fun H(l: Long): Float = delegate.H(l)

    override fun R(f: Float): Int = delegate.R(f)

    override fun n0(f: Float): Long = delegate.n0(f)
}
