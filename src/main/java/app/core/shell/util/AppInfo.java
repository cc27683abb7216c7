/*
 * Reads the app's package name and its first signing certificate, and hashes that certificate's
 * text with Md5Util.
 */
package app.core.shell.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.main.Md5Util;

/**
 * 应用自身的信息：包名、签名
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 安装包签名证书（第一个签名的字符串形式）；读不到时为空串
     */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures != null && info.signatures.length > 0) {
                // Only the first certificate is used; toCharsString gives its hex text.
                return info.signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the package is not found or carries no signatures.
        return "";
    }

    /**
     * 签名的MD5
     */
    public static String getPackageMd5(Context context) {
        // A missing signature is hashed too, so this never returns an empty string for that reason
        // alone.
        return Md5Util.getMd5(getSignature(context));
    }
}
