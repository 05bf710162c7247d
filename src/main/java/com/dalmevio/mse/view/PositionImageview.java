/*
 * Holds an ImageView that carries an integer position set at construction and changeable later
 * through the setter.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 含有位置信息的ImageView
 */

public class PositionImageview extends ImageView {

    /**
     * Stored as given by each constructor and the setter, with no range check, so any int is kept.
     */
    int posiiont;

    public PositionImageview(Context context,int posiiont) {
        super(context);
        this.posiiont = posiiont;
    }

    public PositionImageview(Context context, AttributeSet attrs,int posiiont) {
        super(context, attrs);
        this.posiiont = posiiont;
    }

    public PositionImageview(Context context, AttributeSet attrs, int defStyleAttr,int posiiont) {
        super(context, attrs, defStyleAttr);
        this.posiiont = posiiont;
    }


    public int getPosiiont() {
        return posiiont;
    }

    public void setPosiiont(int posiiont) {
        this.posiiont = posiiont;
    }

}
