/*
 * Plain data holder for one sort option, read by Fenleidapter for its label and its selection
 * colour.
 */
package com.velriria.bishang;

/**
 * One sort option of the hall's sort grid. col is "1" for the selected option, "0" otherwise.
 */
public class FenleisBean {

    private String id;
    private String name;
    /**
     * Compared with "1" by Fenleidapter, and a null value counts as not selected.
     */
    private String col;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }
}
