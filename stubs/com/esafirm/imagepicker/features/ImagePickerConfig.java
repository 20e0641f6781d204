/*
 * Stand-in for the esafirm image picker (not served): what the picker screen is asked for.
 */
package com.esafirm.imagepicker.features;

import java.io.Serializable;

public class ImagePickerConfig implements Serializable {
    boolean single;
    String imageTitle;
}
