/*
 * Maps the theme index stored under "key_theme" to a style resource and to the matching primary
 * colour. Both methods read the same key with default 1, so their index tables must stay in step.
 * Indices 0 to 9 each have a style and a colour, and any other value falls back to AppTheme and
 * colorPrimary. applyTheme changes the context's theme, so on an Activity it must run before views
 * are inflated for them to pick it up.
 */
package app.main;

import android.content.Context;
import android.graphics.Color;

import com.cynofen.hputimetable.R;

import app.util.IntStringPrefs;

/**
 * 主题工具类
 * 用于管理应用主题相关的设置
 */
public class ThemeHelper {
    
    // 按保存的主题序号设置对应的主题样式
    public static void applyTheme(Context mContext) {
        int themeIndex = IntStringPrefs.getInt(mContext, "key_theme", 1);
        // Index 1, the default when nothing is saved, and any unknown index both give AppTheme.
        switch (themeIndex) {
            case 0: {
                mContext.setTheme(R.style.AppTheme_Red);
                break;
            }
            case 1: {
                mContext.setTheme(R.style.AppTheme);
                break;
            }
            case 2: {
                mContext.setTheme(R.style.AppTheme_Dark);
                break;
            }
            case 3: {
                mContext.setTheme(R.style.AppTheme_Purple);
                break;
            }
            case 4: {
                mContext.setTheme(R.style.AppTheme_Brown);
                break;
            }
            case 5: {
                mContext.setTheme(R.style.AppTheme_Teal);
                break;
            }
            case 6: {
                mContext.setTheme(R.style.AppTheme_Indigo);
                break;
            }
            case 7: {
                mContext.setTheme(R.style.AppTheme_Orange);
                break;
            }
            case 8: {
                mContext.setTheme(R.style.AppTheme_BlueGrey);
                break;
            }
            case 9: {
                mContext.setTheme(R.style.AppTheme_Green);
                break;
            }
            default: {
                mContext.setTheme(R.style.AppTheme);
                break;
            }
        }
        
    }

    public static int getThemeColor(Context mContext) {
        int theme = IntStringPrefs.getInt(mContext, "key_theme", 1);
        
        // This first value is overwritten in every branch below, including default.
        int thisThemeColor = mContext.getResources().getColor(R.color.colorPrimary);
        switch (theme) {
            case 0:
                thisThemeColor = mContext.getResources().getColor(R.color.theme_red);
            break;
            case 1:
                thisThemeColor = mContext.getResources().getColor(R.color.colorPrimary);
            break;
            case 2:
                thisThemeColor = mContext.getResources().getColor(R.color.theme_dark);
            break;
            // Indices 3 to 9 use literal colour strings instead of resources, so changing one of
            // those styles means updating its literal here too.
            case 3:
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
            default:
                thisThemeColor = mContext.getResources().getColor(R.color.colorPrimary);
        }
        return thisThemeColor;
    }


}
