/*
 * Wraps a single int systemType with a getter and setter; it reads 0 until set.
 */
package com.solvador.teachers.model;

public class UpdateReqInfo
{
    private int systemType;


    public int getSystemType()
        {
        return systemType;
        }


    public void setSystemType(int systemType)
        {
        this.systemType = systemType;
        }

}
