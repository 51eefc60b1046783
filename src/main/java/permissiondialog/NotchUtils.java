package permissiondialog;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * Looks up isFeatureSupport on android.util.FtFeature through reflection. Returns false when
     * the class or method is absent or the call throws.
     */
    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method[] get = FtFeature.getDeclaredMethods();
            if (get != null) {
                for (int i = 0; i < get.length; i++) {
                    Method method = get[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) method.invoke(FtFeature, 32);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("hasNotch");
        return ret;
    }
}
