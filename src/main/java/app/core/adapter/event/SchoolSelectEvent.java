/*
 * Event that carries a picked school name with the tag of the page that asked for it.
 */
package app.core.adapter.event;

/**
 * Posted when a school was picked. type is the requester's tag, so each page handles only the
 * picks it asked for.
 */
public class SchoolSelectEvent {
    /**
     * Public and mutable, like school; the getters return the same values.
     */
    public String type;
    public String school;

    public SchoolSelectEvent(String type, String school) {
        this.type = type;
        this.school = school;
    }

    public String getType() {
        return type;
    }

    public String getSchool() {
        return school;
    }
}
