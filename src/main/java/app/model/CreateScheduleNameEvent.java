/*
 * Event that may carry a ScheduleName. Lombok adds getSchedule, and the public field can also be
 * read or set directly.
 */
package app.model;

import com.cynofen.hputimetable.api.model.ScheduleName;

import lombok.Getter;

/**
 * The no-argument constructor leaves schedule null, so getSchedule() returns null.
 */
@Getter
public class CreateScheduleNameEvent {

    public CreateScheduleNameEvent(){}

    public CreateScheduleNameEvent(ScheduleName scheduleName){
        this.schedule=scheduleName;
    }

    public ScheduleName schedule;

}
