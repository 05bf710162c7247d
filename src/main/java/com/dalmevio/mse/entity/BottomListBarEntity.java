/*
 * Serializable data holder that pairs a click action with a two-level list of TempleEntity items
 * and a raw string. All three are set and read through plain getters and setters, and nothing is
 * checked or copied.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class BottomListBarEntity implements Serializable,ParserEntity{
    ActionEntity click;
    List<List<TempleEntity>>temples;
    String data;

    public ActionEntity getClick() {
        return click;
    }

    public void setClick(ActionEntity click) {
        this.click = click;
    }

    public List<List<TempleEntity>> getTemples() {
        return temples;
    }

    public void setTemples(List<List<TempleEntity>> temples) {
        this.temples = temples;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
