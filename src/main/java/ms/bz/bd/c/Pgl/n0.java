/*
 * Keeps a process-wide registry of a_2 configs keyed by their a field, or by g when a is empty,
 * plus a one-time setup that registers numbered handlers with pblb. d validates a config, runs
 * setup on first use, serializes the config into a JSONArray and stores it only when pblb.c
 * accepts it. a builds an m0 session for a registered appId. c copies that config's observers into
 * the shared set and calls u on its token manager, and e notifies every observer in that set.
 * Every static synchronized method locks n0.class, so setup, registration and lookup never
 * interleave; e takes no lock.
 */
package ms.bz.bd.c.Pgl;

import android.content.Context;
import android.text.TextUtils;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

/**
 * 管理 Token 的初始化、配置注册和会话。
 */
public class n0 {
    /** 已注册的配置，按 key 存储。 */
    private static final Map<String, a_2> b = new ConcurrentHashMap<>();
    /** 是否已经初始化。 */
    private static volatile boolean a = false;
    /** 存储 PglITokenObserver 观察者。 */
    private static Set<PglITokenObserver> c = new CopyOnWriteArraySet<>();

    /**
     * 初始化并注册各处理器。
     *
     * @param context 上下文。
     */
    static synchronized void b(Context context, String publicKey) {
        // The flag is set only after the last step. If any step throws, a later call repeats the
        // whole sequence from the start.
        if (!a) {
            // Every step below receives the application context, not the context the caller passed
            // in.
            Context applicationContext = context.getApplicationContext();
            ms.bz.bd.c.Pgl.pgla.b().c(applicationContext);

            // The public key is handed over before any handler is registered.
            pblt.a(applicationContext, publicKey);

            String preRegistrationText = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});
            pblb.d(16777218, new l());
            pblb.d(16777217, new w());

            String postRegistrationText = (String) pblk.a(16777217, 0, 0L, "", new byte[]{});

            pblb.d(16777219, new f0());
            pblb.d(16777221, new g0());
            pblb.d(16777222, new h0());
            pblb.d(16777223, new i0());
            pblb.d(16777224, new j0());
            pblb.d(16777225, new k0());
            pblb.d(16777226, new l0());
            pblb.d(16777228, new b_2());
            pblb.d(16777232, new c_2());
            pblb.d(16777233, new d_2());
            pblb.d(16777235, new e_2());
            pblb.d(16777238, new f_2());
            pblb.d(16777239, new g_2());
            pblb.d(16777241, new h());
            pblb.d(16777242, new i());
            pblb.d(16777243, new j());
            pblb.d(16777244, new k());
            pblb.d(16777245, new m());
            pblb.d(16777246, new n());
            pblb.d(16777247, new o());
            pblb.d(16777248, new p());
            pblb.d(16777249, new q());
            pblb.d(16777250, new r());
            pblb.d(16777251, new s());
            pblb.d(16777240, new t());
            pblb.d(16777252, new u());
            pblb.d(16777253, new v());
            pblb.d(16777254, new x());
            pblb.d(16777255, new y());
            pblb.d(16777256, new z());
            pblb.d(16777257, new a0());
            pblb.d(16777258, new b0());
            pblb.d(16777259, new c0());
            pblb.d(16777261, new d0());
            pblb.d(33554435,new e0());

            pblj.b();

            com.volcengine.mobsecBiz.metasec.ml.b_2.a();

            // This runs last, after every handler, including the one under key 16777219, is in
            // place. The flag is set only once it returns.
            pblk.a(16777219, 0, 0L, null, applicationContext);
            a = true;
        }
    }

    /**
     * 注册给定的配置，必要时先完成初始化。
     *
     * @param context 上下文。
     * @param tokenConfig 配置信息。
     * @return 注册成功返回 true，已注册或失败返回 false。
     * @throws NullPointerException 如果参数为空或配置的 key 为空。
     */
    public synchronized static boolean d(Context context, a_2 tokenConfig, String appVersion, String publicKey) {
        // Each rejected argument throws NullPointerException with a message from pblk.a; none of
        // them returns false.
        if (context == null) {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        }

        if (tokenConfig == null) {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        }

        // The key is a if non-empty, else g. For example, a null a with g "x" registers under "x",
        // and if both are empty the method throws.
        String key = tokenConfig.a;
        if (key == null || key.length() <= 0) {
            key = tokenConfig.g;

            if (key == null || key.length() <= 0) {
                throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
            }
        }

        // Setup runs on the first registration. This method and b both lock n0.class, and b checks
        // the flag again itself.
        if (!a) {
            synchronized (n0.class) {
                if (!a) {
                    b(context, publicKey);
                    a = true;
                }
            }
        }

        // A key already present returns false without calling pblb.c, so the first accepted config
        // for a key stays in place.
        if (b.containsKey(key)) {
            return false;
        }

        // Put order fixes each index: ten strings each passed through tokenConfig.a (n1.a() is
        // fifth), then j, k and l as plain strings, then two key/value arrays, 15 elements in all.
        // Inserting or reordering a put shifts every later index.
        JSONArray params = new JSONArray();
        params.put(tokenConfig.a(tokenConfig.a));
        params.put(tokenConfig.a(tokenConfig.h));
        params.put(tokenConfig.a(tokenConfig.g));
        params.put(tokenConfig.a(tokenConfig.i));
        params.put(tokenConfig.a(n1.a()));
        params.put(tokenConfig.a(tokenConfig.b));
        params.put(tokenConfig.a(tokenConfig.c));
        params.put(tokenConfig.a(tokenConfig.d));
        params.put(tokenConfig.a(tokenConfig.e));
        params.put(tokenConfig.a(tokenConfig.f));

        params.put(String.valueOf(tokenConfig.j));
        params.put(String.valueOf(tokenConfig.k));
        params.put(String.valueOf(tokenConfig.l));

        JSONArray arr = new JSONArray();
        // Map m is flattened into alternating key and value entries, each passed through
        // tokenConfig.a. Entries whose key is null or empty are skipped, so the array holds two
        // items per kept entry.
        for (Map.Entry<String, String> entry : tokenConfig.m.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                arr.put(tokenConfig.a(entry.getKey()));
                arr.put(tokenConfig.a(entry.getValue()));
            }
        }
        params.put(arr);

        arr = new JSONArray();
        for (Map.Entry<String, String> entry : tokenConfig.n.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey())) {
                arr.put(tokenConfig.a(entry.getKey()));
                arr.put(tokenConfig.a(entry.getValue()));
            }
        }
        params.put(arr);

        // The result is unboxed to boolean, so a null from pblb.c throws NullPointerException. A
        // config is stored only on true, so a refused key can be registered again later.
        boolean isSuccess = (boolean) pblb.c(67108865, params.toString());
        if (isSuccess) {
            b.put(key, tokenConfig);
            return true;
        }
        return false;
    }

    protected n0() {
    }

    /**
     * 为给定appId添加观察者并更新其 Token。
     *
     * @param appId 应用ID。
     */
    public synchronized static void c(String appId) {
        // Does nothing unless pgla.b().a() is non-null, the same value a(appId) passes to m0.
        if (ms.bz.bd.c.Pgl.pgla.b().a() == null) {
            return;
        }

        // ConcurrentHashMap.get throws NullPointerException for a null appId, before a(appId) is
        // reached.
        final a_2 config = b.get(appId);
        // a(appId) also needs setup done and a non-null pblb.c result. The session it builds is
        // only checked for null, then dropped.
        if (a(appId) == null || config == null) {
            return;
        }
        // Observers from every app collect in one shared set. The set ignores duplicates, so
        // repeating c for one appId adds nothing new.
        c.addAll(config.o);

        // If no token manager exists for the appId, the update is skipped silently.
        final com.volcengine.mobsecBiz.metasec.ml.a_2 tokenManager = com.volcengine.mobsecBiz.metasec.ml.d_2.b(appId);
        if (tokenManager != null) {
            tokenManager.u((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        }
    }

    /**
     * Session contract that a returns, backed by an m0 built from the config, the shared context
     * and the pblb.c result.
     */
    public interface pgla {
        public void f(String appId);

        public void u(String appId);

        public Map<String, String> u(String appId, byte[] content);
    }

    /**
     * 根据给定的appId获取会话。
     *
     * @param appId 应用ID。
     * @return 对应的会话，未初始化或未找到时返回null。
     * @throws NullPointerException 如果appId为空。
     */
    public static synchronized pgla a(String appId) {
        // The null check comes before the setup check, so a null appId throws even before setup.
        if (appId == null) {
            throw new NullPointerException((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        }

        if (!a) {
            return null;
        }

        // A non-null result is cast to Long for the m0 constructor below, so a result of any other
        // type throws ClassCastException there.
        final Object result = pblb.c(67108866, appId);
        if (result == null) {
            return null;
        }

        // A session needs both a pblb.c result and a config registered through d.
        final a_2 config = b.get(appId);
        if (config == null) {
            return null;
        }
        return new m0(config, ms.bz.bd.c.Pgl.pgla.b().a(), (Long) result);
    }

    /**
     * 通知观察者 Token 加载完成。
     *
     * @param appId 应用ID。
     */
    public static void e(String appId) {
        // Observers run on the caller's thread in the set's order. Iteration works on a snapshot
        // of the copy-on-write set, but an exception from one observer skips the rest.
        if (!TextUtils.isEmpty(appId)) {
            String msg = (String) pblk.a(16777217, 0, 0L, "", new byte[]{}) + appId;
            for (PglITokenObserver observer : c) {
                observer.onTokenLoaded(appId);
            }
        }
    }
}
