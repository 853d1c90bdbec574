/*
 * Plain holder for an event: public fields for its id, category, title, image and formats, with a
 * nested EventInfo giving the event name, times, both teams and their flags.
 */
package com.pridebex.mrdon.model;

import java.util.List;

public class EventModel {

    public String id;

    public String cat;

    public String title;

    public String image;

    public List<String> formats;

    public EventInfo eventInfo;

    public static class EventInfo {

        public String eventName;

        public String startTime;

        public String endTime;

        public String teamA;

        public String teamB;

        public String teamAFlag;

        public String teamBFlag;
    }
}
