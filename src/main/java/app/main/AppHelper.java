/*
 * Collects static UI helpers: text cleanup and highlighting for display, week and day arithmetic
 * for the timetable, relative time stamps, launching external apps and store pages, and rounded
 * image loading. The methods keep no shared state, and each takes the Context it needs from the
 * caller. trimEdgeNewlines is built on the two newline trimmers. The four group joiners all go
 * through joinQqGroupWithKey, which counts an event through EventTracker before it launches. Image
 * loading passes from loadImage through loadRoundedImage to loadImageInternal, which uses the
 * view's tag to detect stale results.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.activity.PoemTypeActivity;

import app.input.util.ScreenUtils;
import app.course.CourseUtil;
import app.util.Toaster;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {

    /**
     * Null becomes the empty string. The trailing and leading trimmers then run, and any remaining
     * run of newlines collapses to one. Example: "\n\na\n\n\nb\n" loses its final newline, then
     * one leading newline, giving "\na\n\n\nb", and collapsing yields "\na\nb".
     */
    public static String trimEdgeNewlines(String text) {
        String rs = text;

        if (text == null)
            rs = "";

        rs = trimLeadingNewline(trimTrailingNewline(rs));
        rs = rs.replaceAll("\\n+", "\n");
        return rs;
    }

    /**
     * Turns each '#'-prefixed word into a colored, non-underlined clickable span. Clicking it
     * opens PoemTypeActivity with the word, minus its first character, as the "type" extra. A '#'
     * marks where a word starts and a space ends it. Example: "#a #b" yields spans [0,2) and
     * [3,5), which pass "a" and "b".
     */
    public static SpannableString highlightLinks(final Context context, final String text) {
        SpannableString spannableString = new SpannableString(text);

        final int color = context.getResources().getColor(R.color.colorPrimary);

        // start stays 0 until the first '#' and is not reset by a space, so a later space with no
        // '#' in between closes another span from the same start.
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') {
                // key is captured as a final local on each pass, so each click handler keeps its
                // own word.
                final String key = text.substring(start, i);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(context, PoemTypeActivity.class);
                        intent.putExtra("type", key.substring(1));
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The default underline is turned off and links take the primary color;
                        // the ForegroundColorSpan below colors the text itself.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.linkColor = color;
                    }
                }, start, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(color), start, i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (text.charAt(i) == '#') {
                start = i;
            }
        }

        // The last span runs from the last start to the end of the text, so the final word needs
        // no trailing space.
        final int lastStart = start;
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String key = text.substring(lastStart, text.length());
                Intent intent = new Intent(context, PoemTypeActivity.class);
                intent.putExtra("type", key.substring(1));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.linkColor = color;
            }
        }, start, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), start, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Without MULTILINE, '$' matches at the end and also just before a final line terminator. The
     * cut is taken at the first match, so "a\n" and "a\n\n" both become "a".
     */
    public static String trimTrailingNewline(String text) {
        Pattern pattern = Pattern.compile("\\n$");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return text.substring(0, matcher.start());
        }
        return text;
    }

    /**
     * Without MULTILINE, '^' matches only at the start of input, so a single leading newline is
     * removed: "\n\nx" becomes "\nx".
     */
    public static String trimLeadingNewline(String text) {
        Pattern pattern = Pattern.compile("^\\n");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return text.substring(matcher.end());
        }
        return text;
    }

    /**
     * 生成高亮文本
     */
    public static String highlightKeyword(Context context, String text, String keyword) {
        // Nulls become empty strings so that the replaceAll calls below always get a string.
        if (text == null)
            text = "";
        if (keyword == null)
            keyword = "";

        String prefix = "<font color=";
        String suffix = "</font>";

        // The color resource is appended as its int value to open an HTML font tag, followed by
        // the keyword itself, so each match is replaced by the same keyword wrapped in the tag.
        prefix = prefix + context.getResources().getColor(R.color.theme_red) + ">" + keyword;

        // Newlines become <br/> before the keyword replacement, so the keyword is matched against
        // the converted text.
        text = text.replaceAll("\\n", "<br/>");
        // Pattern.quote and Matcher.quoteReplacement keep regex metacharacters, '$' and '\'
        // literal in both the pattern and the replacement.
        return text.replaceAll(Pattern.quote(keyword), Matcher.quoteReplacement(prefix + suffix));
    }

    /**
     * Returns the number CourseUtil.parseNumber finds in name, clamped to 1..25; a null context or
     * an empty name gives 1. Example: a parse of 30 returns 25, 0 or a negative returns 1, and 12
     * stays 12.
     */
    public static int getClampedCount(Context context, String name) {
        if (context == null)
            return 1;
        if (TextUtils.isEmpty(name))
            return 1;

        int i = CourseUtil.parseNumber(name);
        if (i > 25)
            return 25;
        return i <= 0 ? 1 : i;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a Monday-based index: Monday (2) gives 0, Saturday (7) gives 5,
     * and Sunday (1) gives -1, which is remapped to 6. The clamp keeps the result in 0..6.
     */
    public static int getTodayIndex() {
        int t = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;
        if (t == -1)
            t = 6;

        if (t < 0)
            t = 0;
        else if (t > 6)
            t = 6;

        return t;
    }

    /**
     * Returns {week, dayIndex} for the day after today. Example: on Wednesday (index 2) with
     * currweek 5 it returns {5, 3}; on Sunday (index 6) the day wraps to 0 and the week advances,
     * giving {6, 0}.
     */
    public static int[] getCurrentWeekAndNext(int currweek) {
        int[] rs = new int[2];
        int todayindex = getTodayIndex();
        int dayindex = todayindex + 1;
        if (todayindex == 6)
            dayindex = 0;
        int nextweek = currweek;
        if (todayindex == 6) {
            nextweek = currweek + 1;
        }
        rs[0] = nextweek;
        rs[1] = dayindex;
        return rs;
    }

    /**
     * Compares the year, month and day of the timestamp with today and with a calendar moved back
     * one day, so Calendar handles month and year boundaries. The default time zone applies, and
     * any other day gets the full date.
     */
    public static String formatTime(long time) {
        // 判断是今天、昨天、还是更早以前
        Calendar today = Calendar.getInstance();
        Date date = new Date(time);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        if (today.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH)) {
            // 今天
            SimpleDateFormat format = new SimpleDateFormat("今天 HH:mm");
            return format.format(date);
        } else if (yesterday.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && yesterday.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && yesterday.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH)) {
            // 昨天
            SimpleDateFormat format = new SimpleDateFormat("昨天 HH:mm");
            return format.format(date);
        } else {
            // 更早以前
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(date);
        }
    }

    /**
     * Starts the messaging app's launcher activity by explicit component name.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. Only ActivityNotFoundException
     * is caught; it shows a toast asking the user to install the app.
     */
    public static void openWeChat(final Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 通过群 key 调起 QQ 加群页面，调起成功返回 true
     */
    public static boolean joinQqGroupWithKey(Context context, String key) {
        // The event is counted before the launch, so it is recorded whether or not the launch
        // succeeds.
        EventTracker.trackCount(context, "about.joinqun");
        Intent intent = new Intent();
        // The group key is appended as is to the end of the deep-link URI.
        intent.setData(Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                        + key));
        // Any exception from startActivity, including no app handling the scheme, yields false
        // instead of propagating.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens this app's own store page through a market URI built from the package name; any
     * failure shows a toast instead.
     */
    public static void openAppMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            Toaster.showToast(context, "跳转失败，你可以到应用市场搜索怪兽课表进行评论");
        }
    }

    /**
     * Each group joiner passes a fixed key and ignores the boolean result.
     */
    public static void joinFirstGroup(Context context) {
        joinQqGroupWithKey(context, "gkX4MbhEhJ88ke_BftPZNbou_1rzI2zX");
    }

    public static void joinSecondGroup(Context context) {
        joinQqGroupWithKey(context, "c0fcQPAUQ7dRwoQ6D2t8j_yYtdYkveU5");
    }

    public static void joinThirdGroup(Context context) {
        joinQqGroupWithKey(context, "4zeI63cUfeNQUSDJINOVpqg_Ee8TM99H");
    }

    public static void joinFourthGroup(Context context) {
        joinQqGroupWithKey(context, "3f-1lyah5J2ZwXH3SSoRZR1wf3H_PtLo");
    }

    /**
     * Uses a 5 dp corner radius, converted to pixels for the current screen.
     */
    public static void loadImage(final Context context, final ImageView view, final String url) {
        loadRoundedImage(context, view, url, ScreenUtils.dpToPx(context, 5.0F));
    }

    public static void loadRoundedImage(final Context context, final ImageView view, final String url, final int radius) {
        loadImageInternal(context, view, url, radius, false, 0);
    }

    /**
     * An empty url with usePlaceholder loads placeholderRes. An empty url without it clears the
     * tag and sets the view INVISIBLE, so it keeps its layout space.
     */
    public static void loadImageInternal(final Context context, final ImageView view, final String url, final int radius, boolean usePlaceholder, final int placeholderRes) {
        if (!TextUtils.isEmpty(url)) {
            view.setVisibility(View.VISIBLE);
            // Tagging the view with url before the asynchronous load lets setResource detect
            // whether the view was rebound to another url meanwhile, as happens with recycled list
            // rows.
            view.setTag(url);
            Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(view) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                }

                @Override
                public void setResource(Bitmap resource) {
                    // The bitmap is applied only if the tag still equals the requested url;
                    // otherwise the result is dropped.
                    if (view.getTag() instanceof String) {
                        String tag = (String) view.getTag();
                        if (url != null && url.equals(tag)) {
                            // Corners are rounded here on the centerCropped bitmap rather than by
                            // Glide.
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            roundedDrawable.setCircular(false);
                            roundedDrawable.setCornerRadius(radius);
                            view.setImageDrawable(roundedDrawable);
                        }
                    }
                }
            });
        } else if (usePlaceholder) {
            view.setVisibility(View.VISIBLE);
            // The placeholder path does not check the tag, so it sets the drawable whenever the
            // load completes.
            Glide.with(context).load(placeholderRes).asBitmap().into(new BitmapImageViewTarget(view) {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                }

                @Override
                public void setResource(Bitmap resource) {
                    RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    roundedDrawable.setCircular(false);
                    roundedDrawable.setCornerRadius(radius);
                    view.setImageDrawable(roundedDrawable);
                }
            });
        } else {
            // Setting the tag to "" makes any pending url load for this view fail the tag check in
            // setResource.
            view.setTag("");
            view.setVisibility(View.INVISIBLE);
        }
    }
}
