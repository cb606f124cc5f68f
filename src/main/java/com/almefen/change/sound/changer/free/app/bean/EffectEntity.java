package com.almefen.change.sound.changer.free.app.bean;

import com.common.bean.Bean;

/**
 * One voice effect row: its icon, its title and its index in the effective_index array.
 */
public class EffectEntity implements Bean {
    private int iconId;
    private String title;
    private int effectiveIndex;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEffectiveIndex(int effectiveIndex) {
        this.effectiveIndex = effectiveIndex;
    }
}
