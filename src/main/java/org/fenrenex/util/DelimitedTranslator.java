package org.fenrenex.util;

/**
 * Replaces each span from open to the next close by what the resolver makes of the text between
 * them. Text without a closing delimiter is kept as it is.
 */
public class DelimitedTranslator {

    private final String open;

    private final String close;

    private final StringResolver resolver;

    public DelimitedTranslator(String open, String close, StringResolver resolver) {
        this.open = open;
        this.close = close;
        this.resolver = resolver;
    }

    public String translate(String text) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int start;
        while ((start = text.indexOf(open, pos)) >= 0) {
            int end = text.indexOf(close, start + open.length());
            if (end < 0) {
                break;
            }
            sb.append(text, pos, start);
            sb.append(resolver.translate(text.substring(start + open.length(), end)));
            pos = end + close.length();
        }
        sb.append(text.substring(pos));
        return sb.toString();
    }
}
