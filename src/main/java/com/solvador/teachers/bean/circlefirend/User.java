/*
 * An id and name pair, set only by the constructor and read through getters; there are no setters.
 */
package com.solvador.teachers.bean.circlefirend;

public class User extends BaseBean {

    private String id;
    private String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
