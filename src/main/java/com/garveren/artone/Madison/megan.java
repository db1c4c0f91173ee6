package com.garveren.artone.Madison;

/**
 * One theme: its name, frame image and mask image.
 */
public class megan {

    String name;
    String frame;
    String mask;

    public megan(String name, String frame, String mask) {
        this.name = name;
        this.frame = frame;
        this.mask = mask;
    }
}
