/*
 * Plain holder for an award entry with an id, a name and an integer value. The constructor's value
 * argument is stored in field v.
 */
package com.yk.powersave.safeheart.bean;

public class TurnAwardBean {
    public int id;
    public int v;
    public String name;

    public TurnAwardBean(int id, String name, int value) {
        this.v = value;
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getV() {
        return v;
    }
}
