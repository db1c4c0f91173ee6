/*
 * Bare holder of one string, f_name, which returns an empty string until set.
 */
package com.garveren.artone;

public class model {

    String f_name = "";

    public model() {
    }
    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }
}
