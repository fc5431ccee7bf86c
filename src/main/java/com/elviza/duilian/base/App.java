/*
 * Sets up the application process at startup. On Android 9 and later it first gives WebView a
 * data-directory suffix taken from the current process name. It then loads a font from the app's
 * assets and writes it into the static Typeface.MONOSPACE field through reflection, so any later
 * read of that field in this process gets the bundled font. Last, it registers an activity
 * lifecycle callback.
 */
package com.elviza.duilian.base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import com.galtefen.basemoudle.BaseApplication;

import java.lang.reflect.Field;
import java.util.List;

public class App extends BaseApplication {
    /**
     * Asset path passed to Typeface.createFromAsset. If no asset exists at this path, that call
     * throws during onCreate.
     */
    String fontPath = "fonts/hanyiquantang.ttf";//设置字体的路径

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //按进程名设置WebView数据目录后缀
            String processName = getProcessName(this);
            // WebView accepts a data-directory suffix only before the process first uses WebView,
            // so this has to run early in onCreate.
            WebView.setDataDirectorySuffix(processName);
        }
        //初始化替换字体
        replaceSystemDefaultFont(this, fontPath);
        // 注册Activity生命周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackWrapper());
    }

    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        // Returns the name of the entry whose pid equals this process's pid, or null when no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    //替换app的默认字体
    public  void replaceSystemDefaultFont(Context context, String assetPath) {
        replaceTypefaceField("MONOSPACE", createTypeface(context, assetPath));
    }

    private Typeface createTypeface(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    private void replaceTypefaceField(String fieldName, Object value) {
        try {
            // getDeclaredField finds the static field by name, and setAccessible allows it to be
            // written. set with a null receiver targets the static field. Both failures are only
            // logged, and the field then keeps its previous value.
            Field defaultField = Typeface.class.getDeclaredField(fieldName);
            defaultField.setAccessible(true);
            defaultField.set(null, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
