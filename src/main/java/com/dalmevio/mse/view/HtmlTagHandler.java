package com.dalmevio.mse.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml 的自定义标签：<tag color=#rrggbb size=px>文字</tag> 按属性设字色与字号（px）
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private final Deque<int[]> starts = new ArrayDeque<int[]>();
    private final Deque<String[]> attributes = new ArrayDeque<String[]>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            starts.push(new int[]{output.length()});
            attributes.push(new String[]{attribute(xmlReader, "color"), attribute(xmlReader, "size")});
        } else if (!starts.isEmpty()) {
            int start = starts.pop()[0];
            String[] attrs = attributes.pop();
            int end = output.length();
            if (start >= end) {
                return;
            }
            if (attrs[0] != null) {
                try {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(attrs[0].trim())), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (attrs[1] != null) {
                try {
                    output.setSpan(new AbsoluteSizeSpan((int) Float.parseFloat(attrs[1].trim())), start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    /** 读出当前标签的属性（Html 不把属性交给 TagHandler，只能从解析器内部取） */
    private static String attribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int length = (Integer) lengthField.get(atts);
            for (int i = 0; i < length; i++) {
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
