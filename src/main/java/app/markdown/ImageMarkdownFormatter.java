/*
 * Wraps a URL as a Markdown image, so a.png becomes ![img](a.png).
 */
package app.markdown;

/**
 * 图片的markdown文本转换格式
 */

public class ImageMarkdownFormatter extends MarkdownFormatter {

    @Override
    public String format(String url) {
        return "![img](" + url + ")";
    }
}
