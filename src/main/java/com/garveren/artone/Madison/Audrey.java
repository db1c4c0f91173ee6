package com.garveren.artone.Madison;

/**
 * An asset path, with a display name for previews.
 */
public class Audrey {

    String dirName;
    String fileName;

    public Audrey(String dirName) {
        this.dirName = dirName;
    }

    public Audrey(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
