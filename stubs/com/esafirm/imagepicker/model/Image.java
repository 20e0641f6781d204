/*
 * Stand-in for the esafirm image picker (not served): a picked image file.
 */
package com.esafirm.imagepicker.model;

import java.io.Serializable;

public class Image implements Serializable {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
