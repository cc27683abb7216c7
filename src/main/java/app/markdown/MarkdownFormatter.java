/*
 * Base type that turns a URL into a Markdown string through format.
 */
package app.markdown;

/**
 * markdown文本转换格式
 */

public abstract class MarkdownFormatter {

    public abstract String format(String url);

}
