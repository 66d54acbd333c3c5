package com.braralor.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles the custom {@code <bluefont size="22px" color="#99000000">} tag for Html.fromHtml:
 * the text inside gets the given pixel size and colour. Either attribute may be left out.
 * Other unknown tags are ignored, as Html does without a handler.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private static final String TAG_BLUEFONT = "bluefont";

    /**
     * One entry per open bluefont tag: where its text starts and the attributes it had.
     */
    private final Deque<OpenTag> openTags = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_BLUEFONT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            Attributes atts = currentAttributes(xmlReader);
            String size = atts == null ? null : atts.getValue("size");
            String color = atts == null ? null : atts.getValue("color");
            openTags.push(new OpenTag(output.length(), size, color));
            return;
        }
        if (openTags.isEmpty()) {
            return;
        }
        OpenTag open = openTags.pop();
        int end = output.length();
        if (open.start >= end) {
            return;
        }
        // An inner tag closes, and so sets its spans, before the tag around it. Spans of higher
        // priority are applied first, so giving outer tags the higher priority lets the inner
        // tag's size and colour win where they overlap, as in HTML.
        int depth = Math.min(openTags.size(), 255);
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | ((255 - depth) << Spanned.SPAN_PRIORITY_SHIFT);
        int px = parsePixels(open.size);
        if (px > 0) {
            output.setSpan(new AbsoluteSizeSpan(px), open.start, end, flags);
        }
        if (open.color != null) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(open.color.trim())),
                        open.start, end, flags);
            } catch (IllegalArgumentException e) {
                // Not a colour Color.parseColor knows: the text keeps the view's colour.
            }
        }
    }

    /**
     * Html passes no attributes to a TagHandler. The parser it uses (TagSoup) still holds the
     * element being opened in its private field theNewElement while the start tag is reported,
     * so the attributes are read from there. Returns null if the parser is not laid out that way.
     */
    private static Attributes currentAttributes(XMLReader xmlReader) {
        if (xmlReader == null) {
            return null;
        }
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Method atts = element.getClass().getMethod("atts");
            Object result = atts.invoke(element);
            return result instanceof Attributes ? (Attributes) result : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "22px" and "22" both give 22; anything without leading digits gives 0 (no size).
     */
    private static int parsePixels(String size) {
        if (size == null) {
            return 0;
        }
        String s = size.trim();
        int i = 0;
        while (i < s.length() && Character.isDigit(s.charAt(i))) {
            i++;
        }
        if (i == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s.substring(0, i));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final class OpenTag {
        final int start;
        final String size;
        final String color;

        OpenTag(int start, String size, String color) {
            this.start = start;
            this.size = size;
            this.color = color;
        }
    }
}
