/*
 * Only plain fields and no database superclass, so serializing it yields just these five values.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * Plain copy of a ScheduleName, serialized for the JS bridge.
 */
public class PureScheduleName implements Serializable {
    public int id;
    public int spaceId;
    public String name;
    public long time;
    public boolean apply;
}
