/*
 * Immutable pair of a sound's display name and the string given to APMedia.play, both set once in
 * the constructor.
 */
package com.vn.zenvavio;

/**
 * One alarm sound: its title and the content URI or file path that APMedia plays.
 */
public class SoundEntity {
    private String name;
    private String path;

    public SoundEntity(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
