/*
 * Records a slot's index and whether it is selected. The fields start at -1 and false, and the
 * one-argument constructor leaves selected false.
 */
package app.model;

import lombok.Getter;

public class SlotInfo {
    @Getter
    public int index=-1;

    @Getter
    public boolean selected=false;

    public SlotInfo(int index){
        this.index=index;
    }

    public SlotInfo(int index,boolean selected){
        this.index=index;
        this.selected=selected;
    }
}
