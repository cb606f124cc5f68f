/*
 * Event that carries the path of a newly saved audio file.
 */
package com.almefen.change.sound.changer.free.app.event;

import com.common.bean.Bean;

public class SavedChangedSuccess implements Bean {
    public String path;
}
