/*
 * Builds two public lists for callers to read or fill. The constructor fills a list with the 26
 * capital letters "A" to "Z" in order, and a second list of ID/value pairs starts empty.
 */
package com.garveren.artone.Isabel;

import java.util.ArrayList;

public class Haley {

    /**
     * Filled in the constructor, so index 0 is "A" and index 25 is "Z". The list is public and
     * mutable, so callers can change that order.
     */
    public ArrayList<String> categoriesArray = new ArrayList<>();

    public Haley() {


        categoriesArray.add("A");

        categoriesArray.add("B");

        categoriesArray.add("C");

        categoriesArray.add("D");

        categoriesArray.add("E");

        categoriesArray.add("F");

        categoriesArray.add("G");

        categoriesArray.add("H");

        categoriesArray.add("I");

        categoriesArray.add("J");

        categoriesArray.add("K");

        categoriesArray.add("L");

        categoriesArray.add("M");

        categoriesArray.add("N");

        categoriesArray.add("O");

        categoriesArray.add("P");

        categoriesArray.add("Q");

        categoriesArray.add("R");

        categoriesArray.add("S");

        categoriesArray.add("T");

        categoriesArray.add("U");

        categoriesArray.add("V");

        categoriesArray.add("W");

        categoriesArray.add("X");

        categoriesArray.add("Y");

        categoriesArray.add("Z");

    }

    /**
     * Starts empty; nothing in this class adds to it.
     */
    public ArrayList<holder> arHolder = new ArrayList<>();

    /**
     * Non-static inner class, so a holder can only be created through an existing Haley instance,
     * as in haley.new holder(id, value).
     */
    public class holder {
        public String ID;
        public String Value;

        public holder(String _ID, String _Value) {
            this.ID = _ID;
            this.Value = _Value;
        }
    }

}
