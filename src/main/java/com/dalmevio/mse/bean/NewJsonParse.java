/*
 * Turns a page template JSON string into bean trees and pulls raw sections out of it.
 * setDetailsItemData reads the top-level detailItem, topItem and bottomItem arrays into
 * DetailsItemBean lists and stores them on the given TestBean. Each item's nested nodes come from
 * parseChild, which recurses through parseInfo or parseInfoList and parseTemple, and each of those
 * calls parseChild again, so the bean tree mirrors the JSON nesting. The list parsers return null
 * rather than an empty list when their array is missing or empty. getFormData and getAction each
 * re-parse the whole string and return one raw JSONObject section.
 */
package com.dalmevio.mse.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewJsonParse {
    /**
     * Mutates and returns the same TestBean passed in. If htemplate is not valid JSON, the
     * exception is printed and testBean comes back untouched, because the three setters run only
     * after all lists are built. A section whose array is absent, not an array, or empty is set to
     * null, overwriting any earlier value on the bean.
     */
    public static TestBean setDetailsItemData(TestBean testBean, String htemplate) {
        try {
            JSONObject allData = new JSONObject(htemplate);
            JSONArray details = allData.optJSONArray("detailItem");
            JSONArray top = allData.optJSONArray("topItem");
            JSONArray bottom = allData.optJSONArray("bottomItem");
            List<DetailsItemBean> detailsItem = null;
            if (details != null && details.length() > 0) {
                detailsItem = new ArrayList<>();
                // The same field mapping is repeated for bottom and top below, so a field added
                // here must also be added to both other loops to keep the sections consistent.
                for (int i = 0; i < details.length(); i++) {
                    JSONObject one_details_json = details.optJSONObject(i);
                    DetailsItemBean one_details_item = new DetailsItemBean();
                    // optString returns empty text for an absent key, so every string field is
                    // non-null but may be empty. Numbers arrive in text form, e.g. a height of 40
                    // becomes "40".
                    one_details_item.setType(one_details_json.optString("type"));
                    one_details_item.setHeight(one_details_json.optString("height"));
                    one_details_item.setWidth(one_details_json.optString("width"));
                    one_details_item.setBackgroundColor(one_details_json.optString("backgroundColor"));
                    one_details_item.setId(one_details_json.optString("id"));
                    one_details_item.setVIf(one_details_json.optString("vIf"));
                    // Children are parsed recursively, and a node with no child array gets null,
                    // not an empty list.
                    one_details_item.setChild(parseChild(one_details_json));
                    detailsItem.add(one_details_item);
                }
            }
            List<DetailsItemBean> bottomItem = null;
            if (bottom != null && bottom.length() > 0) {
                bottomItem = new ArrayList<>();
                for (int i = 0; i < bottom.length(); i++) {
                    JSONObject one_bottom_json = bottom.optJSONObject(i);
                    DetailsItemBean one_bottom_item = new DetailsItemBean();
                    one_bottom_item.setType(one_bottom_json.optString("type"));
                    one_bottom_item.setHeight(one_bottom_json.optString("height"));
                    one_bottom_item.setWidth(one_bottom_json.optString("width"));
                    one_bottom_item.setBackgroundColor(one_bottom_json.optString("backgroundColor"));
                    one_bottom_item.setId(one_bottom_json.optString("id"));
                    one_bottom_item.setVIf(one_bottom_json.optString("vIf"));
                    one_bottom_item.setChild(parseChild(one_bottom_json));
                    bottomItem.add(one_bottom_item);
                }
            }
            List<DetailsItemBean> topItem = null;
            if (top != null && top.length() > 0) {
                topItem = new ArrayList<>();
                for (int i = 0; i < top.length(); i++) {
                    JSONObject one_top_json = top.optJSONObject(i);
                    DetailsItemBean one_top_item = new DetailsItemBean();
                    one_top_item.setType(one_top_json.optString("type"));
                    one_top_item.setHeight(one_top_json.optString("height"));
                    one_top_item.setWidth(one_top_json.optString("width"));
                    one_top_item.setBackgroundColor(one_top_json.optString("backgroundColor"));
                    one_top_item.setId(one_top_json.optString("id"));
                    one_top_item.setVIf(one_top_json.optString("vIf"));
                    one_top_item.setChild(parseChild(one_top_json));
                    topItem.add(one_top_item);
                }
            }
            testBean.setDetailItem(detailsItem);
            testBean.setBottomItem(bottomItem);
            testBean.setTopItem(topItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return testBean;
    }

    /**
     * Builds ChildBeans for the object's child array depth-first: each child's info section and
     * then its own children are fully parsed before the next sibling. Returns null when child is
     * missing or empty, so callers must null-check. The nesting depth is bounded only by the JSON
     * and the call stack.
     */
    public static List<ChildBean> parseChild(JSONObject object) {
        List<ChildBean> childBeans = new ArrayList<>();
        JSONArray child = object.optJSONArray("child");
        if (child != null && child.length() > 0) {
            for (int i = 0; i < child.length(); i++) {
                JSONObject child_json = child.optJSONObject(i);
                ChildBean child_bean = new ChildBean();
                child_bean.setX(child_json.optString("x"));
                child_bean.setY(child_json.optString("y"));
                child_bean.setWidth(child_json.optString("width"));
                child_bean.setHeight(child_json.optString("height"));
                child_bean.setType(child_json.optString("type"));
                child_bean.setUrl(child_json.optString("url"));
                child_bean.setText(child_json.optString("text"));
                // optBoolean gives false when the key is absent or not boolean-like, so
                // alignRight, alignCenter and fontBold default to off.
                child_bean.setAlignRight(child_json.optBoolean("alignRight"));
                child_bean.setFontColor(child_json.optString("fontColor"));
                child_bean.setLineHeight(child_json.optString("lineHeight"));
                child_bean.setAlignCenter(child_json.optBoolean("alignCenter"));
                child_bean.setFontBold(child_json.optBoolean("fontBold"));
                child_bean.setFontSize(child_json.optString("fontSize"));
                child_bean.setBackgroundColor(child_json.optString("backgroundColor"));
                child_bean.setBorderRadius(child_json.optString("borderRadius"));
                child_bean.setId(child_json.optString("id"));
                child_bean.setMarginRight(child_json.optString("marginRight"));
                child_bean.setBordWidth(child_json.optString("bordWidth"));
                child_bean.setBordColor(child_json.optString("bordColor"));
                child_bean.setClickId(child_json.optString("clickId"));
                child_bean.setvIf(child_json.optString("vIf"));
                child_bean.setName(child_json.optString("name"));
                child_bean.setClick(child_json.optString("click"));

                // info may be a single object or an array. optString renders a JSONObject as text
                // that starts with { and ends with }, which selects parseInfo. An array renders as
                // [...] and a missing key as empty text; both go to parseInfoList, which returns
                // null when info is missing. Only one of infoBean and infoBeanList is set for each
                // child.
                if (child_json.optString("info").startsWith("{")
                        && child_json.optString("info").endsWith("}")) {
                    child_bean.setInfoBean(parseInfo(child_json));
                } else {
                    child_bean.setInfoBeanList(parseInfoList(child_json));
                }

                child_bean.setChild(parseChild(child_json));
                childBeans.add(child_bean);
            }
        } else {
            childBeans = null;
        }
        return childBeans;
    }

    /**
     * Maps each element of the info array to an InfoBean, including its temple list and its
     * children. Returns null when info is absent, not an array, or empty.
     */
    public static List<InfoBean> parseInfoList(JSONObject object) {
        List<InfoBean> infoBeans = new ArrayList<>();
        JSONArray info = object.optJSONArray("info");
        if (info != null && info.length() > 0) {
            for (int i = 0; i < info.length(); i++) {
                JSONObject info_json = info.optJSONObject(i);
                InfoBean info_bean = new InfoBean();
                info_bean.setHeight(info_json.optString("height"));
                info_bean.setWidth(info_json.optString("width"));
                info_bean.setId(info_json.optString("id"));
                info_bean.setType(info_json.optString("type"));
                info_bean.setUrl(info_json.optString("url"));
                info_bean.setBackgroundColor(info_json.optString("backgroundColor"));
                info_bean.setPage_size(info_json.optString("page_size"));
                info_bean.setTemple(parseTemple(info_json));
                info_bean.setChild(parseChild(info_json));
                infoBeans.add(info_bean);
            }
        } else {
            infoBeans = null;
        }
        return infoBeans;
    }

    /**
     * Reads info as a single object and always returns a bean; when info is absent or not an
     * object, no fields are set. Unlike parseInfoList, backgroundColor is not read here.
     */
    public static InfoBean parseInfo(JSONObject object) {
        InfoBean infoBean = new InfoBean();
        JSONObject info = object.optJSONObject("info");
        if (info != null) {
            infoBean.setHeight(info.optString("height"));
            infoBean.setWidth(info.optString("width"));
            infoBean.setId(info.optString("id"));
            infoBean.setType(info.optString("type"));
            infoBean.setUrl(info.optString("url"));
            infoBean.setPage_size(info.optString("page_size"));
            infoBean.setTemple(parseTemple(info));
            infoBean.setChild(parseChild(info));
        }
        return infoBean;
    }

    /**
     * Each temple entry carries height, type and its own children. Returns null when the array is
     * absent or empty, matching the other list parsers.
     */
    public static List<TempleBean> parseTemple(JSONObject object) {
        List<TempleBean> templeBeans = new ArrayList<>();
        JSONArray temple = object.optJSONArray("temple");
        if (temple != null && temple.length() > 0) {
            for (int i = 0; i < temple.length(); i++) {
                JSONObject temple_json = temple.optJSONObject(i);
                TempleBean temple_bean = new TempleBean();
                temple_bean.setHeight(temple_json.optString("height"));
                temple_bean.setType(temple_json.optString("type"));
                temple_bean.setChild(parseChild(temple_json));
                templeBeans.add(temple_bean);
            }
        } else {
            templeBeans = null;
        }
        return templeBeans;
    }

    /**
     * 获取formData
     */
    public static JSONObject getFormData(String htemply) {
        // Returns null if htemply is not valid JSON, or if formData is missing or not an object.
        // The string is parsed again on every call.
        JSONObject allData = null;
        try {
            allData = new JSONObject(htemply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject formData = null;
        if (allData != null) {
            formData = allData.optJSONObject("formData");
        }
        return formData;
    }

    /**
     * 获取action
     */
    public static JSONObject getAction(String htemply) {
        // Follows the same pattern as getFormData for the top-level action object: null on a parse
        // failure, or when action is absent or not an object.
        JSONObject allData = null;
        try {
            allData = new JSONObject(htemply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject actionObject = null;
        if (allData != null) {
            actionObject = allData.optJSONObject("action");
        }
        return actionObject;
    }
}
