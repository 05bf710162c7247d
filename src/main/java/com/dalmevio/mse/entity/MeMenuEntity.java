/*
 * Groups an icon string, a list of UnitsEntity and an ActionEntity for one menu entry, with plain
 * accessors for each.
 */
package com.dalmevio.mse.entity;

import java.io.Serializable;
import java.util.List;

public class MeMenuEntity implements Serializable, ParserEntity {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    List<UnitsEntity> units;

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    ActionEntity action;

    /**
     * This is the only constructor, so Java supplies no no-argument constructor. Every instance
     * must be built with all three values, any of which may be null.
     */
    public MeMenuEntity(String icon, List<UnitsEntity> units, ActionEntity action) {
        this.icon = icon;
        this.units = units;
        this.action = action;
    }
}
