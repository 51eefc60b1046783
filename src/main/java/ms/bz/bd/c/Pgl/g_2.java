/*
 * Handler registered by n0. It ignores all four arguments, reads d() from the m1 object while
 * holding that object's lock, and returns the int as a String, or "-1" if the read throws.
 */
package ms.bz.bd.c.Pgl;

import java.util.Objects;

final class g_2 extends pblb.pgla {
    @Override
    public Object b(int type, long value, String additional, Object extra) {
        m1 state = m1.e(ms.bz.bd.c.Pgl.pgla.b().a());
        // A null state throws here, outside the try, so it is not turned into -1.
        Objects.requireNonNull(state);
        int result;
        try {
            synchronized (state) {
                result = state.d();
            }
        } catch (Exception e) {
            // 读取失败时返回 -1
            result = -1;
        }
        return "" + result;
    }
}
