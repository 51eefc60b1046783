/*
 * Reports notch support by loading the class android.util.FtFeature through the context's class
 * loader and invoking its isFeatureSupport method with 32. Any failure, including a missing class,
 * is printed and yields false.
 */
package permissiondialog;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchUtils {

    public static boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method[] methods = ftFeature.getDeclaredMethods();
            if (methods != null) {
                // The first method whose name matches, ignoring case, is invoked, and the loop
                // ends there.
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        ret = (boolean) method.invoke(ftFeature, 32);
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
