/*
 * Carries the result of a login as flat mutable fields. These are status and token strings,
 * several im_ strings, an integer server_code, a menu string with a list of MenuDataEntity, five
 * more plain string fields, water_txt, gd_key, wx_desc, an ActionEntity and a nested
 * OnResumeAction. Each accessor reads or writes one field with no checks, so unset strings and
 * objects are null and server_code is 0. The fields onResumeAction and mListMenuData are public,
 * so code can bypass their accessors.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class LoginResultEntity implements Serializable, ParserEntity {
    private String status;
    private String token;
    private String im_app_key;
    private String im_user;
    private int server_code;
    /**
     * Public and also exposed through getOnResumeAction and setOnResumeAction, so it can be
     * changed either way with the same effect.
     */
    public OnResumeAction onResumeAction;
    private String meizu;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    /**
     * Raw string kept separately from mListMenuData; nothing in this class converts one into the
     * other.
     */
    private  String menu;

    public List<MenuDataEntity> getmListMenuData() {
        return mListMenuData;
    }

    public void setmListMenuData(List<MenuDataEntity> mListMenuData) {
        this.mListMenuData = mListMenuData;
    }

    /**
     * Public list with the accessor pair getmListMenuData and setmListMenuData, which keep the
     * lower-case m; the getter hands back the stored list itself.
     */
    public List<MenuDataEntity> mListMenuData;
    public String getMeizu() {
        return meizu;
    }

    public void setMeizu(String meizu) {
        this.meizu = meizu;
    }



    public String getVivo() {
        return vivo;
    }

    public void setVivo(String vivo) {
        this.vivo = vivo;
    }

    public String getOppo() {
        return oppo;
    }

    public void setOppo(String oppo) {
        this.oppo = oppo;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getHuawi() {
        return huawi;
    }

    public void setHuawi(String huawi) {
        this.huawi = huawi;
    }

    /**
     * Plain strings with no validation or defaults; being private, they are reached only through
     * the accessors declared above them.
     */
    private String vivo;
    private String oppo;
    private String xiaomi;
    private String huawi;

    public String getIm_user_name() {
        return im_user_name;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    public String getIm_user_avatar() {
        return im_user_avatar;
    }

    public void setIm_user_avatar(String im_user_avatar) {
        this.im_user_avatar = im_user_avatar;
    }

    private String im_user_name;
    private String im_user_avatar;

    public String getIm_userSig() {
        return im_userSig;
    }

    public void setIm_userSig(String im_userSig) {
        this.im_userSig = im_userSig;
    }

    private String im_userSig;

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    private ActionEntity action;

    public String getWx_desc() {
        return wx_desc;
    }

    public void setWx_desc(String wx_desc) {
        this.wx_desc = wx_desc;
    }

    private String wx_desc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_app_key() {
        return im_app_key;
    }

    public void setIm_app_key(String im_app_key) {
        this.im_app_key = im_app_key;
    }

    public String getIm_user() {
        return im_user;
    }

    public void setIm_user(String im_user) {
        this.im_user = im_user;
    }

    /**
     * server_code is a primitive int, so a value that was never set reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    public int getServer_code() {
        return server_code;
    }

    public void setServer_code(int server_code) {
        this.server_code = server_code;
    }

    public OnResumeAction getOnResumeAction() {
        return onResumeAction;
    }

    public void setOnResumeAction(OnResumeAction onResumeAction) {
        this.onResumeAction = onResumeAction;
    }

    private String water_txt;

    public String getWater_txt() {

        return water_txt;
    }

    public void setWater_txt(String water_txt) {
        this.water_txt = water_txt;
        
    }

    private String gd_key;

    public String getGd_key() {
        return gd_key;
    }

    public void setGd_key(String gd_key) {
        this.gd_key = gd_key;
    }

    /**
     * Static nested holder with a post flag, a type string, a uri string and a uri_param object;
     * post defaults to false and the rest to null.
     */
    public static class OnResumeAction {


        private boolean post;
        private String type;
        private String uri;
        /**
         * Typed as the nested UriParamDTO object, whereas MixedListDataEntity and MyListDataEntity
         * keep uri_param as a plain String.
         */
        private UriParamDTO uri_param;

        public boolean isPost() {
            return post;
        }

        public void setPost(boolean post) {
            this.post = post;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public UriParamDTO getUri_param() {
            return uri_param;
        }

        public void setUri_param(UriParamDTO uri_param) {
            this.uri_param = uri_param;
        }

        /**
         * Holds a single string field, test, read and written through its own accessors.
         */
        public static class UriParamDTO {

            private String test;

            public String getTest() {
                return test;
            }

            public void setTest(String test) {
                this.test = test;
            }
        }
    }
}
