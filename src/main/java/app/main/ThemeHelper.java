package app.main;

import android.content.Context;
import android.graphics.Color;

import app.util.IntStringPrefs;

/**
 * 主题工具类
 * 用于管理应用主题相关的设置
 */
public class ThemeHelper {
    
    // 按保存的主题序号设置对应的主题样式
    public static void applyTheme(Context mContext) {
        // The default index is 1, and indexes 0 to 9 must match those in getThemeColor so each
        // theme keeps its color. Call before views are inflated; a theme set later does not
        // restyle existing views.
        int themeIndex = IntStringPrefs.getInt(mContext, "key_theme", 1);
        switch (themeIndex) {
            case 0: {
                mContext.setTheme(2131886835);
                break;
            }
            case 1: {
                mContext.setTheme(2131886824);
                break;
            }
            case 2: {
                mContext.setTheme(2131886823);
                break;
            }
            case 3: {
                mContext.setTheme(2131886843);
                break;
            }
            case 4: {
                mContext.setTheme(2131886844);
                break;
            }
            case 5: {
                mContext.setTheme(2131886834);
                break;
            }
            case 6: {
                mContext.setTheme(2131886829);
                break;
            }
            case 7: {
                mContext.setTheme(2131886825);
                break;
            }
            case 8: {
                mContext.setTheme(2131886828);
                break;
            }
            case 9: {
                mContext.setTheme(2131886826);
                break;
            }
            // Unknown or out-of-range indexes get the same style as index 1.
            default: {
                mContext.setTheme(2131886824);
                break;
            }
        }
        
    }

    public static int getThemeColor(Context mContext) {
        int theme = IntStringPrefs.getInt(mContext, "key_theme", 1);
        
        // Every branch below reassigns this, so this initial lookup never decides the result.
        int thisThemeColor = mContext.getResources().getColor(2131099681);
        switch (theme) {
            case 0:
                thisThemeColor = mContext.getResources().getColor(2131100060);
            break;
            case 1:
                thisThemeColor = mContext.getResources().getColor(2131099681);
            break;
            case 2:
                thisThemeColor = mContext.getResources().getColor(2131100053);
            break;
            case 3:
                // Indexes 3 to 9 use fixed colors, so editing a theme style does not change them.
                thisThemeColor = Color.parseColor("#673bb7");
            break;
            case 4:
                thisThemeColor = Color.parseColor("#795547");
            break;
            case 5:
                thisThemeColor = Color.parseColor("#009786");
            break;
            case 6:
                thisThemeColor = Color.parseColor("#3f51b5");
            break;
            case 7:
                thisThemeColor = Color.parseColor("#ff9700");
            break;
            case 8:
                thisThemeColor = Color.parseColor("#607d8b");
            break;
            case 9:
                thisThemeColor = Color.parseColor("#109d58");
            break;
            // Same fallback as applyTheme: unknown indexes get the index-1 color.
            default:
                thisThemeColor = mContext.getResources().getColor(2131099681);
        }
        return thisThemeColor;
    }


}
