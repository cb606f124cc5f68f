/*
 * Plain record of one audio item: path, title, size, artist, duration, cover image URI and numeric
 * id. Every field is public and can be set freely.
 */
package com.almefen.change.sound.changer.free.app.bean;

import android.net.Uri;

import com.common.bean.Bean;

import java.io.Serializable;

public class MediaEntity implements Bean, Serializable {
    private static final long serialVersionUID = 1L;
    public String path;
    public String title;
    public String size;
    public String artist;
    public String duration;
    public Uri imgUri;
    public int id;
}
